/*
 * Estimates loan repayments from four inputs: amount, number of payments, payment interval and
 * interest rate. A text watcher keeps the amount grouped with commas while it is typed, and the
 * calculate button strips the commas again before parsing. Results come from the annuity formula
 * in float and double arithmetic and are shown rounded in a message dialog. Empty fields and
 * unparsable numbers both end in the same error message.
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

import app.error2.ServiceException;
import app.service.MessageDialogs;
import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class UserLoanCalculationFragment2 extends BaseFragment {

  private EditText loanAmountInput;
  private EditText paymentCountInput;
  private EditText paymentIntervalInput;
  private EditText interestRateInput;


  public static UserLoanCalculationFragment2 newInstance() {
    UserLoanCalculationFragment2 fragment = new UserLoanCalculationFragment2();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  private void setupViews(View view) {
    loanAmountInput = view.findViewById(R.id.loan_amount);
    loanAmountInput.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        // The listener removes itself before setText and is added back at the end; otherwise
        // setText would call afterTextChanged again and loop.
        loanAmountInput.removeTextChangedListener(this);
        try {
          DecimalFormat format;
          Long longval;
          String originalString = s.toString();

          if(originalString.contains(",")){
            originalString = originalString.replaceAll(",","");
          }
          // Empty text or a value too large for a long throws NumberFormatException, which leaves
          // the text as typed and still re-adds the listener.
          longval = Long.parseLong(originalString);
          format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
          format.applyPattern("###,###");
          // Locale.US makes the separator a comma whatever the device locale, matching the comma
          // removal here and in the button handler; for example, "1234567" becomes "1,234,567".
          originalString = format.format(longval);
          
          //setting text after format to EditText
          loanAmountInput.setText(originalString);
          // Places the cursor after the last digit, because the grouped text has replaced what was
          // typed.
          loanAmountInput.setSelection(loanAmountInput.getText().length());

        } catch (NumberFormatException nfe) {
          nfe.printStackTrace();
        }
        loanAmountInput.addTextChangedListener(this);
      }

      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {

      }
    });
    paymentCountInput = view.findViewById(R.id.payments_number);
    paymentIntervalInput = view.findViewById(R.id.payment_interval);
    interestRateInput = view.findViewById(R.id.interest_Rate);

    Button userCalculationBtn = (Button) view.findViewById(R.id.user_calculation_btn);
    userCalculationBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          validateInputs();
          // validateInputs only checks for empty fields; malformed numbers throw
          // NumberFormatException, caught below.
          float r = Float.valueOf(interestRateInput.getText().toString());
          float v = Float.valueOf(paymentIntervalInput.getText().toString());
          float n = Float.valueOf(paymentCountInput.getText().toString());
          // The commas added by the watcher are removed before parsing.
          float amount = Float.valueOf(loanAmountInput.getText().toString().replaceAll(",", ""));
          
          // annuity formula: periodic payment for n installments at the per-period rate
          float preRate = (r / 1200) * v;
          // At zero rate the formula's denominator is 0, so the amount is split evenly instead.
          double shouldBePaid = preRate == 0 ? (double) amount / n
                  : (amount * preRate) * Math.pow(preRate + 1, n) / (Math.pow(preRate + 1, n) - 1);

          // Worked example: amount 1,000,000, r 12, v 1 and n 12 give preRate 0.01 and a payment
          // of about 88,849, so totalPaid is about 1,066,185 and totalInt about 66,185.
          double totalPaid = n * shouldBePaid;
          double totalCAP = amount;
          double totalInt = totalPaid - totalCAP;

          // The three rounded values are passed as text in the order interest, periodic payment,
          // total paid; the error-message helper is used to display this result.
          MessageDialogs.showErrorMessage(getContext(), getString(R.string.user_loan_calculation_result,
                  String.valueOf(Math.round(totalInt)),
                  String.valueOf(Math.round(shouldBePaid)),
                  String.valueOf(Math.round(totalPaid))));
        } catch (ServiceException e) {
          e.printStackTrace();
          showErrorRes(e.getErrorRes());
        } catch (NumberFormatException e) {
          e.printStackTrace();
          // Unparsable input, such as a lone "." in a field, reports the same message as empty
          // fields.
          showErrorRes(R.string.empty_all_fields_error_message);
        }
      }
    });
  }

  public void validateInputs() throws ServiceException {
    // The checks short-circuit at the first empty field, and all four fields share one message.
    if (TextUtils.isEmpty(loanAmountInput.getText().toString()) ||
            TextUtils.isEmpty(paymentCountInput.getText().toString()) ||
            TextUtils.isEmpty(paymentIntervalInput.getText().toString()) ||
            TextUtils.isEmpty(interestRateInput.getText().toString())
    ) {
      throw new ServiceException(R.string.empty_all_fields_error_message);
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_user_loan_calculation, container, false);
    setupViews(view);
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
  public void onSuccessResult(String data) {
    super.onSuccessResult(data);
    // Appends to whichever of the four inputs has focus, checked in screen order; when none has
    // focus or the data is empty, nothing changes.
    if (!TextUtils.isEmpty(data)) {
      if (loanAmountInput.hasFocus()) {
        // Setting the amount text runs the grouping watcher, so the appended digits are regrouped
        // at once.
        loanAmountInput.setText("" + loanAmountInput.getText() + data);
      } else if (paymentCountInput.hasFocus()) {
        paymentCountInput.setText("" + paymentCountInput.getText() + data);
      } else if (paymentIntervalInput.hasFocus()) {
        paymentIntervalInput.setText("" + paymentIntervalInput.getText() + data);
      } else if (interestRateInput.hasFocus()) {
        interestRateInput.setText("" + interestRateInput.getText() + data);
      }
    }
  }
}
