/*
 * Runs the flow for linking an account to a card. On a fresh start it shows the link fragment and
 * keeps a reference to it, so that radio-button clicks can set that fragment's default-account
 * flag to "Y" or "N". A LinkAccountToCardRequest event delivered on the main thread closes the
 * progress dialog and replaces the form with a receipt. Once the receipt is up, receiptShown
 * changes how BackNavigator handles the back press.
 */
package com.valvirix.mobilebank.ui.card.linkaccounttocard;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.valvirix.bminew.R;

import app.util.BackNavigator;
import app.ui.base.PlainToolbarActivity;
import app.events.CardRequestFactory;
import app.linkaccount.LinkAccountToCardFragment;
import app.ui.disconnectcard.DisconnectCardReceiptFragment;
import app.model.SimpleCode;

public class LinkAccountToCardActivity extends PlainToolbarActivity {

    private boolean receiptShown = false;
    private int receiptMessageRes;
    /**
     * Must be non-null before onRadioButtonClicked runs, because that method calls into it without
     * a check.
     */
    LinkAccountToCardFragment fragment;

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
        // After recreation the fragment manager has already restored the link fragment, so it is
        // looked up by the same tag instead of being created again.
        if (savedInstanceState == null)
            showLinkFragment();
        else
            fragment = (LinkAccountToCardFragment) getFragmentByTag("linkAccountToCardFragment");
    }

    public void onEventMainThread(CardRequestFactory.LinkAccountToCardRequest event) {
        dismissProgressDialog();
        // A request flag of "Y" selects the default-account receipt message, and any other value
        // selects the plain link message.
        receiptMessageRes = event.getRequest().getEmail().equals("Y")
                ? R.string.link_default_account_to_card_receipt_message : R.string.link_account_to_card_receipt_message;
        showReceipt(event.getResponse());
    }

    private void showReceipt(SimpleCode data) {
        // Set before the fragment is shown, so a back press from then on is routed as a
        // post-receipt exit.
        receiptShown = true;
        showFragment(
                DisconnectCardReceiptFragment.newInstance(data, receiptMessageRes),
                "linkAccountToCardReceiptFragment", true
        );
    }

    private void showLinkFragment() {
        fragment = LinkAccountToCardFragment.newInstance();
        showFragment(
                fragment,
                "linkAccountToCardFragment", true
        );
    }

    /**
     * Only the button that is now checked writes its flag, so a click that leaves a button
     * unchecked changes nothing.
     */
    public void onRadioButtonClicked(View view) {

        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_changeDefaultAcc:
                if (checked)
                    fragment.setDefaultAccountFlag("Y");
                break;
            case R.id.radio_linkAccToCard:
                if (checked)
                    fragment.setDefaultAccountFlag("N");
                break;
        }
    }
}
