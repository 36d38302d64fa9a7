/*
 * Hosts the loan screens: the loan list, loan details, a calculator with its offers, own, others'
 * and interbank loan payments with their receipts, and loan transactions. The viewToShow intent
 * extra selects the first screen, and most later screens are pushed from event-bus responses after
 * the progress dialog is closed. Each show method sets the smsMenuVisible flag, which
 * onCreateOptionsMenu reads. The flag is true after showLoanList and showLoanOffers and false
 * after detail, payment and receipt screens. receiptShown is set when a receipt is shown, can be
 * changed through setReceiptShown, and is passed to BackNavigator on back.
 */
package com.valvirix.mobilebank.ui.loan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.valvirix.bminew.R;

import java.util.List;

import app.util.AppState;

import app.util.BackNavigator;

import app.util.DrawableUtils;

import app.torvalio.TorvaLioOperationListener;

import app.ui.base.PlainToolbarActivity;

import app.events.FrequentlyUsedItemEvents;
import app.events.LoanEvents;

import ui.frequentlyused.AddFrequentlyUsedReceiptFragment;

import app.loan2.TorvaLioListFragment;
import app.loan2.InterbankLoanConfirmFragment;
import app.loan2.InterbankLoanPaymentFragment;
import app.loan2.LoanCalculatorFragment;
import app.loan2.LoanDetailsFragment;
import app.loan2.LoanDetailsFragment2;
import app.loan2.LoanListFragment;
import app.loan2.AldaToFragment;
import app.loan2.LoanPaymentReceiptFragment;
import app.loan2.LoanTransactionListFragment;
import app.loan2.OthersLoanPaymentFragment;
import app.loan2.UserLoanCalculationFragment;

import app.loan.list.LoanDetailsOperationListener;

import app.aldato.AldaToListener;

import app.model.AttachmentInfo;
import app.model.CardInfo2;
import app.model.DetailRecord;
import app.model.OrderDetails;
import app.model.TransactionDetails;

import app.navigation.BankingFacade;

import app.service.MessageDialogs;

