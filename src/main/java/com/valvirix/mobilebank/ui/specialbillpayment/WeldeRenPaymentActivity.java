/*
 * Runs a two-step WeldeRen bill payment that ends in a receipt. onCreate either starts at step one
 * or uses the "viewToShow" intent extra to jump straight to step two or the receipt, with a
 * payment read from the intent. The step-one event's response feeds step two. The step-two event
 * may first delete the IxtaDor entry held in ixtaDorData, then merges request and response and
 * shows the receipt, which sets receiptShown for the back handler. The locale is reapplied on
 * every resume.
 */
package com.valvirix.mobilebank.ui.specialbillpayment;

import android.os.Bundle;
import android.text.TextUtils;

import app.ui.base.PlainToolbarActivity;
import app.events.BillPaymentEventHandler.BillPaymentStepOneEvent;
import app.events.BillPaymentEventHandler.BillPaymentStepTwoEvent;
import app.error2.ServiceException;
import app.locator.ServiceLocator;
import app.model.BillPayment;
import app.model.FormattedField;
import app.welderen.WeldeRenPaymentStepOneFragment;
import app.welderen.WeldeRenPaymentStepTwoFragment;
import app.welderen.WeldeRenReceiptFragment;
import app.util.BackNavigator;

public class WeldeRenPaymentActivity extends PlainToolbarActivity {

  /**
   * Holds the step-one response; it is written and passed on only in the step-one handler.
   */
  private BillPayment paymentData;
  private FormattedField ixtaDorData;
  private boolean receiptShown = false;

  @Override
  public boolean shouldReturnToMain() {
    return true;
  }

  // Fills the fields missing from the edited payment with those of the original one
  private BillPayment mergePaymentData(BillPaymentStepTwoEvent event) {
    // The response object is changed in place and returned: e.g. a response with a null payment
    // type and payee "" against a request with type T and payee P comes back with type T and payee
    // P, and its other fields are untouched.
    BillPayment original = event.getRequest();
    BillPayment edited = event.getResponse();
    if (edited.getPaymentType() == null) {
      edited.setPaymentType(original.getPaymentType());
    }
    if (TextUtils.isEmpty(edited.getPayeeName())) {
      edited.setPayeeName(original.getPayeeName());
    }
    if (edited.getPaymentType() == null) {
      edited.setPaymentType(original.getPaymentType());
    }
    return edited;
  }

  private BillPayment extractPaymentData(BillPaymentStepOneEvent event) {
    return event.getResponse();
  }

  private void showPaymentReceipt(BillPayment serviceResponse) {
    receiptShown = true;
    showFragment(WeldeRenReceiptFragment.createForReceipt(serviceResponse), "weldeRenPaymentReceiptFragment",
        true);
  }

  private void showStepTwo(BillPayment billPayment) {
    showFragment(WeldeRenPaymentStepTwoFragment.newInstance(billPayment), "weldeRenPaymentStepTwoFragment",
        true);
  }

  @Override
  public void onBackPressed() {
    BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Compared case-insensitively with "step1finished" and "step2finished"; any other non-null
    // value falls through to step one, even when the activity is recreated.
    String viewToShow = getIntent().getStringExtra("viewToShow");
    if (viewToShow == null) {
      // With no viewToShow, a recreated activity returns here and keeps its restored fragments,
      // while a first launch falls through to step one.
      if (savedInstanceState != null) {
        return;
      }
    } else if (viewToShow.equalsIgnoreCase("step1finished")) {
      // Both finished-step branches read the same "weldeRenPaymentData" extra and return early,
      // so step one is skipped.
      BillPayment billPayment = (BillPayment) getIntent().getSerializableExtra("weldeRenPaymentData");
      // The extra is read either way, but the fragment is pushed only on first creation, so
      // recreation does not stack a second step-two screen over the restored one.
      if (savedInstanceState == null) {
        showStepTwo(billPayment);
      }
      return;
    } else if (viewToShow.equalsIgnoreCase("step2finished")) {
      BillPayment billPayment = (BillPayment) getIntent().getSerializableExtra("weldeRenPaymentData");
      if (savedInstanceState == null) {
        showPaymentReceipt(billPayment);
      }
      return;
    }
    // ixtaDorData is never assigned in this class, so step one here always receives null.
    showFragment(WeldeRenPaymentStepOneFragment.newInstance(ixtaDorData), "weldeRenPaymentStepOneFragment",
        true);
  }

  public void onEventMainThread(BillPaymentStepOneEvent event) {
    dismissProgressDialog();
    paymentData = extractPaymentData(event);
    showStepTwo(paymentData);
  }

  public void onEventMainThread(BillPaymentStepTwoEvent event) {
    dismissProgressDialog();
    if (ixtaDorData != null) {
      try {
        // The entry is deleted by its text before the receipt; a failed delete only shows the
        // error message, and the receipt is still shown afterwards.
        ServiceLocator.getSecondary().delete(ixtaDorData.getText());
      } catch (ServiceException e) {
        e.printStackTrace();
        showMessageRes(e.getErrorRes());
      }
    }
    BillPayment serviceResponse = mergePaymentData(event);
    showPaymentReceipt(serviceResponse);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reapplied on every resume, not only at creation.
    applyLocale();
  }

}
