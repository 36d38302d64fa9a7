/*
 * Shows the receipt for a loan payment from a CardInfo2 response, with an annual-fee variant and a
 * mode opened from history. onCreate unpacks the arguments into paymentResponse, annualFeeLoan and
 * fromHistory. These fields then drive the title, share text, receipt data and the views bound in
 * onBindExtras. getReference is formatted as a date, getBranch as a time and getCurrency as the
 * amount, and the payer account comes from getDescription or from the account found by getType. A
 * button offers to save the loan number to frequently used items when no saved item matches it.
 */
package app.loan2;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.config.AppConfig;
import app.model.Account;
import app.model.AccountFilter;
import app.model.CardInfo2;
import app.model.Payment;
import app.ui.base.ReceiptFragment;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.util.AppState;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.ui.loan.LoanActivity;

import java.util.List;

public class LoanPaymentReceiptFragment extends ReceiptFragment {

  private CardInfo2 paymentResponse;
  /**
   * When set, onDone pops the back stack instead of running the base completion.
   */
  private boolean fromHistory = false;
  /**
   * True only when a request was passed and its status matches the fixed value checked in
   * onCreate; it selects the title and the amount label.
   */
  private boolean annualFeeLoan = false;

  /**
   * The request is stored only when given, so onCreate can tell an annual-fee payment from a normal one
   * by its presence.
   */
  private static LoanPaymentReceiptFragment createWithArgs(CardInfo2 response, CardInfo2 request, boolean isFromHistory) {
    LoanPaymentReceiptFragment fragment = new LoanPaymentReceiptFragment();
    Bundle args = new Bundle();
    args.putSerializable("loanPaymentResponseData", response);
    if (request != null) {
      args.putSerializable("loanPaymentRequestData", request);
    }
    args.putBoolean("isFromHistory", isFromHistory);
    fragment.setArguments(args);
    return fragment;
  }

  public static LoanPaymentReceiptFragment newInstance(CardInfo2 response) {
    return createWithArgs(response, null, false);
  }

  public static LoanPaymentReceiptFragment newInstanceWithRequest(CardInfo2 response, CardInfo2 request) {
    return createWithArgs(response, request, false);
  }

  /**
   * Passes no request, so a receipt opened from history never shows as an annual-fee payment.
   */
  public static LoanPaymentReceiptFragment newInstanceFromHistory(CardInfo2 response, boolean isFromHistory) {
    return createWithArgs(response, null, isFromHistory);
  }

  /**
   * Returns false as soon as a frequent item's memo matches and true when none does, including
   * when the list is empty. Every "IR" is removed from both sides and the compare ignores case, so
   * "IR1234" matches a saved memo "1234".
   */
  private boolean isNewLoanNumber(String loanNumber) {
    loanNumber = loanNumber.replaceAll("IR", "");
    List<Payment> payments = AppState.getAccountController().getFrequentItems();
    for (Payment item : payments) {
      String code = item.getMemo();
      code = code.replaceAll("IR", "");
      if (code.equalsIgnoreCase(loanNumber)) {
        return false;
      }
    }
    return true;
  }

  @Override
  protected String getShareText() {
    // Date and time come from two separate fields joined by three spaces and fill the last format
    // argument, after the amount, the getDate value and the number.
    StringBuilder loanDate = new StringBuilder(AmountFormatter.formatDate(paymentResponse.getReference()))
            .append("   ")
            .append(AmountFormatter.formatTime(paymentResponse.getBranch()));
    String amount = AccountNumberUtils.formatAmountForDisplay(getActivity(), paymentResponse.getCurrency());
    return getString(R.string.loan_payment_receipt_sharing_message,
            amount, paymentResponse.getDate(), paymentResponse.getNumber(),
            loanDate);
  }

  @Override
  protected int getDateLabelRes() {
    return AppConfig.isFeatureU() ? R.string.loan_details_loan_payment_date_time : super.getDateLabelRes();
  }

  @Override
  protected AccountFilter getReceiptData() {
    // The code and name slots hold the raw reference and branch values, the category holds the
    // payer account alias, and the label holds the getDate value.
    AccountFilter filter = new AccountFilter();
    filter.setCode(paymentResponse.getReference());
    filter.setName(paymentResponse.getBranch());
    filter.setKind(PaymentType2.ACCOUNT);
    String alias;
    // onBindExtras repeats this alias rule; changing only one copy makes the receipt data and the
    // shown payer account disagree.
    if (paymentResponse.getDescription() != null) {
      alias = paymentResponse.getDescription();
    } else {
      Account account = AppState.getAccountController().findAccount(paymentResponse.getType());
      alias = account != null ? account.getNumber() : "";
    }
    filter.setCategory(alias);
    filter.setLabel(paymentResponse.getDate());
    return filter;
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    paymentResponse = (CardInfo2) getArguments().getSerializable("loanPaymentResponseData");
    // The request's presence is the only annual-fee signal; its status is compared with the fixed
    // string, ignoring case.
    if (getArguments().getSerializable("loanPaymentRequestData") != null) {
      annualFeeLoan = ((CardInfo2) getArguments().getSerializable("loanPaymentRequestData"))
              .getStatus().equalsIgnoreCase("999999999");
    }
    // Defaults to false when the key is absent, as with newInstance and newInstanceWithRequest.
    fromHistory = getArguments().getBoolean("isFromHistory", false);
  }

