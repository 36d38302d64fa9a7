/*
 * Runs an insurance payment flow: a payment form, then a receipt once the payment response arrives
 * on the event bus. The intent's viewToShow extra picks the starting screen. With no extra, the
 * app's SMS mode decides between showing the form and calling requestSmsService. In SMS mode the
 * toolbar gets a refresh item that also calls requestSmsService. receiptShown is set only by
 * showReceipt and is passed to BackNavigator on back.
 */
package com.valvirix.mobilebank.ui.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.valvirix.bminew.R;

import app.util.AppState;

import app.util.BackNavigator;

import app.util.DrawableUtils;

import app.ui.base.PlainToolbarActivity;

import app.events.InsuranceEvents;

import insurance.InsurancePaymentFragment;
import insurance.InsuranceReceiptFragment;

import app.model.PaymentOrder;

import app.navigation.BankingFacade;

public class InsurancePaymentActivity extends PlainToolbarActivity {

  private boolean receiptShown = false;

  @Override
  public boolean shouldReturnToMain() {
    return true;
  }

  @Override
  public void onBackPressed() {
    BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final String viewToShow = getIntent().getStringExtra("viewToShow");

    // TextUtils.isEmpty treats both a missing extra and an empty string as no choice. In that
    // case, outside SMS mode, the form is not shown and requestSmsService runs instead. An
    // unrecognised non-empty value shows no fragment.
    if (TextUtils.isEmpty(viewToShow)) {
      if (!AppState.isSmsMode()) {
        requestSmsService();
      } else {
        showPaymentForm();
      }
    } else {
      if (viewToShow.equalsIgnoreCase("insurancePayment")) {
        showPaymentForm();
      } else if (viewToShow.equalsIgnoreCase("insurancePaymentReceipt")) {
        final PaymentOrder data = (PaymentOrder) getIntent().getSerializableExtra("insurancePaymentData");
        showReceipt(data);
      }
    }
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final InsuranceEvents.InsurancePaymentEvent event) {
    dismissProgressDialog();
    showReceipt(event.getResponse());
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final InsuranceEvents.InsuranceListEvent event) {
    // A list response only brings up the form; this handler does not read the event's payload.
    dismissProgressDialog();
    showPaymentForm();
  }

  private void showReceipt(final PaymentOrder ci) {
    receiptShown = true;
    showFragment(InsuranceReceiptFragment.newInstance(ci),
        "insurancePaymentReceiptFragment", true);
  }

  private void showPaymentForm() {
    showFragment(InsurancePaymentFragment.newInstance(), "insurancePaymentFragment", true);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    // The refresh item exists only in SMS mode, and its icon is tinted with the current font
    // family colour.
    if (AppState.isSmsMode()) {
      getMenuInflater().inflate(R.menu.dashboard_sms_menu, menu);
      final MenuItem menuSms = menu.findItem(R.id.menu_sms);
      menuSms.setIcon(DrawableUtils.tintDrawable(this, R.drawable.refresh, AppState.getFontFamily().getColor()));
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    super.onOptionsItemSelected(item);
    if (item.getItemId() == R.id.menu_sms) {
      requestSmsService();
    }
    return super.onOptionsItemSelected(item);
  }

  private void requestSmsService() {
    BankingFacade.goBack(this);
  }
}
