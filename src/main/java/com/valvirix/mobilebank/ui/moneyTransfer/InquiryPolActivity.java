/*
 * Shows a POL inquiry form and, when the inquiry event returns a key other than "serverfailure", a
 * receipt for the returned record. The receiptShown flag is passed to back navigation, so back
 * acts differently once a receipt is on screen.
 */
package com.valvirix.mobilebank.ui.moneyTransfer;

import android.os.Bundle;

import app.transfer.ui.PolInquiryFragment;

import app.ui.base.PlainToolbarActivity;
import app.ui.base.PolReceiptFragment;

import app.events.BankingEventHandler;

import app.model.TransferRecord2;

import app.util.BackNavigator;

public class InquiryPolActivity extends PlainToolbarActivity {
    private boolean receiptShown = false;

    private void showInquiryFragment() {
        PolInquiryFragment inquiryFragment = PolInquiryFragment.newInstance();
        showFragment(inquiryFragment, "polInquiryFragment", true);
    }

    private void showReceipt(TransferRecord2 record) {
        receiptShown = true;
        PolReceiptFragment polReceiptFragment = PolReceiptFragment.newInstance(record);
        showFragment(polReceiptFragment, "polInquiryReceiptFragment", true);
    }

    @Override
    public void onBackPressed() {
        BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
    }

    @Override
    protected boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the restored fragment manager still holds the receipt, so the flag is
        // recomputed from it rather than left false.
        receiptShown = getFragmentByTag("polInquiryReceiptFragment") != null;
        if (savedInstanceState == null)
            showInquiryFragment();
    }

    public void onEventMainThread(BankingEventHandler.PolInquiryEvent event) {
        dismissProgressDialog();
        // The key comparison ignores case; for that key no receipt is shown and receiptShown keeps
        // its value.
        if (!"serverfailure".equalsIgnoreCase(event.getResponse().getKey()))
            showReceipt(event.getResponse());
    }
}
