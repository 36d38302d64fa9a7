/*
 * Second step of a loan standing order. It shows the loan details for the number chosen earlier
 * and collects a payment source, a frequency count, a confirm code, a title, and either a babat
 * choice or a free description. The request and the BalanceInfo response arrive serialized in the
 * arguments. bindDetails reads them in onCreateView, adds a PaymentSourceFragment child under a
 * fixed tag, and binds the response fields to text views. On confirm, confirmOrder validates the
 * source, copies the inputs into the request and validates it, and only then is the term screen
 * opened.
 */
package app.loan3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.StandingOrderPayFreqType;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;
import com.valvirix.mobilebank.ui.widget.EditText;
import com.valvirix.mobilebank.ui.widget.EditTextPin;

import app.config.AppConfig;
import app.garvonia.GarvoNiaDialog;
import app.model.AccountBase;
import app.model.BalanceInfo;
import app.navigation.BankingFacade;
import app.paymentsource.PaymentSourceFragment;
import app.service.PinValidator;
import app.transfer.ui.TransferDescriptionAdapter;
import app.ui.base.BaseFragment;
import app.ui.standingorder.PaymentDetails;
import app.util.AmountFormatter;
import app.util.AppState;

import app.error2.ServiceException;

import java.util.ArrayList;

public class LoanStandingOrderStepTwoFragment extends BaseFragment implements GarvoNiaDialog.OnSelectListener {
    /**
     * Read from the arguments in bindDetails, changed in place by fillRequest, and then passed to
     * openTerm.
     */
    PaymentDetails requestData;

    EditTextPin confirmCode;
    EditText frequencyNumber;
    EditText orderTitle;
    EditText orderDescription;
    private Spinner babatSpinner;
    private TextView babatDescription;
    private TransferDescriptionAdapter babatAdapter;

    /**
     * Joins characters 0–3, 4–5 and 6–7 with slashes, so an eight-character value ABCDEFGH becomes
     * ABCD/EF/GH; a value shorter than eight characters throws StringIndexOutOfBoundsException.
     */
    private String formatDate(String data) {
        String year = data.substring(0, 4);
        String month = data.substring(4, 6);
        String day = data.substring(6, 8);
        return year + "/" + month + "/" + day;
    }

    public static LoanStandingOrderStepTwoFragment newInstance(PaymentDetails requestData, BalanceInfo response) {
        LoanStandingOrderStepTwoFragment fragment = new LoanStandingOrderStepTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("loanStandingOrderRequestData", requestData);
        bundle.putSerializable("loanStandingOrderResponseData", response);
        fragment.setArguments(bundle);
        return fragment;
    }

    private PaymentSourceFragment getPaymentSourceFragment() {
        // The tag must match the one used when bindDetails adds the child.
        return (PaymentSourceFragment) findChildFragment("paymentSourceFragmentTag");
    }

    /**
     * When babat is disabled, babatSpinner and babatDescription stay null, so any later use of
     * them sits behind the same AppConfig check.
     */
    private void setupBabat(View rootView) {
        if (AppConfig.isBabatEnabled()) {
            babatSpinner = (Spinner) rootView.findViewById(R.id.babat_list);
            babatDescription = (TextView) rootView.findViewById(R.id.babat_desc);
            setupBabatAdapter(rootView);
        } else {
            rootView.findViewById(R.id.babat_layout).setVisibility(View.GONE);
        }
    }

    /**
     * In SMS mode the adapter is built from the activity alone. Otherwise a leading item with an
     * empty code and the select_babat text is placed ahead of the template descriptions. With
     * neither case, no adapter is set.
     */
    private void setupBabatAdapter(View rootView) {
        if (AppState.isSmsMode()) {
            babatAdapter = new TransferDescriptionAdapter(getActivity());
            babatSpinner.setAdapter(babatAdapter);
        } else if (AppState.getAccountController().getTemplateDescriptions() != null && AppState.getAccountController().getTemplateDescriptions().size() > 0) {
            ArrayList<TransferDescriptionResponse> items = new ArrayList<TransferDescriptionResponse>();
            items.add(new TransferDescriptionResponse("", getString(R.string.select_babat)));
            items.addAll(AppState.getAccountController().getTemplateDescriptions());
            babatAdapter = new TransferDescriptionAdapter(getActivity(), items);
            babatSpinner.setAdapter(babatAdapter);
        }
    }

