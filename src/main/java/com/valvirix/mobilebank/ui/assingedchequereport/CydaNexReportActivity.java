package com.valvirix.mobilebank.ui.assingedchequereport;

import android.os.Bundle;

import app.cydanex.CydaNexOperationListener;
import app.events.ChequeRequestFactory;
import app.ui.base.PlainToolbarActivity;
import app.util.BackNavigator;
import ui.cydanex.CydaNexListFragment;
import ui.cydanex.CydaNexReportFragment;

/**
 * The assigned cheque report: the filter form first, then the cheques the bank returned.
 */
public class CydaNexReportActivity extends PlainToolbarActivity implements CydaNexOperationListener {

    private boolean listShown = false;

    @Override
    protected boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(CydaNexReportFragment.newInstance(), "cydaNexReportFragment", true);
        }
    }

    @Override
    public void onBackPressed() {
        BackNavigator.popFragmentOrFinishSimple(this, listShown);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ChequeRequestFactory.CydaNexReportRequest event) {
        dismissProgressDialog();
        listShown = true;
        showFragment(CydaNexListFragment.newInstance(event.getResponse()), "cydaNexListFragment", true);
    }
}
