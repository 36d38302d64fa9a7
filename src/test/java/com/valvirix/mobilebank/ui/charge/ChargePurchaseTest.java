package com.valvirix.mobilebank.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Menu;
import android.view.SubMenu;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.login.LoginActivity;
import com.valvirix.mobilebank.ui.login.setting.LoginSettingActivity;
import com.valvirix.mobilebank.ui.chargeLogReport.ChargeLast5Activity;
import com.valvirix.mobilebank.ui.chargeLogReport.ChargeReportByDateActivity;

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
 * SIM charge from the menu: operator, amount, paying account, receipt with the charge's
 * PIN; the charge report of the last five then lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargePurchaseTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @Before
    public void bankOfTest() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static DashboardActivity dashboard;

    private static ChargePurchaseActivity openForm() {
        dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        AppFlow.waitUntil("accounts", () -> !AppState.getData().getCustomer().getAccounts().isEmpty());
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_sim_charge);
        ChargePurchaseActivity screen = AppFlow.next(ChargePurchaseActivity.class);
        AppFlow.waitUntil("charge amounts", () -> AppState.getUserData().getChargeAmounts() != null
                && !AppState.getUserData().getChargeAmounts().getAccountIbans().isEmpty());
        return screen;
    }

    private static void chooseSource(Activity screen, int row) {
        screen.findViewById(R.id.general_number_stub_id).performClick();
        AppFlow.idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.general_number_list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppFlow.idle();
    }

    /** A top-up form: MTN, the card, the mobile number, a free amount and the card's PIN2. */
    private static ChargePurchaseActivity topUpForm(String mobile, String pin2) {
        return fillTopUp(openForm(), mobile, pin2);
    }

    private static ChargePurchaseActivity fillTopUp(ChargePurchaseActivity screen, String mobile, String pin2) {
        ((CompoundButton) screen.findViewById(R.id.use_top_up_charge_switch)).setChecked(true);
        AppFlow.idle();
        screen.findViewById(R.id.mtn_operator).performClick();
        chooseSource(screen, 0);
        ((EditText) screen.findViewById(R.id.phone_number)).setText(mobile);
        ((EditText) screen.findViewById(R.id.amount)).setText("20000");
        ((EditText) screen.findViewById(R.id.card_pin2)).setText(pin2);
        return screen;
    }

    /** Pays the MTN top-up: the form shows the amount with its 9% tax first, and its okay button sends it. */
    private static void payWithFee(ChargePurchaseActivity screen) {
        screen.findViewById(R.id.charge_purchase_pay_btn).performClick();
        AppFlow.idle();
        assertTrue(dialogMessage(), dialogMessage().contains("21,800"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
    }

    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void buysPinChargeFromAccount() throws Exception {
        final ChargePurchaseActivity screen = openForm();
        // The phone has an app that takes images.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ShareActivity");
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
        images.addDataType("image/*");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(viewer, images);
        screen.findViewById(R.id.mci_operator).performClick();
        chooseSource(screen, 0);
        // The charge's PIN form asks no account PIN: the logged-in session pays.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.payment_account_pin).getVisibility());
        screen.findViewById(R.id.charge_purchase_pay_btn).performClick();
        AppFlow.waitUntil("receipt", () -> screen.getSupportFragmentManager().findFragmentByTag("chargePurchaseReceiptFragment") != null);
        Bank.Charge charge = BankServer.bank().charges.get(0);
        assertEquals(10000L, charge.amount);
        assertEquals(80000000L - 10000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234541009").balance);
        assertTrue(((TextView) screen.findViewById(R.id.receipt_charge_purchase_charge_pin)).getText().toString().contains(charge.pin));

        // The receipt is shared with the app that takes images, and that app can read the image it is sent.
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.share_action_provider, 0);
        SubMenu apps = menu.findItem(R.id.share_action_provider).getSubMenu();
        apps.performIdentifierAction(apps.getItem(0).getItemId(), 0);
        Uri image = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertTrue(screen.getContentResolver().openInputStream(image).read() != -1);

        AppFlow.tapDrawerRow(dashboard, R.string.charge_last5_list);
        final ChargeLast5Activity report = AppFlow.next(ChargeLast5Activity.class);
        AppFlow.waitUntil("last five charges", () -> report.getSupportFragmentManager().findFragmentByTag("chargeLast5Fragment") != null);
        AppFlow.idle();
        assertEquals(charge.pin, ((TextView) report.findViewById(R.id.charge_log_pin)).getText().toString());
    }

    /** A top-up by card reaches the other mobile; the charge report of today's date then lists it. */
    @Test
    public void topsUpByCardThenReportsByDate() {
        final ChargePurchaseActivity screen = topUpForm("09351112233", "58213");
        payWithFee(screen);
        AppFlow.waitUntil("receipt", () -> screen.getSupportFragmentManager().findFragmentByTag("chargePurchaseReceiptFragment") != null);
        Bank.Charge charge = BankServer.bank().charges.get(0);
        assertTrue(charge.topUp);
        assertEquals("09351112233", charge.mobile);
        assertEquals(125000000L - 20000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234567012").balance);

        AppFlow.tapDrawerRow(dashboard, R.string.charge_report_by_date);
        final ChargeReportByDateActivity report = AppFlow.next(ChargeReportByDateActivity.class);
        report.findViewById(R.id.charge_date_report_btn).performClick();
        AppFlow.waitUntil("charges of the day", () -> report.getSupportFragmentManager().findFragmentByTag("chargeLast55Fragment") != null);
        AppFlow.idle();
        assertEquals("20,000 " + report.getString(R.string.rial), ((TextView) report.findViewById(R.id.charge_log_amount)).getText().toString());
    }

    /** A mobile number too short is caught on the form; a wrong PIN2 is refused by the bank, and no money moves. */
    @Test
    public void refusesShortMobileAndWrongPin2() {
        final ChargePurchaseActivity screen = topUpForm("0935111", "11111");
        screen.findViewById(R.id.charge_purchase_pay_btn).performClick();
        AppFlow.idle();
        String caught = dialogMessage();
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) screen.findViewById(R.id.phone_number)).setText("09351112233");
        payWithFee(screen);
        AppFlow.waitUntil("refusal", () -> screen.getString(R.string.card_pin2_mismatched).equals(dialogMessage()));
        assertEquals(screen.getString(R.string.incorrect_mobile_no_format_error_message), caught);
        assertTrue(BankServer.bank().charges.isEmpty());
    }

    /**
     * SMS mode: the charge form with MCI chosen, its amounts as the phone kept them from its last
     * Internet session. The phone registered by SMS; the login screen's settings switch it to the
     * Internet, where Mobile charge brings the amounts, then back to SMS for the SMS login.
     */
    private static ChargePurchaseActivity mciFormBySms(boolean cards) throws Exception {
        AppFlow.logOff(AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679"));
        DashboardActivity internet = AppFlow.loginToDashboard(connection(R.id.login_setting_internet), AppFlow.SARA, AppFlow.SARA_PASSWORD);
        AppFlow.tapDrawerRow(internet, R.string.navigation_title_sim_charge);
        ChargePurchaseActivity online = AppFlow.next(ChargePurchaseActivity.class);
        AppFlow.waitUntil("charge amounts", () -> !AppState.getUserData().getChargeAmounts().getAccountIbans().isEmpty());
        online.onBackPressed();
        AppFlow.dismissDeadlineDialog();
        AppFlow.logOff(internet);
        connection(R.id.login_setting_sms);
        DashboardActivity sms = AppFlow.loginBySms(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        if (cards) {
            AppFlow.cardsBySms(sms);
        }
        AppFlow.tapDrawerRow(sms, R.string.navigation_title_sim_charge);
        ChargePurchaseActivity screen = AppFlow.next(ChargePurchaseActivity.class);
        screen.findViewById(R.id.mci_operator).performClick();
        return screen;
    }

    /** The login screen's settings: the way to the bank chosen, then back to the login screen. */
    private static LoginActivity connection(int way) {
        LoginActivity login = AppFlow.launch(LoginActivity.class);
        login.findViewById(R.id.login_setting).performClick();
        LoginSettingActivity settings = AppFlow.next(LoginSettingActivity.class);
        settings.findViewById(way).performClick();
        settings.onBackPressed();
        AppFlow.idle();
        return login;
    }

    /** Pays 10,000 by SMS; the bank's answer opens the receipt, which shows the amount and the charge's PIN. */
    private static void payBySmsShowsPin(ChargePurchaseActivity screen) {
        screen.findViewById(R.id.charge_purchase_pay_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        final ChargePurchaseActivity receipt = AppFlow.next(ChargePurchaseActivity.class);
        AppFlow.waitUntil("receipt", () -> receipt.getSupportFragmentManager().findFragmentByTag("chargePurchaseReceiptFragment") != null);
        String pin = BankServer.bank().charges.get(0).pin;
        assertEquals(pin, ((TextView) receipt.findViewById(R.id.receipt_charge_purchase_charge_pin)).getText().toString());
        assertEquals("10,000", ((TextView) receipt.findViewById(R.id.receipt_charge_purchase_amount)).getText().toString());
    }

    /** SMS mode: a PIN charge from the account by SMS (CPA). */
    @Test
    public void buysPinChargeBySms() throws Exception {
        ChargePurchaseActivity screen = mciFormBySms(false);
        chooseSource(screen, 0);
        payBySmsShowsPin(screen);
        assertEquals(80000000L - 10000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234541009").balance);
    }

    /** SMS mode: a PIN charge by card by SMS (CPC), with the card's PIN2. */
    @Test
    public void buysPinChargeByCardBySms() throws Exception {
        ChargePurchaseActivity screen = mciFormBySms(true);
        AppFlow.chooseSource(screen, "6037991012345678");
        ((EditText) screen.findViewById(R.id.card_pin2)).setText("58213");
        payBySmsShowsPin(screen);
        assertEquals(125000000L - 10000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234567012").balance);
    }

    /** SMS mode: the top-up is sent by SMS and the bank's answer opens its receipt. */
    @Test
    public void topsUpBySms() {
        DashboardActivity sms = AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679");
        AppFlow.cardsBySms(sms);
        AppFlow.tapDrawerRow(sms, R.string.navigation_title_sim_charge);
        ChargePurchaseActivity screen = fillTopUp(AppFlow.next(ChargePurchaseActivity.class), "09351112233", "58213");
        payWithFee(screen);
        AppFlow.idle();
        AppFlow.pump();
        final ChargePurchaseActivity receipt = AppFlow.next(ChargePurchaseActivity.class);
        AppFlow.waitUntil("receipt", () -> receipt.getSupportFragmentManager().findFragmentByTag("chargePurchaseReceiptFragment") != null);
        assertEquals("09351112233", BankServer.bank().charges.get(0).mobile);
        assertEquals(125000000L - 20000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234567012").balance);
    }
}
