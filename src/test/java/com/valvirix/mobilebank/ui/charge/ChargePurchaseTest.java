package com.valvirix.mobilebank.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.NavigationMenuItem;
import com.valvirix.mobilebank.ui.chargeLogReport.ChargeLast5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppState;
import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/**
 * SIM charge from the menu: operator, amount, paying account and its PIN, receipt with the charge's
 * PIN; the charge report of the last five then lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargePurchaseTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @Before
    public void login() throws Exception {
        AppFlow.startBank();
        AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        AppFlow.waitUntil("accounts", () -> !AppState.getData().getCustomer().getAccounts().isEmpty());
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    @Test
    public void buysPinChargeFromAccount() {
        final ChargePurchaseActivity screen = AppFlow.open(ChargePurchaseActivity.class, NavigationMenuItem.CHARGE.getIntent());
        AppFlow.waitUntil("charge amounts", () -> AppState.getUserData().getChargeAmounts() != null
                && !AppState.getUserData().getChargeAmounts().getAccountIbans().isEmpty());
        screen.findViewById(R.id.mci_operator).performClick();
        screen.findViewById(R.id.general_number_stub_id).performClick();
        AppFlow.idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.general_number_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppFlow.idle();
        ((EditText) screen.findViewById(R.id.payment_account_pin)).setText("4680");
        screen.findViewById(R.id.charge_purchase_pay_btn).performClick();
        AppFlow.waitUntil("receipt", () -> screen.getSupportFragmentManager().findFragmentByTag("chargePurchaseReceiptFragment") != null);
        Bank.Charge charge = BankServer.bank().charges.get(0);
        assertEquals(10000L, charge.amount);
        assertEquals(80000000L - 10000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234541009").balance);
        assertTrue(((TextView) screen.findViewById(R.id.receipt_charge_purchase_charge_pin)).getText().toString().contains(charge.pin));

        final ChargeLast5Activity report = AppFlow.open(ChargeLast5Activity.class, new Intent(screen, ChargeLast5Activity.class));
        AppFlow.waitUntil("last five charges", () -> report.getSupportFragmentManager().findFragmentByTag("chargeLast5Fragment") != null);
        AppFlow.idle();
        assertEquals(charge.pin, ((TextView) report.findViewById(R.id.charge_log_pin)).getText().toString());
    }
}
