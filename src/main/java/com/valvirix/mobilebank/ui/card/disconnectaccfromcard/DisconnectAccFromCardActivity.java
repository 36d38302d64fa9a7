/*
 * Hosts the disconnect-account-from-card flow. On a first start it shows the input fragment. When
 * a DisconnectAccountFromCardRequest event arrives, it hides the progress dialog and shows a
 * receipt fragment built from the event's data. receiptShown is passed to BackNavigator on back
 * press and is rebuilt from the receipt fragment's tag after recreation.
 */
package com.valvirix.mobilebank.ui.card.disconnectaccfromcard;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.util.BackNavigator;

import app.events.CardRequestFactory;

import app.model.SimpleCode;

import app.ui.base.PlainToolbarActivity;

import app.ui.disconnectcard.DisconnectAccountFromCardFragment;

import app.ui.disconnectcard.DisconnectCardReceiptFragment;

public class DisconnectAccFromCardActivity extends PlainToolbarActivity {

    /**
     * True once the receipt is on screen; the field itself is not saved, so onCreate derives it
     * again from the fragment manager.
     */
    private boolean receiptShown = false;

    private void showReceipt(SimpleCode data) {
        receiptShown = true;
        DisconnectCardReceiptFragment receiptFrag = DisconnectCardReceiptFragment.newInstance(data,
                R.string.disconnect_account_from_card_receipt_message);
        showFragment(receiptFrag, "disconnectAccFromCardReceiptFragment", true);
    }

    private void showDisconnectFragment() {
        DisconnectAccountFromCardFragment disconnectFrag = DisconnectAccountFromCardFragment.newInstance();
        showFragment(disconnectFrag, "disconnectAccountFromCardFragment", true);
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
        // Checked on every create, so a recreated activity whose receipt fragment was restored
        // still reports it to back navigation.
        receiptShown = getFragmentByTag("disconnectAccFromCardReceiptFragment") != null;
        // Only a fresh start adds the first fragment; on recreation the fragments come back from
        // saved state.
        if (savedInstanceState == null) {
            showDisconnectFragment();
        }
    }

    public void onEventMainThread(CardRequestFactory.DisconnectAccountFromCardRequest request) {
        dismissProgressDialog();
        showReceipt(request.getData());
    }
}
