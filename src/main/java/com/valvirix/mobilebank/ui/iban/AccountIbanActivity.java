/*
 * Fetches an account IBAN and shows it as a receipt, starting either from an input form or from
 * receipt data passed in the launching intent. Three event-bus responses, for account and card
 * IBAN requests, all end in the same showReceipt. showReceipt also sets the receiptShown flag that
 * onBackPressed consults.
 */
package com.valvirix.mobilebank.ui.iban;

import android.os.Bundle;

import app.util.BackNavigator;

import app.ui.base.PlainToolbarActivity;

import app.events.AccountEventFactory;
import app.events.CardRequestFactory;

import app.iban.AccountIbanFragment;
import app.iban.AccountIbanReceiptFragment;

import app.model.PersonName;

public class AccountIbanActivity extends PlainToolbarActivity {

  private boolean receiptShown = false;

  @Override
  public boolean shouldReturnToMain() {
    // Unlike the other screens in this group, this one reports false.
    return false;
  }

  @Override
  public void onBackPressed() {
    BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final String viewToShow = getIntent().getStringExtra("viewToShow");

    // With no viewToShow extra, the form opens. The value getAccountIbanSMS, in any letter case,
    // shows the receipt built from the accIbanData extra. Any other value shows no fragment.
    if (viewToShow == null) {
      showIbanForm();
    } else if (viewToShow.equalsIgnoreCase("getAccountIbanSMS")) {
      final PersonName data = (PersonName) getIntent().getSerializableExtra("accIbanData");
      showReceipt(data);
    }
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final AccountEventFactory.AccountIbanEvent accountIbanEvent) {
    dismissProgressDialog();
    showReceipt(accountIbanEvent.getResponse());
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final CardRequestFactory.GetCardIbanSmsRequest getCardIbanRequest) {
    dismissProgressDialog();
    showReceipt(getCardIbanRequest.getResponse());
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final CardRequestFactory.GetCardIbanRequest getCardIbanRequest) {
    dismissProgressDialog();
    showReceipt(getCardIbanRequest.getResponse());
  }

  private void showReceipt(final PersonName ci) {
    receiptShown = true;
    showFragment(AccountIbanReceiptFragment.newInstance(ci),
        "accountIbanReceiptFragment", true);
  }

  private void showIbanForm() {
    showFragment(AccountIbanFragment.newInstance(), "accountIbanFragment", true);
  }
}
