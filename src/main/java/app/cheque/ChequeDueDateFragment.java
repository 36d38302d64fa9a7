/*
 * Lets the user set a cheque's due date with a Persian date picker, building on
 * ChequeFormFragment's shared form handling. The due date is kept in the cheque's branch field.
 * setupConfirmation records whether a date was already present and loads it into the picker. On
 * submit, validateCheque copies the picker value back into branch and checks the amount. The
 * screen it then opens depends on whether a date existed at setup and whether branch is empty now.
 */
package app.cheque;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;

import app.error2.ServiceException;
import app.model.PaymentDetails;
import app.navigation.BankingFacade;
import app.persiandate.PersianDate;
import app.service.PinValidator;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ChequeDueDateFragment extends ChequeFormFragment {

    private PersianDatePicker pd;
    /**
     * Set once in setupConfirmation from the cheque as it arrived; later edits in the picker do
     * not change it.
     */
    private boolean hasDueDate = false;

    /**
     * The cheque travels as a Serializable argument under "chequeData".
     */
    public static ChequeDueDateFragment newInstance(PaymentDetails chequeForList) {
        ChequeDueDateFragment chequeDueDateFragment = new ChequeDueDateFragment();
        Bundle args = new Bundle();
        args.putSerializable("chequeData", chequeForList);
        chequeDueDateFragment.setArguments(args);
        return chequeDueDateFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_cheque_due_date;
    }

    @Override
    void updateChequeAmount() {
        super.updateChequeAmount();
        // Runs after the base update so the picker's date is written into branch, replacing
        // whatever was there.
        cheque.setBranch(pd.getPureDisplayPersianDate());
    }

    @Override
    protected void setupSubmitButton(View v) {
        Button btn = (Button) v.findViewById(R.id.cheque_details_btn);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceException error = null;
                try {
                    validateCheque();
                    // Example: a cheque that arrived with a date and now has an empty branch goes
                    // to openCardDetail. If branch is still set it goes to openCardList. A cheque
                    // that arrived without a date always goes to openCardMenu.
                    if (hasDueDate && TextUtils.isEmpty(cheque.getBranch())) {
                        BankingFacade.openCardDetail(getActivity(), cheque);
                    } else if (hasDueDate && !TextUtils.isEmpty(cheque.getBranch())){
                        BankingFacade.openCardList(getActivity(), cheque);
                    } else {
                        BankingFacade.openCardMenu(getActivity(), cheque);
                    }

                } catch (ServiceException sEx) {
                    sEx.printStackTrace();
                    error = sEx;
                }

                // Navigation is skipped when validation threw; only the error resource is shown.
                if (error != null) {
                    showErrorRes(error.getErrorRes());
                }
            }
        });
    }


    @Override
    protected void setupConfirmation(View v) {
        // Captured before the picker is touched, so it reflects the stored date, not the picker's
        // default.
        hasDueDate = !TextUtils.isEmpty(cheque.getBranch());
        pd = (PersianDatePicker) v.findViewById(R.id.cheque_details_due_date);
        if (!TextUtils.isEmpty(cheque.getBranch())) {
            // Expects eight digits after removing slashes, e.g. "1402/05/09" becomes "14020509",
            // giving year 1402, month 5 and day 9. Shorter or non-numeric text throws from
            // substring or parseInt.
            String dueDate = (cheque.getBranch()).replaceAll("/", "");
            int year = Integer.parseInt(dueDate.substring(0, 4));
            int month = Integer.parseInt(dueDate.substring(4, 6));
            int day = Integer.parseInt(dueDate.substring(6, 8));
            PersianDate pdate = new PersianDate();
            pdate.setPersianDate(year, month, day);
            pd.setDisplayPersianDate(pdate);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Updates first so PinValidator checks the amount just entered; a failure surfaces as
     * ServiceException to the submit handler.
     */
    public void validateCheque() throws ServiceException {
        updateChequeAmount();
        PinValidator.validateChequeAmount(cheque.getAmount());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be an AppCompatActivity; the title is reapplied on every
        // resume.
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            bar.setTitle(R.string.action_bar_title_cheque_due_date);
        }
    }
}
