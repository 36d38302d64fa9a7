/*
 * Hosts gift card issuance. On a first start it shows GiftCardIssuanceFragment. It forwards
 * captcha image bytes from a GiftCardIssuanceCaptchaRequest event to that fragment, and shows a
 * receipt when a GiftCardIssuanceConfirmRequest event arrives. Each handler dismisses the progress
 * dialog first, and receiptShown is passed to BackNavigator when back is pressed.
 */
package com.valvirix.mobilebank.ui.card.giftcardissuance;

import android.os.Bundle;

import app.util.BackNavigator;

import app.events.CardRequestFactory;

import app.model.AddressBase;

import app.ui.base.PlainToolbarActivity;

import giftcard.GiftCardIssuanceReceiptFragment;

public class GiftCardIssuanceActivity extends PlainToolbarActivity {
    /**
     * Set in showIssuance on first create; after recreation the captcha handler looks it up by tag.
     */
    private GiftCardIssuanceCaptchaListener issuanceFragment;
    private boolean receiptShown = false;

    private void showReceipt(AddressBase data) {
        receiptShown = true;
        GiftCardIssuanceReceiptFragment issuanceReceiptFragment = GiftCardIssuanceReceiptFragment.newInstance(data);
        showFragment(issuanceReceiptFragment, "giftCardIssuanceReceiptFragment", true);
    }

    private void showIssuance() {
        GiftCardIssuanceFragment frag = GiftCardIssuanceFragment.newInstance();
        showFragment(frag, "giftCardIssuanceFragment", true);
        issuanceFragment = frag;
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
        // Only a fresh start adds the issuance fragment; after recreation the field is null and
        // the fragment is found by tag when a captcha arrives.
        if (savedInstanceState == null) showIssuance();
    }

    public void onEventMainThread(CardRequestFactory.GiftCardIssuanceConfirmRequest request) {
        dismissProgressDialog();
        showReceipt(request.getData());
    }

    public void onEventMainThread(CardRequestFactory.GiftCardIssuanceCaptchaRequest request) {
        dismissProgressDialog();
        // Falls back to the tag used in showIssuance; the cast works because
        // GiftCardIssuanceFragment implements this listener.
        if (issuanceFragment == null)
            issuanceFragment = (GiftCardIssuanceCaptchaListener) getFragmentByTag("giftCardIssuanceFragment");
        issuanceFragment.showCaptcha(request.getData());
    }

    /**
     * Callback through which the activity passes a captcha image to the issuance fragment.
     */
    public interface GiftCardIssuanceCaptchaListener {
        public void showCaptcha(byte[] imageBytes);
    }
}
