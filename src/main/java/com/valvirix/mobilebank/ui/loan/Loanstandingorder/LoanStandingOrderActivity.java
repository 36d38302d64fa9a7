/*
 * Drives a three-step loan standing order flow: a fresh start shows the step-one fragment, a
 * step-one event shows step two with the request and balance info it carries, and a step-two event
 * shows the receipt. Each event handler closes the progress dialog before it swaps fragments. A
 * flag records whether the receipt is up. It survives recreation and goes to back navigation.
 */
package com.valvirix.mobilebank.ui.loan.Loanstandingorder;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.ui.base.PlainToolbarActivity;
import app.events.LoanEvents;
import app.loan3.LoanStandingOrderReceiptFragment;
import app.loan3.LoanStandingOrderStepOneFragment;
import app.loan3.LoanStandingOrderStepTwoFragment;
import app.model.BalanceInfo;
import app.model.CodeValue;
import app.ui.standingorder.PaymentDetails;
import app.util.BackNavigator;

public class LoanStandingOrderActivity extends PlainToolbarActivity {

    private LoanStandingOrderStepOneFragment stepOneFragment;
    private LoanStandingOrderStepTwoFragment stepTwoFragment;
    private LoanStandingOrderReceiptFragment receiptFragment;

    /**
     * Set only when the receipt is shown and never cleared here. It is saved and restored so that
     * back handling stays the same after the activity is recreated.
     */
    private boolean receiptShown;

    private static final String STATE_RECEIPT_SHOWN = "receiptShown";

    private void showReceipt(PaymentDetails paymentDetails, CodeValue description) {
        receiptShown = true;

        receiptFragment = LoanStandingOrderReceiptFragment.newInstance(paymentDetails, description,
                R.string.loan_standing_order_registration_receipt_message);
        showFragment(receiptFragment, "loanStandingOrderReceiptFragment", true);
    }

    private void showStepOne() {
        stepOneFragment = LoanStandingOrderStepOneFragment.newInstance();
        showFragment(stepOneFragment, "loanStandingOrderStepOneFragment", true);
    }

    private void showStepTwo(PaymentDetails paymentDetails, BalanceInfo balanceInfo) {
        stepTwoFragment = LoanStandingOrderStepTwoFragment.newInstance(paymentDetails, balanceInfo);
        showFragment(stepTwoFragment, "loanStandingOrderStepTwoFragment", true);
    }

    @Override
    protected boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back handling is delegated together with the receipt flag, so it can behave differently
        // once the receipt is on screen.
        BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_RECEIPT_SHOWN, receiptShown);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start shows step one. On recreation just the flag is read back, and the
        // fragment fields stay null until the next step is shown.
        if (savedInstanceState == null) {
            showStepOne();
        } else {
            receiptShown = savedInstanceState.getBoolean(STATE_RECEIPT_SHOWN, false);
        }
    }

    public void onEventMainThread(LoanEvents.LoanStandingOrderStepOneEvent event) {

        dismissProgressDialog();
        showStepTwo(event.getRequest(), event.getResponse());
    }

    public void onEventMainThread(LoanEvents.LoanStandingOrderStepTwoEvent event) {

        dismissProgressDialog();
        showReceipt(event.getRequest(), event.getResponse());
    }
}
