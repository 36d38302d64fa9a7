/*
 * Shows the Belnotix inquiry form first. When a ChequeBelnotixInquiryRequest event arrives, it
 * dismisses the progress dialog and shows a receipt built from the event data. isReceiptShown
 * tells BackNavigator whether a receipt has been shown.
 */
package com.valvirix.mobilebank.ui.sayadinquiry;

import android.os.Bundle;

import app.ui.base.PlainToolbarActivity;
import app.events.ChequeRequestFactory;
import app.model.OptionGroup;
import belnotix.BelnotixInquiryFormFragment;
import belnotix.BelnotixInquiryReceiptFragment;
import app.util.BackNavigator;

/**
 * Hosts the Belnotix inquiry form and its receipt.
 */
public class BelnotixInquiryActivity extends PlainToolbarActivity {
    /**
     * Set once a receipt is shown and never cleared while this instance lives.
     */
    private boolean isReceiptShown = false;
    @Override
    protected boolean shouldReturnToMain() {
        return true;
    }

    private void showReceipt(OptionGroup data) {
        isReceiptShown = true;
        BelnotixInquiryReceiptFragment fragment = BelnotixInquiryReceiptFragment.newInstance(data);
        showFragment(fragment, "belnotixInquiryReceiptFragment", true);
    }

    private void showInquiryForm() {
        BelnotixInquiryFormFragment fragment = BelnotixInquiryFormFragment.newInstance();
        showFragment(fragment, "belnotixInquiryFragment", true);
    }

    @Override
    public void onBackPressed() {
        BackNavigator.popFragmentOrFinishSimple(this, isReceiptShown);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragments, so the form is only
        // added on first creation.
        if (savedInstanceState == null) showInquiryForm();
    }
    public void onEventMainThread(ChequeRequestFactory.ChequeBelnotixInquiryRequest event) {
        dismissProgressDialog();
        showReceipt(event.getData());
    }


}
