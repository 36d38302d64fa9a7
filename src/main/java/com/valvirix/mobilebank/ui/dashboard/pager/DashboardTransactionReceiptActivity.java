package com.valvirix.mobilebank.ui.dashboard.pager;

import android.os.Bundle;

import app.service.ReceiptNavigator;
import app.ui.base.PlainToolbarActivity;
import app.util.BackNavigator;

/**
 * The receipt of a transaction tapped in the dashboard's recent list, found by its id.
 */
public class DashboardTransactionReceiptActivity extends PlainToolbarActivity {

    @Override
    public boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onBackPressed() {
        BackNavigator.popFragmentOrFinishSimple(this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReceiptNavigator.showReceipt(this, getIntent().getStringExtra("transactionId"), false);
    }
}
