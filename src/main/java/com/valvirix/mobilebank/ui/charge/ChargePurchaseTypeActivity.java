/*
 * Shows the charge purchase type fragment on a fresh start and lets back pop it or finish the
 * activity. receiptShown is always false here.
 */
package com.valvirix.mobilebank.ui.charge;

import android.os.Bundle;

import app.util.BackNavigator;
import app.ui.base.PlainToolbarActivity;
import app.charge.ChargePurchaseTypeFragment;

public class ChargePurchaseTypeActivity extends PlainToolbarActivity {

    @Override
    protected boolean shouldReturnToMain() {
        // Unlike the other charge screens, this returns false, so it does not ask to return to the
        // main screen.
        return false;
    }

    @Override
    public void onBackPressed() {
        BackNavigator.popFragmentOrFinishSimple(this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) showPurchaseTypeFragment();
    }

    private void showPurchaseTypeFragment() {
        showFragment(
                ChargePurchaseTypeFragment.newInstance(),
                "chargePurchaseTypeFragment", true
        );
    }
}
