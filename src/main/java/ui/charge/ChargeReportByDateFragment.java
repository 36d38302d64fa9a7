/*
 * Lets the user pick a Persian calendar date and requests a charge report for it. On button press,
 * submitReport builds a MessageEntry of type CHARGEREPORTBYDATE holding the picker's date digits.
 * An empty or future date raises a ServiceException that is shown as an error; otherwise
 * BankingFacade.openLoanDetail opens the next screen with that request.
 */
package ui.charge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChargeReportType;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;

import app.error2.ServiceException;
import app.model.MessageEntry;
import app.navigation.BankingFacade;
import app.persiandate.PersianDate;
import app.ui.base.BaseFragment;

/**
 * A fragment containing logic to initialize charge reports based on a given date.
 */

public class ChargeReportByDateFragment extends BaseFragment {

    private PersianDatePicker datePicker;
    /**
     * Written by buildReportRequest and read by submitReport right after.
     */
    MessageEntry chargeReportRequest;

    public static ChargeReportByDateFragment createInstance() {
        ChargeReportByDateFragment fragment = new ChargeReportByDateFragment();
        // The arguments bundle stays empty; nothing is read back from it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_report_by_date, container, false);

        bindViews(view);

        return view;
    }

    private void bindViews(View view) {

        datePicker = (PersianDatePicker) view.findViewById(R.id.charge_report_date);

        SecureButton reportButton = (SecureButton) view.findViewById(R.id.charge_date_report_btn);
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });
    }

    /**
     * Today's date part (the text before the first space, with slashes removed) and the picked
     * date are parsed as integers and compared. This follows calendar order only when both use the
     * same fixed-width digit layout with the year first. A picked number greater than today's is
     * rejected, while today itself passes.
     */
    public void buildReportRequest() throws ServiceException {

        //Add report date
        chargeReportRequest = new MessageEntry();
        chargeReportRequest.setMessageType(ChargeReportType.CHARGEREPORTBYDATE);
        chargeReportRequest.setMessage(datePicker.getPureDisplayPersianDate());

        if (TextUtils.isEmpty(chargeReportRequest.getMessage())) {
            throw new ServiceException(R.string.charge_empty_date_error_message);
        }

        String today = new PersianDate().formatDateTime().split(" ")[0].replaceAll("/", "");
        int reportDate = Integer.parseInt(chargeReportRequest.getMessage());
        int todayDate = Integer.parseInt(today);

        if (reportDate > todayDate) {
            throw new ServiceException(R.string.charge_report_date_error_message);
        }
    }

    private void submitReport() {
        try {
            // If building throws, nothing is submitted and the exception's error resource is shown
            // instead.
            buildReportRequest();
            BankingFacade.openLoanDetail(getActivity(), chargeReportRequest);
        } catch (ServiceException e) {
            e.printStackTrace();
            showErrorRes(e.getErrorRes());
        }
    }

    @Override
    public int getAppTitleRes() {
        return R.string.charge_report_by_date;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
