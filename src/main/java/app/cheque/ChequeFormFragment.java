/*
 * The base for cheque forms, where subclasses supply the layout, the submit button and the
 * confirmation views. This class binds the cheque from the arguments, shows the account, the
 * reference and an amount hint, and formats the amount with thousands separators as it is typed.
 * setupViews runs the steps in a fixed order. This way the cheque exists before the amount field
 * reads it, and the submit button exists before the confirmation step uses it.
 */
package app.cheque;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirix.bminew.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.model.PaymentDetails;
import app.ui.base.BaseFragment;

public abstract class ChequeFormFragment extends BaseFragment {
    /**
     * Shared with subclasses in this package, which update and submit it. It stays null until
     * bindChequeDetails finds the chequeData argument.
     */
    PaymentDetails cheque;
    String amountHint = "";
    private EditText amountEditText;

    private void setupAmountField(View view) {
        amountEditText = (EditText) view.findViewById(R.id.cheque_details_amount);
        // This line needs the cheque set by bindChequeDetails, so without a chequeData argument it
        // throws.
        amountEditText.setText(this.cheque.getAmount());

        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // this is necessary when changing text inside this method
                amountEditText.removeTextChangedListener(this);

                // Commas are stripped and the number is regrouped in US format, so typing 1234567
                // becomes "1,234,567" and the caret moves to the end.
                try {
                    String userInput = s.toString();
                    if (userInput.contains(","))
                        userInput = userInput.replaceAll(",", "");
                    Long givenLong = Long.parseLong(userInput);
                    DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    format.applyPattern("###,###");
                    String formatedInput = format.format(givenLong);
                    amountEditText.setText(formatedInput);

                    amountEditText.setSelection(amountEditText.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                // The listener is re-attached on both paths, so later edits keep being formatted.
                amountEditText.addTextChangedListener(this);
            }
        });
    }

    private void bindChequeDetails(View view) {
        TextView sourceAccountView = (TextView) view.findViewById(R.id.cheque_details_account_number);
        TextView chequeNumberView = (TextView) view.findViewById(R.id.cheque_details_cheque_number);

        // Everything below is skipped when the argument is absent, which leaves the views and the
        // hint unset.
        if (getArguments().getSerializable("chequeData") != null) {
            cheque = (PaymentDetails) getArguments().getSerializable("chequeData");
            String accountNumber = null;
            if (cheque.getAccount() != null) {
                accountNumber = cheque.getAccount().getNumber();
            }
            sourceAccountView.setText(accountNumber);
            chequeNumberView.setText(cheque.getReference());
            // The hint gains the name of the account's currency in parentheses when an account is
            // set.
            amountHint = getResources().getString(R.string.cheque_details_amount);
            if (cheque.getAccount() != null) {
                amountHint += " (" + getResources().getString(cheque.getAccount().getCurrency2().getName()) + ")";
            }
            ((com.valvirix.mobilebank.ui.widget.EditText) view.findViewById(R.id.cheque_details_amount)).setHint(amountHint);
        }
    }

    protected abstract int getLayoutRes();

    void updateChequeAmount(){
        // Removes the display separators, so "1,234,567" is stored as "1234567".
        String amount = amountEditText.getText().toString().replaceAll(",", "");
        cheque.setAmount(amount);
    }

    protected abstract void setupSubmitButton(View view);

    protected abstract void setupConfirmation(View view);

    private void setupViews(View view) {
        bindChequeDetails(view);
        setupAmountField(view);
        setupSubmitButton(view);
        setupConfirmation(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutRes(), container, false);

        setupViews(view);

        return view;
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
        // The appended text passes through the watcher, so it is regrouped like typed input.
        if (!TextUtils.isEmpty(result) && amountEditText.hasFocus()) {
            amountEditText.setText(amountEditText.getText() + result);
        }
    }

}
