/*
 * Computes a loan's periodic installment, total repayment and total interest from an amount,
 * number of payments, payment interval and percentage rate. The amount field reformats itself with
 * thousands separators as it changes, and the calculation strips those commas back out before
 * parsing. validateInputs rejects empty fields before any parsing, and results appear in a message
 * dialog.
 */
package app.loan2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.service.MessageDialogs;
import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;

import app.error2.ServiceException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class UserLoanCalculationFragment extends BaseFragment {

    private EditText amountInput;
    private EditText paymentsCountInput;
    private EditText intervalInput;
    private EditText rateInput;

    public static UserLoanCalculationFragment newInstance() {

        Bundle args = new Bundle();

        UserLoanCalculationFragment fragment = new UserLoanCalculationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        amountInput = (EditText) view.findViewById(R.id.loan_amount);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener removes itself before calling setText, which would otherwise fire
                // it again recursively. It is re-added at the end whether or not parsing
                // succeeded.
                amountInput.removeTextChangedListener(this);

                try {
                    String originalString = s.toString();

                    Long longval;
                    // Commas from the previous formatting pass are stripped so the digits parse.
                    // For example, typing 7 after "1,234" gives "1,2347", which parses to 12347
                    // and shows as "12,347".
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Empty text, any non-digit character other than a comma, or a value past the
                    // long range throws here, leaving the text as typed.
                    longval = Long.parseLong(originalString);

                    // Locale.US fixes the grouping separator as a comma, which is what the strip
                    // above and the calculation both remove.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("###,###");
                    String formattedString = formatter.format(longval);

                    amountInput.setText(formattedString);
                    // Moves the caret to the end because setText otherwise resets its position.
                    amountInput.setSelection(amountInput.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                amountInput.addTextChangedListener(this);
            }
        });

        paymentsCountInput = (EditText) view.findViewById(R.id.payments_number);

        intervalInput = (EditText) view.findViewById(R.id.payment_interval);

        rateInput = (EditText) view.findViewById(R.id.interest_Rate);

        Button calcBtn = (Button) view.findViewById(R.id.user_calculation_btn);
        calcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    validateInputs();
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                    return;
                }

                // Only emptiness is checked, so text that is not a number is caught here.
                float rate;
                float interval;
                float periods;
                float amount;
                try {
                    rate = Float.valueOf(rateInput.getText().toString());
                    interval = Float.valueOf(intervalInput.getText().toString());
                    periods = Float.valueOf(paymentsCountInput.getText().toString());
                    amount = Float
                            .valueOf(amountInput.getText().toString().replaceAll(",", ""));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    showErrorRes(R.string.empty_all_fields_error_message);
                    return;
                }

                // Installment = P * r * (1 + r)^n / ((1 + r)^n - 1), r being the rate per payment interval
                double x = (amount * (rate / (100 * 12) * interval));
                double y = (Math.pow(1 + (rate / (100 * 12) * interval), periods));
                double x1 = x * y;

                double y1 = Math.pow(1 + (rate / (100 * 12) * interval), periods);
                // A zero rate makes this denominator zero, so the installment is then a plain
                // amount over periods.
                y1 = y1 - 1;
                x = rate == 0 ? amount / periods : x1 / y1;

                // Total and interest come from the unrounded installment. Continuing the example,
                // they are about 12794.3 and 794.3, and the dialog shows 794, 1066 and 12794.
                double amunt = periods * x;
                double interest = amunt - amount;

                // The result goes through the error-message dialog, with interest, installment and
                // total passed in that order as format arguments.
                MessageDialogs.showErrorMessage(getContext(), getString(R.string.user_loan_calculation_result,
                        String.valueOf(Math.round(interest)),
                        String.valueOf(Math.round(x)),
                        String.valueOf(Math.round(amunt))));

            }
        });
    }

    /**
     * Checks only that each field is non-empty; text that is only spaces or not a number passes
     * here and is rejected by the parse step in the click handler.
     */
    public void validateInputs() throws ServiceException {
        if (TextUtils.isEmpty(amountInput.getText().toString())
                || TextUtils.isEmpty(paymentsCountInput.getText().toString())
                || TextUtils.isEmpty(intervalInput.getText().toString())
                || TextUtils.isEmpty(rateInput.getText().toString())) {

            throw new ServiceException(R.string.empty_all_fields_error_message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_loan_calculation,
                container, false);
        initViews(view);
        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.user_loan_calculation;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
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
    public void onSuccessResult(String resultMessage) {
        super.onSuccessResult(resultMessage);

        // Typed input is appended to the focused field, and appending to the amount field also
        // triggers its thousands-separator formatting.
        if (!TextUtils.isEmpty(resultMessage)) {
            if (amountInput.hasFocus()) {
                amountInput.setText(new StringBuilder()
                        .append(amountInput.getText()).append(resultMessage)
                        .toString());
            } else if (paymentsCountInput.hasFocus()) {
                paymentsCountInput.setText(new StringBuilder()
                        .append(paymentsCountInput.getText())
                        .append(resultMessage).toString());
            } else if (intervalInput.hasFocus()) {
                intervalInput.setText(new StringBuilder()
                        .append(intervalInput.getText()).append(resultMessage)
                        .toString());
            } else if (rateInput.hasFocus()) {
                rateInput.setText(new StringBuilder()
                        .append(rateInput.getText()).append(resultMessage)
                        .toString());
            }
        }
    }
}