    private void bindDetails(View rootView) {
        setupBabat(rootView);

        String defaultAccountId = AppState.getAccountController().getProfile().getPrimaryAccount().getAlias();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // A non-empty primary account alias preselects that account; a null or empty alias gives
        // the plain source list.
        Fragment fragment = (defaultAccountId != null && !defaultAccountId.isEmpty()) ? PaymentSourceFragment.newPaymentsSourceWithDefault(defaultAccountId) : PaymentSourceFragment.newPaymentsSource();
        fragmentTransaction.add(R.id.loan_std_payment_source_list_layout, fragment, "paymentSourceFragmentTag");
        // commit schedules the transaction rather than running it at once; the child is looked up
        // by tag only later, from the confirm click.
        fragmentTransaction.commit();
        requestData = (PaymentDetails) getArguments().getSerializable("loanStandingOrderRequestData");
        TextView loanNumberTextView = (com.valvirix.mobilebank.ui.widget.TextView) rootView.findViewById(R.id.loan_details_loan_number_id);
        loanNumberTextView.setText(requestData.getIbanNumber());
        BalanceInfo response = (BalanceInfo) getArguments().getSerializable("loanStandingOrderResponseData");
        // The response count sets the request interval and is also shown as the period number
        // below.
        requestData.setInterval(response.getCount());

        if (AppConfig.isBabatEnabled()) {
            // Reads the spinner at bind time, before the user can change it; fillRequest reads it
            // again when confirming.
            if (babatSpinner.getSelectedItem() != null) {
                requestData.setDescription(((TransferDescriptionResponse) babatSpinner.getSelectedItem()).getCode());
            }
            requestData.setName(babatDescription.getText().toString());
        } else {
            rootView.findViewById(R.id.babat_layout).setVisibility(View.GONE);
        }

        TextView amountTextView = (com.valvirix.mobilebank.ui.widget.TextView) rootView.findViewById(R.id.loan_details_amount_id);
        // The response subtitle is formatted as an amount and followed by a space and the rial
        // string.
        amountTextView.setText(AmountFormatter.formatAmount(response.getSubtitle()).concat(" ").concat(getResources().getString(R.string.rial)));
        TextView loanOwnerTextView = (com.valvirix.mobilebank.ui.widget.TextView) rootView.findViewById(R.id.loan_details_loan_owner_id);
        loanOwnerTextView.setText(response.getTitle());
        TextView periodNumberTextView = (com.valvirix.mobilebank.ui.widget.TextView) rootView.findViewById(R.id.loan_standing_order_period_number_id);
        periodNumberTextView.setText(String.valueOf(response.getCount()));
        TextView startDateTextView = (com.valvirix.mobilebank.ui.widget.TextView) rootView.findViewById(R.id.loan_standing_order_start_date_id);
        // The response code supplies the start date and the label supplies the end date, both
        // passed through formatDate.
        startDateTextView.setText(formatDate(response.getCode()));
        TextView endDateTextView = (com.valvirix.mobilebank.ui.widget.TextView) rootView.findViewById(R.id.loan_standing_order_end_date_id);
        endDateTextView.setText(formatDate(response.getLabel()));
        TextView paymentFrequentTextView = (com.valvirix.mobilebank.ui.widget.TextView) rootView.findViewById(R.id.loan_standing_order_payment_frequent_id);
        // The response total is turned into a string code to look up the frequency type, whose
        // name resource is shown.
        StandingOrderPayFreqType type = StandingOrderPayFreqType.getStandingOrderPayFreqTypeByCode(String.valueOf(response.getTotal()));
        paymentFrequentTextView.setText(getString(type.getName()));

        frequencyNumber = (EditText) rootView.findViewById(R.id.loan_standing_frequent_number);
        confirmCode = (EditTextPin) rootView.findViewById(R.id.loan_standing_order_confirm_code);
        orderTitle = (EditText) rootView.findViewById(R.id.loan_standing_order_title);
        orderDescription = (EditText) rootView.findViewById(R.id.loan_standing_order_description);
        Button confirmButton = (Button) rootView.findViewById(R.id.loan_standing_order_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    confirmOrder();
                    // Opened only when confirmOrder returned without throwing; otherwise the error
                    // resource is shown and the request stays as fillRequest left it.
                    BankingFacade.openTerm(getActivity(), requestData);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * Overwrites the request fields from the current inputs; an empty or non-numeric frequency
     * is kept as 0, which validateLoanStandingOrder refuses with its count message.
     */
    private void fillRequest(PaymentDetails requestData) {
        // The selected source number becomes the account number, and the confirm code text is
        // stored as the card number.
        requestData.setAccountNumber(getPaymentSourceFragment().getSelectedNumber());
        requestData.setCardNumber(confirmCode.getText().toString());
        try {
            requestData.setType(Integer.parseInt(frequencyNumber.getText().toString()));
        } catch (NumberFormatException e) {
            requestData.setType(0);
        }
        requestData.setSubtitle(orderTitle.getText().toString());
        // With babat on, the selected item's code becomes the description and the babat
        // description text becomes the name. With babat off, the description field is made visible
        // and its text becomes the title.
        if (AppConfig.isBabatEnabled()) {
            if (babatSpinner.getSelectedItem() != null) {
                requestData.setDescription(((TransferDescriptionResponse) babatSpinner.getSelectedItem()).getCode());
            }
            requestData.setName(babatDescription.getText().toString());
        } else {
            orderDescription.setVisibility(View.VISIBLE);
            requestData.setTitle(orderDescription.getText().toString());
        }
    }

    @Override
    public void onSelected(AccountBase account) {

    }

    /**
     * The source is validated first, so a missing source fails before the request is touched.
     * fillRequest then overwrites the fields, and the filled request is validated last.
     */
    public void confirmOrder() throws ServiceException {
        getPaymentSourceFragment().validateSource();
        fillRequest(requestData);
        PinValidator.validateLoanStandingOrder(requestData);
    }

    // Event Handlers

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_loan_standing_order_step_two, container, false);
        bindDetails(rootView);
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_loan_standing_order_step_two;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
