/*
 * The cheque amount entry screen, built on ChequeFormFragment, which adds a PIN field, an optional
 * confirmation checkbox and a submit button. Submitting copies the amount and PIN into the shared
 * cheque and validates them. Only if validation passes does it open the next step with the cheque.
 * Success results from the host are appended to whichever of the amount or PIN fields has focus.
 */
package app.cheque;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valvirix.bminew.R;

import app.model.PaymentDetails;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.config.AppConfig;
import app.error2.ServiceException;

public class ChequeAmountFragment extends ChequeFormFragment {

    private Button submitButton;

    private EditText pinEditText;

    public static ChequeAmountFragment newInstance(PaymentDetails chequeDataModel) {
        ChequeAmountFragment chequeBookListFragment = new ChequeAmountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chequeData", chequeDataModel);
        chequeBookListFragment.setArguments(bundle);
        return chequeBookListFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_cheque_amount;
    }

    /**
     * Runs the base update first so the comma-free amount is stored, then puts the PIN text into
     * the note and clears the branch field.
     */
    @Override
    void updateChequeAmount(){
        super.updateChequeAmount();
        cheque.setNote(pinEditText.getText().toString());
        cheque.setBranch(null);
    }

    @Override
    protected void setupSubmitButton(View view) {
        submitButton = (Button) view.findViewById(R.id.cheque_details_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If validation throws, the error resource is shown and the next step is not
                // opened.
                try {
                    submit();
                    BankingFacade.openCardAlt(getActivity(), cheque);
                } catch (ServiceException exception) {
                    exception.printStackTrace();
                    showErrorRes(exception.getErrorRes());
                }
            }
        });
    }

    @Override
    protected void setupConfirmation(View view) {
        pinEditText = (EditText) view.findViewById(R.id.cheque_details_account_pin);

        CheckBox confirmation = (CheckBox) view.findViewById(R.id.cheque_amount_confirmation);
        // When the feature is on, submit starts disabled and then follows the checkbox state. This
        // relies on setupSubmitButton having run first, which the order in setupViews guarantees.
        if (AppConfig.isFeatureU()) {
            confirmation.setVisibility(View.VISIBLE);
            this.submitButton.setEnabled(false);

            confirmation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    submitButton.setEnabled(isChecked);
                }
            });
        }else {
            confirmation.setVisibility(View.GONE);
        }
    }

    /**
     * The fields must be copied into the cheque before validation reads it.
     */
    public void submit() throws ServiceException{
        updateChequeAmount();
        PinValidator.validateAmountAndPin(cheque);
    }

    @Override
    public void onResume() {
        super.onResume();

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.action_bar_title_cheque_amount);
        }
    }

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public boolean handlesSuccessResult() {
        return true;
    }

    @Override
    public void onSuccessResult(String result) {
        super.onSuccessResult(result);
        // The base call already handles the amount field and this adds the PIN field, so the
        // result lands in whichever one has focus.
        if (!TextUtils.isEmpty(result) && pinEditText.hasFocus()) {
            pinEditText.setText(pinEditText.getText() + result);
        }
    }

}
