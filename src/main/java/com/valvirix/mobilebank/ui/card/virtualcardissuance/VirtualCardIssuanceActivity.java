/*
 * Moves between the three fragments, with each step driven by a main-thread event. The issuance
 * response opens the confirm screen, and the confirm response opens the receipt. Both steps close
 * the progress dialog first and pass the AccountDetails response straight into the next fragment.
 * Only reaching the receipt sets receiptShown, which changes back-press handling.
 */
package com.valvirix.mobilebank.ui.card.virtualcardissuance;

import android.os.Bundle;

import app.util.BackNavigator;
import app.ui.base.PlainToolbarActivity;
import app.virtualcard.VirtualCardIssuanceConfirmFragment;
import app.virtualcard.VirtualCardIssuanceFragment;
import app.virtualcard.VirtualCardReceiptFragment;
import app.events.CardRequestFactory;
import app.model.AccountDetails;

/**
 * Virtual card issuance flow
 * Fragments are:
 * 1. {@link VirtualCardIssuanceFragment}
 * 2. {@link VirtualCardIssuanceConfirmFragment}
 * 3. {@link VirtualCardReceiptFragment}
 */
public class VirtualCardIssuanceActivity extends PlainToolbarActivity {

    private boolean receiptShown = false;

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
        // Only a fresh start adds the first step, because after recreation the back stack is
        // restored as it was.
        if (savedInstanceState == null) showIssuance();
    }

    /**
     * The first server reply leads to confirmation and not to a receipt, so receiptShown is left
     * false and back still returns to the form.
     */
    public void onEventMainThread(CardRequestFactory.VirtualCardIssuanceRequest event) {
        dismissProgressDialog();
        AccountDetails data = event.getResponse();
        showConfirm(data);
    }

    /**
     * The second reply ends the flow, and its AccountDetails are rendered as the receipt.
     */
    public void onEventMainThread(CardRequestFactory.VirtualCardIssuanceConfirmRequest event) {
        dismissProgressDialog();
        AccountDetails data = event.getResponse();
        showReceipt(data);
    }

    private void showReceipt(AccountDetails data) {
        receiptShown = true;
        showFragment(
                VirtualCardReceiptFragment.newInstance(data),
                "virtualCardIssuanceReceiptFragment", true
        );
    }

    private void showConfirm(AccountDetails data) {
        showFragment(
                VirtualCardIssuanceConfirmFragment.newInstance(data),
                "virtualCardIssuanceConfirmFragment", true
        );
    }

    private void showIssuance() {
        showFragment(
                VirtualCardIssuanceFragment.newInstance(),
                "virtualCardIssuanceFragment", true
        );
    }

}
