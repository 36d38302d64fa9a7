/*
 * Shows a date-based charge report form on a fresh start. Its ChargeLogRequest reply is shown with
 * the same list fragment as the last-five screen, but under the charge_report_by_date title.
 */
package com.valvirix.mobilebank.ui.chargeLogReport;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.util.List;

import app.util.BackNavigator;
import app.ui.base.PlainToolbarActivity;
import chargelog.ChargeListView;
import ui.charge.ChargeLast5Fragment;
import ui.charge.ChargeReportByDateFragment;
import app.events.ChargeRequestFactory;

public class ChargeReportByDateActivity extends PlainToolbarActivity implements ChargeListView {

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
        if (savedInstanceState == null) showReportFragment();
    }

    public void onEventMainThread(ChargeRequestFactory.ChargeLogRequest event) {
        dismissProgressDialog();
        // Each reply adds a new list fragment under the tag "chargeLast55Fragment", on top of the
        // form.
        showFragment(
                ChargeLast5Fragment.createInstance((List) event.getResponse(), R.string.charge_report_by_date),
                "chargeLast55Fragment", true
        );
    }

    private void showReportFragment(){
        showFragment(ChargeReportByDateFragment.createInstance(), "chargeReportByDateFragment", true);
    }
}
