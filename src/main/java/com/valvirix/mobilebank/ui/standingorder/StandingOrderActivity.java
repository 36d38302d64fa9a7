/*
 * Registers a standing order through step one, a confirmation and step two, ending in a receipt.
 * onCreate starts at step one, or at step two with a StandingOrder from the intent when the
 * "stepOne" extra is true. On recreation it only looks the two step fragments up again by tag.
 * Service events drive each move: the limit event opens a limit screen for step one's source
 * account. The step-one event and the first registration event open the confirmation; the step-two
 * event or a second registration event shows a receipt. The intent itself carries the registration
 * state between events.
 */
package com.valvirix.mobilebank.ui.standingorder;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

import app.ui.base.PlainToolbarActivity;
import app.events.BankingEventHandler.StandingOrderLimitEvent;
import app.events.BankingEventHandler.StandingOrderRegistrationEvent;
import app.events.BankingEventHandler.StandingOrderStepOneEvent;
import app.events.BankingEventHandler.StandingOrderStepTwoEvent;
import app.model.CodeValue;
import app.model.ServiceResponse;
import app.model.ServiceResponse2;
import app.standingorder2.StandingOrderLimitFragment;
import app.standingorder2.StandingOrderLimitListener;
import app.standingorder.StandingOrderConfirmFragment;
import app.standingorder.StandingOrderReceiptFragment;
import app.standingorder.StandingOrderStepOneFragment;
import app.standingorder.StandingOrderStepTwoFragment;
import app.util.BackNavigator;

public class StandingOrderActivity extends PlainToolbarActivity implements StandingOrderLimitListener {

  /**
   * Kept so the limit event can read the source account and the radio handler can update step two;
   * both stay null until their fragment is shown or found by tag.
   */
  private StandingOrderStepOneFragment stepOneFragment;
  private StandingOrderStepTwoFragment stepTwoFragment;
  /**
   * Read from the "stepOne" extra, false when absent; true means the flow starts at step two.
   */
  private boolean stepOne;
  /**
   * Set by both receipt methods and by setReceiptShown; it decides whether finish() clears the
   * stack and opens the dashboard, and it is passed to the back navigator.
   */
  private boolean receiptShown = false;
  private boolean stepTwo;

  @Override
  protected boolean shouldReturnToMain() {
    return true;
  }

  private void showConfirmForCount(StandingOrder standingOrder, ServiceResponse2 response2) {
    showFragment(StandingOrderConfirmFragment.newInstanceWithAccount(standingOrder, response2),
        "standingOrderConfirmFragment", true);
  }

  private void showConfirmForStepTwo(StandingOrder standingOrder, CodeValue codeValue) {
    showFragment(StandingOrderConfirmFragment.newInstanceWithTransfer(standingOrder, codeValue),
        "standingOrderConfirmFragment", true);
  }

  private void showStandingOrderReceipt(CodeValue codeValue) {
    receiptShown = true;
    // Queues removal of every back-stack entry, including the bottom one, before the receipt is
    // pushed, so the earlier steps are not left beneath it.
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    showFragment(StandingOrderReceiptFragment.newInstanceFromTransfer(codeValue,
        R.string.standing_order_registration_receipt_message), "standingOrderReceiptFragment", true);
  }

  private void showStandingOrderResultReceipt(ServiceResponse response) {
    receiptShown = true;
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    showFragment(StandingOrderReceiptFragment.newInstanceFromReceipt(response,
        R.string.standing_order_registration_receipt_message), "standingOrderReceiptFragment", true);
  }

  private void showStepOne() {
    stepOneFragment = StandingOrderStepOneFragment.newInstance();
    showFragment(stepOneFragment, "standingOrderStepOneFragment", true);
  }

  private void showStepTwo(StandingOrder standingOrder) {
    stepTwoFragment = StandingOrderStepTwoFragment.newInstance(standingOrder);
    showFragment(stepTwoFragment, "standingOrderStepTwoFragment", true);
  }

  @Override
  public void finish() {
    if (receiptShown) {
      // Clear the whole back stack before going to the dashboard
      while (getSupportFragmentManager().popBackStackImmediate()) {
        ;
      }
      openDashboard();
    }
    super.finish();
  }

  @Override
  public void onBackPressed() {
    BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Replaced whenever an intent exists, and with null when the "standingOrderObj" extra is
    // missing, so step two can receive null.
    StandingOrder standingOrder = new StandingOrder();
    super.onCreate(savedInstanceState);

    if (getIntent() != null) {
      stepOne = getIntent().getBooleanExtra("stepOne", false);
      standingOrder = (StandingOrder) getIntent().getSerializableExtra("standingOrderObj");
    }

    if (savedInstanceState != null) {
      // Fields are lost on recreation, so the restored fragments are looked up by the tags they
      // were shown with; either may be null if that step was never reached.
      stepOneFragment = (StandingOrderStepOneFragment) getFragmentByTag("standingOrderStepOneFragment");
      stepTwoFragment = (StandingOrderStepTwoFragment) getFragmentByTag("standingOrderStepTwoFragment");
    } else if (!stepOne) {
      showStepOne();
    } else {
      showStepTwo(standingOrder);
    }
  }

  /**
   * Answer for get the account's standing order info
   */
  public void onEventMainThread(StandingOrderLimitEvent event) {
    dismissProgressDialog();
    // Requires step one to have been shown or restored in this instance; when the flow started at
    // step two, stepOneFragment is null here.
    String accountNumber = stepOneFragment.getSourceAccountNumber();
    StandingOrderLimitFragment fragment = StandingOrderLimitFragment.newInstance(accountNumber,
        event.getResponse());
    showFragment(fragment, "standingOrderLimitFragment", true);
  }

  public void onEventMainThread(StandingOrderRegistrationEvent event) {
    dismissProgressDialog();
    // The "stepTwo" extra acts as a one-shot flag kept in the intent. On the first event the extra
    // is absent and reads false, so request and response are saved into the intent, the flag is
    // set true and the confirmation is shown. The next registration event reads true and shows the
    // receipt from its response.
    stepTwo = getIntent().getBooleanExtra("stepTwo", false);
    if (!stepTwo) {
      getIntent().putExtra("standingOrder", event.getRequest());
      getIntent().putExtra("standingOrderResponse", event.getResponse());
      getIntent().putExtra("stepTwo", true);
      showConfirmForStepTwo(event.getRequest(), event.getResponse());
    } else {
      showStandingOrderReceipt(event.getResponse());
    }
  }

  public void onEventMainThread(StandingOrderStepOneEvent event) {
    dismissProgressDialog();
    showConfirmForCount(event.getRequest(), event.getResponse());
  }

  public void onEventMainThread(StandingOrderStepTwoEvent event) {
    dismissProgressDialog();
    showStandingOrderResultReceipt(event.getResponse());
  }

  public void onRadioButtonClicked(View view) {
    // Assumes the clicked view is a RadioButton and that stepTwoFragment is set; "C" goes with the
    // count option and "D" with the date option, and an unchecked state or any other id does
    // nothing.
    boolean checked = ((RadioButton) view).isChecked();
    switch (view.getId()) {
    case R.id.standing_order_count_radio:
      if (checked) {
        stepTwoFragment.updateVisibilityByType("C");
      }
      break;
    case R.id.standing_order_date_radio:
      if (checked) {
        stepTwoFragment.updateVisibilityByType("D");
      }
      break;
    }

  }

  /**
   * Lets other code change the flag that governs finish() and the back press.
   */
  public void setReceiptShown(boolean receiptShown) {
    this.receiptShown = receiptShown;
  }
}
