package com.valvirix.mobilebank.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ProgressDialog;
import app.persiandate.PersianDate;
import bankstub.BankServer;
import bankstub.SmsGateway;
import support.AppFlow;

/** The accounts menu item: account list, statement with its chart and PDF, account PIN. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static AccountActivity openAccounts() throws Exception {
        AppFlow.startBank();
        AppFlow.tapDrawerRow(AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD), R.string.navigation_title_account,
                R.string.navigation_title_account_operation);
        AccountActivity accounts = AppFlow.next(AccountActivity.class);
        fragment(accounts, "accountListFragment");
        return accounts;
    }

    private static Fragment fragment(final AccountActivity activity, final String tag) {
        AppFlow.waitUntil(tag, () -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.isResumed();
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The view of an id that the screen shows (a nested list repeats the ids of its host's layout). */
    private static View shown(View root, int id) {
        List<View> views = new ArrayList<>();
        AppFlow.collect(root, View.class, views);
        for (View view : views) {
            if (view.getId() == id && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + root.getResources().getResourceEntryName(id));
    }

    private static String texts(View root) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(root, TextView.class, views);
        StringBuilder texts = new StringBuilder();
        for (TextView view : views) {
            texts.append(view.getText()).append('\n');
        }
        return texts.toString();
    }

    /** The texts of each row of the screen's list, scrolled to one row after another (the screen lays out a few at a time). */
    private static String rows(View screen) {
        List<RecyclerView> lists = new ArrayList<>();
        AppFlow.collect(screen, RecyclerView.class, lists);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < lists.get(0).getAdapter().getItemCount(); i++) {
            lists.get(0).scrollToPosition(i);
            AppFlow.idle();
            RecyclerView.ViewHolder row = lists.get(0).findViewHolderForAdapterPosition(i);
            rows.append(row == null ? "" : texts(row.itemView));
        }
        return rows.toString();
    }

    private static View statementOfFirstAccount(AccountActivity accounts) {
        accounts.findViewById(R.id.account_details_operation_invoice).performClick();
        return fragment(accounts, "dorbeLorReceiptFragment").getView();
    }

    @Test
    public void statementShowsTheAccountAndItsChartAndPdf() throws Exception {
        AccountActivity accounts = openAccounts();
        View statement = statementOfFirstAccount(accounts);
        assertTrue(texts(statement).contains("IR490170000000101234567012"));

        shown(statement, R.id.invoice_pdf).performClick();
        final Intent[] viewed = new Intent[1];
        AppFlow.waitUntil("statement file opened", () -> {
            viewed[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return viewed[0] != null && Intent.ACTION_VIEW.equals(viewed[0].getAction());
        });
        assertEquals("application/pdf", viewed[0].getType());
        try (InputStream file = accounts.getContentResolver().openInputStream(viewed[0].getData())) {
            assertTrue(new String(file.readAllBytes(), "ISO-8859-1").startsWith("%PDF"));
        }

        shown(statement, R.id.invoice_chart).performClick();
        fragment(accounts, "extraDorbeLorFragment");
    }

    @Test
    public void statementOfADateRangeHoldsItsLinesAlone() throws Exception {
        AccountActivity accounts = openAccounts();
        View statement = statementOfFirstAccount(accounts);
        List<PersianDatePicker> range = new ArrayList<>();
        AppFlow.collect(statement, PersianDatePicker.class, range);
        PersianDate from = new PersianDate();
        from.setPersianDate(1405, 8, 10);
        PersianDate to = new PersianDate();
        to.setPersianDate(1405, 9, 10);
        range.get(0).setDisplayPersianDate(from);
        range.get(1).setDisplayPersianDate(to);
        shown(statement, R.id.invoice_advanced_search_confirm_btn).performClick();
        final Fragment first = accounts.getSupportFragmentManager().findFragmentByTag("dorbeLorReceiptFragment");
        AppFlow.waitUntil("statement of the range", () -> {
            Fragment page = accounts.getSupportFragmentManager().findFragmentByTag("dorbeLorReceiptFragment");
            return page != first && page.isResumed();
        });
        String lines = rows(accounts.getSupportFragmentManager().findFragmentByTag("dorbeLorReceiptFragment").getView());
        assertTrue(lines, lines.contains("Bill payment") && lines.contains("Transfer in"));
        assertFalse(lines, lines.contains("Salary") || lines.contains("Card purchase"));
    }

    private static void changePin(AccountActivity accounts, String current, String newPin, String confirm) {
        accounts.findViewById(R.id.account_details_operation_get_pass).performClick();
        View form = fragment(accounts, "accountPinFragment").getView();
        ((EditText) form.findViewById(R.id.account_pin_current_pass)).setText(current);
        ((EditText) form.findViewById(R.id.account_pin_new_pass)).setText(newPin);
        ((EditText) form.findViewById(R.id.account_pin_new_pass_confirm)).setText(confirm);
        form.findViewById(R.id.account_pin_confirm_btn).performClick();
        AppFlow.idle();
    }

    @Test
    public void changedPinIsTheAccountsNewPin() throws Exception {
        AccountActivity accounts = openAccounts();
        changePin(accounts, "1357", "8080", "8080");
        View receipt = fragment(accounts, "accountPinReceiptFragment").getView();
        assertTrue(texts(receipt).contains("8080"));
        assertEquals("8080", BankServer.bank().customers.get(0).accounts.get(0).pin);
    }

    @Test
    public void forgottenPinIsToldForTheCardOfTheAccount() throws Exception {
        AccountActivity accounts = openAccounts();
        accounts.findViewById(R.id.account_details_operation_get_pass).performClick();
        View form = fragment(accounts, "accountPinFragment").getView();
        form.findViewById(R.id.account_forget_pass_switch).performClick();
        ((EditText) form.findViewById(R.id.account_pin_card_number)).setText("6037991012345678");
        ((EditText) form.findViewById(R.id.card_pin2)).setText("58213");
        form.findViewById(R.id.account_pin_confirm_btn).performClick();
        View receipt = fragment(accounts, "accountPinReceiptFragment").getView();
        assertTrue(texts(receipt).contains("1357"));
    }

    /** SMS mode: the account list from the dashboard's menu. */
    private static AccountActivity accountsBySms(DashboardActivity dashboard) {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_account, R.string.navigation_title_account_operation);
        AccountActivity accounts = AppFlow.next(AccountActivity.class);
        fragment(accounts, "accountListFragment");
        return accounts;
    }

    /** SMS mode: the request goes out, and the bank's answer opens the screen showing the given fragment. */
    private static String answerBySms(String tag) {
        AppFlow.idle();
        AppFlow.pump();
        AccountActivity receipt = AppFlow.next(AccountActivity.class);
        fragment(receipt, tag);
        return texts(receipt.getWindow().getDecorView());
    }

    /** SMS mode: the first account's balance or statement, asked with its PIN. */
    private static String askBySms(DashboardActivity dashboard, int operation, String receiptTag) {
        AccountActivity accounts = accountsBySms(dashboard);
        accounts.findViewById(operation).performClick();
        View form = fragment(accounts, "accountGetPinFragment").getView();
        ((EditText) form.findViewById(R.id.account_get_pin_pin)).setText("1357");
        form.findViewById(R.id.account_get_pin_confirm_btn).performClick();
        return answerBySms(receiptTag);
    }

    private static DashboardActivity registerBySms() {
        return AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679");
    }

    @Test
    public void balanceAndStatementBySms() throws Exception {
        AppFlow.startBank();
        String balance = askBySms(registerBySms(), R.id.account_details_operation_balance, "accountBalanceReceiptFragment");
        assertTrue(balance, balance.contains("0101234567012") && balance.contains("120,000,000"));
        AppFlow.closeAll();
        String statement = askBySms(AppFlow.loginBySms(AppFlow.SARA, AppFlow.SARA_PASSWORD),
                R.id.account_details_operation_invoice, "fragmentDorbeLorListView");
        assertTrue(statement, statement.contains("15,000,000") && statement.contains("08/15"));
    }

    @Test
    public void accountListRefreshedBySms() throws Exception {
        AppFlow.startBank();
        AccountActivity accounts = accountsBySms(registerBySms());
        BankServer.bank().customers.get(0).accounts.remove(1);
        shadowOf(accounts).clickMenuItem(R.id.menu_sms);
        String list = answerBySms("accountListFragment");
        assertTrue(list, list.contains("0101234567012") && !list.contains("0101234567028"));
    }

    @Test
    public void pinChangedBySmsIsTheAccountsNewPin() throws Exception {
        AppFlow.startBank();
        changePin(accountsBySms(registerBySms()), "1357", "8080", "8080");
        String receipt = answerBySms("accountPinReceiptFragment");
        assertTrue(receipt, receipt.contains("0101234567012") && receipt.contains("8080"));
        assertEquals("8080", BankServer.bank().customers.get(0).accounts.get(0).pin);
    }

    private static String errorShown() {
        AppFlow.waitUntil("error dialog", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void forgottenPinBySmsGoesToThePhone() throws Exception {
        AppFlow.startBank();
        AccountActivity accounts = accountsBySms(registerBySms());
        accounts.findViewById(R.id.account_details_operation_get_pass).performClick();
        View form = fragment(accounts, "accountPinFragment").getView();
        form.findViewById(R.id.account_forget_pass_switch).performClick();
        ((EditText) form.findViewById(R.id.account_pin_card_number)).setText("6037991012345678");
        ((EditText) form.findViewById(R.id.card_pin2)).setText("58213");
        form.findViewById(R.id.account_pin_confirm_btn).performClick();
        AppFlow.idle();
        SmsGateway.collectSent();
        assertTrue(BankServer.bank().outbox.get(0).body.endsWith("1357"));
        assertTrue(answerBySms("accountPinReceiptFragment").contains("0101234567012"));
    }

    @Test
    public void wrongCurrentPinIsRefusedByTheBank() throws Exception {
        AccountActivity accounts = openAccounts();
        changePin(accounts, "1111", "8080", "8080");
        String error = errorShown();
        assertTrue(error, error.contains("The account PIN is wrong."));
        assertEquals("1357", BankServer.bank().customers.get(0).accounts.get(0).pin);
    }

    @Test
    public void newPinAndItsConfirmMustMatch() throws Exception {
        AccountActivity accounts = openAccounts();
        changePin(accounts, "1357", "8080", "8081");
        assertTrue(errorShown().contains(accounts.getString(R.string.new_account_pin_and_confirm_account_pin_do_not_match_error_message)));
        assertNotNull(accounts.getSupportFragmentManager().findFragmentByTag("accountPinFragment"));
        assertEquals("1357", BankServer.bank().customers.get(0).accounts.get(0).pin);
    }
}
