/*
 * Shows the virtual card inquiry form on a fresh start. When a VirtualCardInquiryRequest event
 * arrives on the main thread, it closes the progress dialog and shows a receipt built from the
 * PostalAddress in the response. receiptShown tells BackNavigator whether the receipt is on
 * screen.
 */
package com.valvirix.mobilebank.ui.card.virtualcardinquiry;

import android.os.Bundle;

import app.util.BackNavigator;
import app.ui.base.PlainToolbarActivity;
import virtualcard.inquiry.VirtualCardInquiryFragment;
import virtualcard.inquiry.VirtualCardInquiryReceiptFragment;
import app.events.CardRequestFactory;
import app.model.PostalAddress;

public class VirtualCardInquiryActivity extends PlainToolbarActivity {

    private boolean receiptShown = false;
    VirtualCardInquiryFragment inquiryFragment;

    @Override
    protected boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onBackPressed() {
        BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation nothing is added, because the restored fragments already fill the screen.
        // inquiryFragment then stays null.
        if (savedInstanceState == null) showInquiry();
    }

    public void onEventMainThread(CardRequestFactory.VirtualCardInquiryRequest event) {
        dismissProgressDialog();
        PostalAddress data = event.getResponse();
        showReceipt(data);
    }

    private void showReceipt(PostalAddress data) {
        // Flipped before the receipt is added, so the next back press is treated as leaving from
        // the receipt.
        receiptShown = true;
        showFragment(
                VirtualCardInquiryReceiptFragment.newInstance(data),
                "virtualCardInquiryReceiptFragment", true
        );
    }

    private void showInquiry() {
        inquiryFragment = VirtualCardInquiryFragment.newInstance();
        showFragment(
                inquiryFragment,
                "virtualCardInquiryFragment", true
        );
    }

}
