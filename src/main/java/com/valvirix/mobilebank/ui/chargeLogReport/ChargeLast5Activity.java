/*
 * Shows the last five charges. Every creation sends a MessageEntry of type LAST5CHARGE with an
 * empty message through BankingFacade.openLoanDetail. The ChargeLogRequest event then closes the
 * progress dialog and shows the response list in ChargeLast5Fragment under the charge_last5_list
 * title.
 */
package com.valvirix.mobilebank.ui.chargeLogReport;

import android.os.Bundle;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChargeReportType;

import java.util.List;

import app.util.BackNavigator;
import app.ui.base.PlainToolbarActivity;
import chargelog.ChargeListView;
import ui.charge.ChargeLast5Fragment;
import app.events.ChargeRequestFactory;
import app.model.MessageEntry;
import app.navigation.BankingFacade;

public class ChargeLast5Activity extends PlainToolbarActivity implements ChargeListView {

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
        // This runs without checking savedInstanceState, so recreation sends the request again and
        // adds a fresh list fragment when the reply arrives.
        loadLast5Charges();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onEventMainThread(ChargeRequestFactory.ChargeLogRequest event) {
        dismissProgressDialog();
        showFragment(
                ChargeLast5Fragment.createInstance((List) event.getResponse(), R.string.charge_last5_list),
                "chargeLast5Fragment", true
        );
    }
    private void loadLast5Charges() {
        MessageEntry request = new MessageEntry();
        request.setMessageType(ChargeReportType.LAST5CHARGE);
        request.setMessage("");
        BankingFacade.openLoanDetail(this, request);
    }

}