  @Override
  public int getTitleRes() {
    return annualFeeLoan ? R.string.loan_annual_fee_receipt_successful_title : R.string.receipt_successful_title;
  }

  @Override
  protected int getTopSectionLayoutRes() {
    return R.layout.layout_loan_payment_receipt_top_section;
  }

  @Override
  protected boolean hasPaymentSource() {
    // With feature U on, the payment-source section is left out, and onBindExtras shows the payer
    // account instead.
    return !AppConfig.isFeatureU();
  }

  @Override
  protected boolean hasHeader() {
    return false;
  }

  @Override
  protected void onBindExtras() {
    super.onBindExtras();
    View view = super.getView();
    // Returns before binding while the fragment has no view.
    if (view == null) return;

    // A null holder hides the label as well as the value, so no empty row is shown.
    if (paymentResponse.getHolder() == null) {
      view.findViewById(R.id.payment_babat_label).setVisibility(View.GONE);
      view.findViewById(R.id.payment_babat_id).setVisibility(View.GONE);
    } else {
      ((TextView) view.findViewById(R.id.payment_babat_id)).setText(paymentResponse.getHolder());
    }
    // The date, time, owner, payer and payer-account rows are filled only in feature U mode.
    if (AppConfig.isFeatureU()) {
      ((TextView) view.findViewById(R.id.receipt_loan_payment_loan_date))
            .setText(AmountFormatter.formatDate(paymentResponse.getReference()));
      ((TextView) view.findViewById(R.id.receipt_loan_payment_loan_time))
            .setText(AmountFormatter.formatTime(paymentResponse.getBranch()));
      TextView loanOwnerLabelView = (TextView) view.findViewById(R.id.loan_details_loan_owner_label);
      TextView loanOwnerView = (TextView) view.findViewById(R.id.receipt_loan_payment_loan_owner);
      // A null or empty note hides the owner row and its label.
      if (TextUtils.isEmpty(paymentResponse.getNote())) {
        loanOwnerView.setVisibility(View.GONE);
        loanOwnerLabelView.setVisibility(View.GONE);
      } else {
        loanOwnerView.setText(paymentResponse.getNote());
      }
      ((TextView) view.findViewById(R.id.receipt_loan_payment_loan_payer))
              .setText(AppState.getAccountController().getCustomer().getIban());
      TextView payerAccountView = (TextView) view.findViewById(R.id.receipt_loan_payment_loan_payer_account);
      String alias;
      if (paymentResponse.getDescription() != null) {
        alias = paymentResponse.getDescription();
      } else {
        Account account = AppState.getAccountController().findAccount(paymentResponse.getType());
        alias = account != null ? account.getNumber() : "";
      }
      payerAccountView.setText(alias);
    }
    ((TextView) view.findViewById(R.id.receipt_loan_payment_loan_number))
            .setText(paymentResponse.getNumber());
    TextView amountView = (TextView) view.findViewById(R.id.receipt_loan_payment_amount);
    TextView amountLabelView = (TextView) view.findViewById(R.id.receipt_loan_payment_amount_label);
    amountView.setText(AmountFormatter.formatAmount(paymentResponse.getCurrency()));
    // Only the label changes for annual-fee receipts; the amount is formatted the same way in both
    // cases.
    amountLabelView.setText(annualFeeLoan ? R.string.loan_details_annual_fee_rial : R.string.receipt_amount_with_rial_label);

    Button addButton = (Button) view.findViewById(R.id.btn_add_frequently_loan_number);
    // Hidden when the number is already saved, so the same loan number is not offered twice.
    if (!isNewLoanNumber(paymentResponse.getNumber())) {
      addButton.setVisibility(View.GONE);
    } else {
      addButton.setVisibility(View.VISIBLE);
      String buttonText = getString(R.string.add_to_frequently_add_items);
      addButton.setText(Html.fromHtml(buttonText));
      addButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          FrequentlyUsedType type;
          String prefix;
          // 13-character numbers are plain loan numbers, others are loan IBANs
          if (paymentResponse.getNumber().length() == 13) {
            type = FrequentlyUsedType.LOAN;
            prefix = LoanPaymentReceiptFragment.this.getString(R.string.loan);
          } else {
            type = FrequentlyUsedType.LOAN_IBAN;
            prefix = LoanPaymentReceiptFragment.this.getString(R.string.loan_iban);
          }

          // For example, a 13-character number is saved as LOAN with the R.string.loan text as its
          // prefix.
          addToFrequentlyUsed(prefix, paymentResponse.getNumber(), type);
        }
      });
    }
  }

  @Override
  protected void onDone() {
    if (fromHistory) {
      // Pops one back-stack entry, which returns to the screen that opened this receipt from
      // history.
      getFragmentManager().popBackStack();
    } else {
      super.onDone();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // onResume sets this flag to true and onPause sets it to false, so LoanActivity sees the
    // receipt as shown only between those calls; other hosts are left alone.
    if (getActivity() instanceof LoanActivity) {
      ((LoanActivity) getActivity()).setReceiptShown(false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getActivity() instanceof LoanActivity) {
      ((LoanActivity) getActivity()).setReceiptShown(true);
    }
  }
}
