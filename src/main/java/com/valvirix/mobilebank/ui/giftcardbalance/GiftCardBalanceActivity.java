/*
 * Shows a gift card balance form, then shows a receipt when a balance response arrives on the
 * event bus. showReceipt sets the receiptShown flag, and onBackPressed passes that flag to
 * BackNavigator, so back behaves differently once a receipt has been shown.
 */
package com.valvirix.mobilebank.ui.giftcardbalance;

import android.os.Bundle;

import app.util.BackNavigator;

import app.ui.base.PlainToolbarActivity;

import app.events.CardRequestFactory;

import giftcard.balance.GiftCardBalanceFragment;

import app.model.ContactInfo3;

import app.card.screens.CardBalanceReceiptFragment;

public class GiftCardBalanceActivity extends PlainToolbarActivity {

  /**
   * Stays false until a balance response is shown, and nothing in this class sets it back to
   * false.
   */
  private boolean receiptShown = false;

  @Override
  public void onBackPressed() {
    BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showFragment(GiftCardBalanceFragment.newInstance(), "giftCardBalanceFragment", true);
  }

  private void showReceipt(final ContactInfo3 ci) {
    receiptShown = true;
    showFragment(CardBalanceReceiptFragment.newBalanceFragment(ci), "cardBalanceReceiptFragment", true);
  }

  @Override
  protected boolean shouldReturnToMain() {
    return true;
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final CardRequestFactory.CardBalanceRequest cbre) {
    // Closes the progress dialog opened for the request before the receipt fragment replaces the
    // form.
    dismissProgressDialog();
    showReceipt(cbre.getResponse());
  }

  @SuppressWarnings("unused")
  // EventBus called method: the SMS answer's receipt opens in CardActivity, but this screen showed the progress dialog
  public void onEventMainThread(final CardRequestFactory.CardBalanceSmsRequest cbre) {
    dismissProgressDialog();
  }
}