public class LoanActivity extends PlainToolbarActivity implements LoanDetailsOperationListener
    , TorvaLioOperationListener, AldaToListener {

  /**
   * Starts true. onCreateOptionsMenu reads it only when the menu is built, so a change takes
   * effect the next time the menu is created.
   */
  private boolean smsMenuVisible = true;

  private boolean receiptShown = false;

  @Override
  public boolean shouldReturnToMain() {
    return true;
  }

  @Override
  public void onOfferSelected(final String offerId) {

    showFragment(UserLoanCalculationFragment.newInstance(), "loanUserCalculationFragment", true);
  }

  @Override
  public void onBackPressed() {
    // The value BackNavigator returns becomes the new menu flag, so going back can bring the
    // refresh item back.
    smsMenuVisible = BackNavigator.popFragmentOrFinishResult(this, receiptShown, Boolean.TRUE);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final String viewToShow = getIntent().getStringExtra("viewToShow");

    // Only null counts as a missing extra. In that case, outside SMS mode requestSmsService runs
    // instead of a screen, and in SMS mode the loan list shows. Each recognised value maps to one
    // screen and reads loanData as the type that screen needs. An empty string or any unrecognised
    // value shows no fragment.
    if (viewToShow == null) {
      if (!AppState.isSmsMode()) {
        requestSmsService();
      } else {
        showLoanList();
      }
    } else {
      if (viewToShow.equalsIgnoreCase("othersLoanPayment")) {
        showOthersLoanPayment();
      } else if (viewToShow.equalsIgnoreCase("loanSummaryReceipt")) {
        showLoanList();
      } else if (viewToShow.equalsIgnoreCase("loanDetailsReceipt")) {
        final DetailRecord data = (DetailRecord) getIntent().getSerializableExtra("loanData");
        // Passes clear as false, while the LoanDetailsEvent path passes true.
        showLoanDetails(data, false);
      } else if (viewToShow.equalsIgnoreCase("loanPaymentReceipt")) {
        final CardInfo2 data = (CardInfo2) getIntent().getSerializableExtra("loanData");
        // The intent carries no request object, so the receipt gets null as its second argument.
        showLoanPaymentReceipt(data, null);
      } else if (viewToShow.equalsIgnoreCase("interbankLoanPaymentStepOne")) {
        showInterbankStepOne();
      } else if (viewToShow.equalsIgnoreCase("interbankLoanPaymentStepTwoSMS")) {
        final OrderDetails payment = (OrderDetails) getIntent().getSerializableExtra("loanData");
        showInterbankStepTwo(payment);
      } else if (viewToShow.equalsIgnoreCase("interbankLoanPaymentReceiptSMS")) {
        final OrderDetails payment = (OrderDetails) getIntent().getSerializableExtra("loanData");
        showInterbankReceipt(payment);
      } else if (viewToShow.equalsIgnoreCase("loanCalculator")) {
        showLoanCalculator();
      }
    }
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final LoanEvents.LoanCalculationEvent loanCalculationEvent) {
    dismissProgressDialog();
    // The response is cast to a raw List, which showLoanOffers then treats as a list of
    // AttachmentInfo.
    showLoanOffers((List) loanCalculationEvent.getResponse());
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final LoanEvents.AldaToEvent aldaToEvent) {
    dismissProgressDialog();
    showFragment(AldaToFragment.newInstance(aldaToEvent.getRequest(),
        aldaToEvent.getResponse()), "aldaToFragment", true);
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final FrequentlyUsedItemEvents.AddItemEvent event) {
    dismissProgressDialog();
    showAddFrequentlyUsed();
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final LoanEvents.LoanSummaryEvent loanSummaryEvent) {
    dismissProgressDialog();
    showLoanList();
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final LoanEvents.LoanDetailsEvent loanDetailEvent) {
    dismissProgressDialog();
    showLoanDetails(loanDetailEvent.getResponse(), true);
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final LoanEvents.LoanPaymentEvent loanPaymentEvent) {
    dismissProgressDialog();
    // buildLoanPayment runs first and may fill in the type before the receipt is built from the
    // response and the original request.
    showLoanPaymentReceipt(buildLoanPayment(loanPaymentEvent), loanPaymentEvent.getRequest());
  }

  /**
   * Clears the menu flag and returns the response object itself, not a new instance.
   */
  private CardInfo2 buildLoanPayment(final LoanEvents.LoanPaymentEvent lpe) {
    smsMenuVisible = false;
    final CardInfo2 ci = lpe.getResponse();
    // A null or empty type on the response is replaced by the request's type. For example, a
    // response with type "" gets the request's type, while a non-empty type is kept.
    if (TextUtils.isEmpty(ci.getType())) {
      ci.setType(lpe.getRequest().getType());
    }
    return ci;
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final LoanEvents.LoanTransactionEvent loanTransactionEvent) {
    dismissProgressDialog();
    showFragment(LoanTransactionListFragment.newInstance((List) loanTransactionEvent.getResponse()),
        "loanTransactionFragment", true);
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final LoanEvents.InterbankLoanPaymentStepOneEvent event) {
    dismissProgressDialog();
    showInterbankStepTwo(event.getResponse());
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final LoanEvents.InterbankLoanPaymentStepTwoEvent event) {
    dismissProgressDialog();
    final OrderDetails payment = event.getResponse();
    showInterbankReceipt(payment);
  }

  private void showLoanOffers(final List<AttachmentInfo> attachments) {
    smsMenuVisible = true;

    // An empty list shows the no_bank_loan error and pushes no fragment, although the menu flag
    // has already been set to true.
    if (attachments.size() == 0) {
      MessageDialogs.showErrorMessage(getApplicationContext(), getString(R.string.no_bank_loan));
    } else {
      showFragment(TorvaLioListFragment.newInstance(attachments),
          "torvaLioListFragment", true);
    }
  }

  @Override
  public void onLoanDetailClick(final String cardNumber) {
    smsMenuVisible = false;

    // In SMS mode the details screen opens at once from a record holding only the card number.
    // Otherwise the record is handed to BankingFacade.submitRequest.
    final DetailRecord dr = new DetailRecord(cardNumber);
    if (AppState.isSmsMode()) {
      showLoanAccount(dr);
    } else {
      BankingFacade.submitRequest(this, dr);
    }
  }

  private void showLoanList() {
    smsMenuVisible = true;
    showFragment(LoanListFragment.newInstance(), "loanListFragment", true);
  }

  private void showLoanAccount(final DetailRecord detailRecord) {
    smsMenuVisible = false;
    // invalidateOptionsMenu rebuilds the menu now, so the cleared flag hides the refresh item
    // immediately.
    invalidateOptionsMenu();
    final LoanDetailsFragment2 frag = LoanDetailsFragment2.newInstance(detailRecord);
    // The detail record is also stored on the account controller before the fragment is shown.
    AppState.getAccountController().setLoanDetail(detailRecord);
    showFragment(frag, "loanShowAccFragment", true);
  }

  private void showLoanDetails(final DetailRecord detailRecord, final boolean clear) {
    smsMenuVisible = false;
    final LoanDetailsFragment frag = LoanDetailsFragment.newInstance(detailRecord);
    AppState.getAccountController().setLoanDetail(detailRecord);
    showFragment(frag, "loanDetailsFragment", clear);
  }

  private void showLoanCalculator() {
    showFragment(LoanCalculatorFragment.newInstance(), "loanCalculatorFragment", true);
  }

  private void showLoanPaymentReceipt(final CardInfo2 cardInfo2, final CardInfo2 cardInfo) {
    smsMenuVisible = false;
    receiptShown = true;
    showFragment(LoanPaymentReceiptFragment.newInstanceWithRequest(cardInfo2, cardInfo),
        "loanPaymentReceiptFragment", true);
  }

  /**
   * Public setter; the value only changes what onBackPressed passes to BackNavigator.
   */
  public void setReceiptShown(final boolean receiptShown) {
    this.receiptShown = receiptShown;
  }

  private void showOthersLoanPayment() {
    smsMenuVisible = false;
    showFragment(OthersLoanPaymentFragment.newInstance(this), "othersLoanPaymentFragment",
        true);
  }

  private void showInterbankStepOne() {
    smsMenuVisible = false;
    showFragment(InterbankLoanPaymentFragment.newInstance(),
        "interbankLoanPaymentStepOneFragment", true);
  }

  private void showInterbankStepTwo(final OrderDetails payment) {
    smsMenuVisible = false;
    showFragment(InterbankLoanConfirmFragment.newInstance(payment),
        "interbankLoanPaymentStepTwoFragment", true);
  }

  private void showInterbankReceipt(final OrderDetails payment) {
    receiptShown = true;
    smsMenuVisible = false;
    // Builds a CardInfo2 from the order details field by field, so the same
    // LoanPaymentReceiptFragment used for own loan payments shows the interbank result.
    final CardInfo2 data = new CardInfo2();
    data.setCurrency(payment.getShippingCity());
    String number = payment.getCustomerName();
    // Adds the IR prefix unless the text already contains IR anywhere. For example, "1234" becomes
    // "IR1234", while "IR1234" and "12IR34" stay unchanged. getCustomerName must not return null
    // here.
    if (!number.contains("IR")) {
      number = "IR" + number;
    }
    data.setNumber(number);
    data.setReference(payment.getNote());
    data.setBranch(payment.getPriceText());
    data.setDate(payment.getTrackingCode());
    data.setType(payment.getOrderNumber());
    data.setHolder(payment.getDeliveryDate());
    showFragment(LoanPaymentReceiptFragment.newInstance(data), "loanPaymentReceiptFragment", true);
  }

  private void showAddFrequentlyUsed() {
    // Unlike the history screen, popBackStack is called here without checking getBackStackEntryCount first.
    getSupportFragmentManager().popBackStack();
    showFragment(AddFrequentlyUsedReceiptFragment.newInstanceWithFlag(true),
        "addFrequentlyUsedReceiptFragment", true);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    // The refresh item needs both SMS mode and the menu flag to be set.
    if (AppState.isSmsMode() && smsMenuVisible) {
      getMenuInflater().inflate(R.menu.dashboard_sms_menu, menu);
      final MenuItem menuSms = menu.findItem(R.id.menu_sms);
      menuSms.setIcon(DrawableUtils.tintDrawable(this, R.drawable.refresh, AppState.getFontFamily().getColor()));
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.menu_sms) {
      requestSmsService();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Both the no-extra start outside SMS mode and the refresh item end here, handing the activity
   * to BankingFacade.closeScreen.
   */
  private void requestSmsService() {
    BankingFacade.closeScreen(this);
  }

  @Override
  public void onLoanTransactionClick(final String transactionId) {
    smsMenuVisible = false;
    dismissProgressDialog();
    // Builds a TransactionDetails with the clicked id as payer and a fixed note of "30", then
    // passes it to BankingFacade.openLoan.
    final TransactionDetails td = new TransactionDetails();
    td.setPayer(transactionId);
    td.setNote("30");
    BankingFacade.openLoan(this, td);
  }
}
