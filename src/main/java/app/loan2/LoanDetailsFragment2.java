/*
 * Shows a loan's code and hosts two child fragments, a payment-source chooser and a PIN entry,
 * whose values are copied into the loan record before it is sent. The record arrives in the
 * arguments under "loanDetailsData" and is kept in loanDetails. setupViews fills that field, and
 * the pay button's handler later changes and submits it. setupPaymentFragments must run before any
 * click, because submitLoanPayment looks up both children by their tags.
 */
package app.loan2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.error2.ServiceException;
import app.model.Account;
import app.model.DetailRecord;
import app.navigation.BankingFacade;
import app.paymentsource.PaymentSourceFragment;
import app.pin.PinDetailFragment;
import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;

public class LoanDetailsFragment2 extends BaseFragment {

  /**
   * submitLoanPayment writes the chosen account alias and PIN into this record, so the object that
   * is sent carries the user's input.
   */
  private DetailRecord loanDetails;

  public static LoanDetailsFragment2 newInstance(DetailRecord details) {
    LoanDetailsFragment2 fragment = new LoanDetailsFragment2();
    Bundle args = new Bundle();
    args.putSerializable("loanDetailsData", details);
    fragment.setArguments(args);
    return fragment;
  }

  private void setupViews(View view) {
    final TextView loanNumberView = (TextView) view.findViewById(R.id.loan_payment_loan_number);

    // Without arguments, loanDetails stays null and the number view keeps its layout text.
    if (getArguments() != null) {
      loanDetails = (DetailRecord) getArguments().getSerializable("loanDetailsData");
      loanNumberView.setText(loanDetails != null ? loanDetails.getCode() : null);
    }

    setupPaymentFragments(view);

    Button loanBtn = (Button) view.findViewById(R.id.loan_pay_btn);
    loanBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          submitLoanPayment();
          // Runs only after submitLoanPayment returns, so a failed source or PIN check throws
          // before anything is sent, and its error resource is shown instead.
          BankingFacade.submitRequest(getActivity(), loanDetails);
        } catch (ServiceException e) {
          e.printStackTrace();
          showErrorRes(e.getErrorRes());
        }
      }
    });
  }

  private void setupPaymentFragments(View view) {
    PinDetailFragment existingPin =
            (PinDetailFragment) getChildFragmentManager().findFragmentByTag("pinDetailFragmentTag");
    PaymentSourceFragment existingSource =
            (PaymentSourceFragment) getChildFragmentManager().findFragmentByTag("paymentSourceFragmentTag");
    // Returns early only when both children are found; if either is missing, a fresh pair is built
    // and added in one transaction.
    if (existingPin != null && existingSource != null) {
      // Child fragments survive view recreation; only the listener link is restored.
      existingSource.setListener(existingPin);
      return;
    }

    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

    PinDetailFragment pinDetailFragment = PinDetailFragment.newOtpInstance(HarimOtpService.HARIM_OTP_NOCARDPIN2_SERVICE);
    transaction.add(R.id.payment_pin_detail_fragment, pinDetailFragment, "pinDetailFragmentTag");

    PaymentSourceFragment paymentSourceFragment = PaymentSourceFragment.newChooseAccount();
    // The source reports to the PIN fragment it is paired with; the early-return branch makes the
    // same link again.
    paymentSourceFragment.setListener(pinDetailFragment);
    transaction.add(R.id.loan_payment_source_fragment, paymentSourceFragment, "paymentSourceFragmentTag");

    transaction.commit();
  }

  public void submitLoanPayment() throws ServiceException {
    // Get source
    PaymentSourceFragment sourceFragment =
            (PaymentSourceFragment) findChildFragment("paymentSourceFragmentTag");
    // The source is checked before the PIN, so when both are invalid the user sees the source
    // error first.
    sourceFragment.validateSource();

    // Get PIN
    PinDetailFragment pinDetailFragment =
            (PinDetailFragment) findChildFragment("pinDetailFragmentTag");

    pinDetailFragment.validatePin();

    // The selected source is cast to Account, so the chooser made by newChooseAccount must yield
    // Account objects.
    loanDetails.setFirst(((Account) sourceFragment.getSelectedSource()).getAlias());
    loanDetails.setSecond(pinDetailFragment.getAccountPin());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_loan_account, container, false);
    setupViews(view);
    return view;
  }

  @Override
  public int getAppTitleRes() {
    return R.string.action_bar_title_loan_details;
  }

  @Override
  public boolean shouldShowTitle() {
    return true;
  }
}
