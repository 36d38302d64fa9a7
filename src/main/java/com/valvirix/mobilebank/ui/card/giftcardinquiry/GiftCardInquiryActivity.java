/*
 * Drives a gift card inquiry through three request events. A StepOne event shows the confirm
 * fragment with the returned record. A Captcha event hands image bytes to that fragment through
 * GiftCardInquiryCaptchaListener. An IssuanceConfirm event shows the issuance receipt. Each
 * handler first dismisses the progress dialog, and receiptShown feeds back navigation and is
 * rebuilt from the receipt tag in onCreate.
 */
package com.valvirix.mobilebank.ui.card.giftcardinquiry;

import android.os.Bundle;

import app.util.BackNavigator;

import app.events.CardRequestFactory;

import app.giftcard.GiftCardInquiryFragment;

import app.model.AddressBase;

import app.model.ExtendedRecord;

import app.ui.base.PlainToolbarActivity;

import giftcard.GiftCardIssuanceReceiptFragment;

public class GiftCardInquiryActivity extends PlainToolbarActivity {
    /**
     * Set by showConfirm, or looked up by tag after recreation, so a captcha event arriving before
     * the confirm step would find it null.
     */
    private GiftCardInquiryCaptchaListener confirmFragment;
    private boolean receiptShown = false;

    private void showConfirm(ExtendedRecord data) {
        GiftCardInquiryConfirmFragment confirmFrag = GiftCardInquiryConfirmFragment.newInstance(data);
        showFragment(confirmFrag, "giftCardInquiryConfirmFragment", true);
        confirmFragment = confirmFrag;
    }

    private void showInquiry() {
        GiftCardInquiryFragment inquiryFrag = GiftCardInquiryFragment.newInstance();
        showFragment(inquiryFrag, "giftCardInquiryFragment", true);
    }

    private void showIssuanceReceipt(AddressBase data) {
        receiptShown = true;
        GiftCardIssuanceReceiptFragment receiptFrag = GiftCardIssuanceReceiptFragment.newInstance(data);
        // Puts the isGiftCardInquiry extra on this activity's own intent, and does so before the
        // receipt fragment is shown.
        getIntent().putExtra("isGiftCardInquiry", true);
        showFragment(receiptFrag, "giftCardIssuanceReceiptFragment", true);
    }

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
        // Rebuilt on every create, because the field resets to false when the activity is
        // recreated.
        receiptShown = getFragmentByTag("giftCardIssuanceReceiptFragment") != null;
        if (savedInstanceState == null) {
            showInquiry();
        }
    }

    public void onEventMainThread(CardRequestFactory.GiftCardInquiryCaptchaRequest request) {
        dismissProgressDialog();
        // After recreation the field starts null, so the fragment is recovered by the tag
        // showConfirm used. The cast needs the tagged fragment to implement the listener, as
        // GiftCardInquiryConfirmFragment does.
        if (confirmFragment == null) {
            confirmFragment = (GiftCardInquiryCaptchaListener) getFragmentByTag("giftCardInquiryConfirmFragment");
        }
        confirmFragment.showCaptcha(request.getData());
    }

    public void onEventMainThread(CardRequestFactory.GiftCardInquiryStepOneRequest request) {
        dismissProgressDialog();
        showConfirm(request.getData());
    }

    public void onEventMainThread(CardRequestFactory.GiftCardIssuanceConfirmRequest request) {
        dismissProgressDialog();
        showIssuanceReceipt(request.getData());
    }

    /**
     * Lets the activity pass a captcha image to the confirm step without depending on the
     * fragment's concrete class.
     */
    public interface GiftCardInquiryCaptchaListener {
        public void showCaptcha(byte[] imageBytes);
    }
}
