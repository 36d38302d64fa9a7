package com.valvirix.mobilebank.ui.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardServicesTest;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.history.HistoryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppState;
import bankstub.BankServer;
import support.AppFlow;

/**
 * Insurance premium from the menu: the insurers' list from the bank, insurer, id, amount, account PIN,
 * receipt, reopened from the history; and the same by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class InsurancePaymentTest {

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

    private DashboardActivity dashboard;

    private InsurancePaymentActivity openForm() {
        dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        AppFlow.waitUntil("accounts", () -> !AppState.getData().getCustomer().getAccounts().isEmpty());
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_insurance);
        final InsurancePaymentActivity screen = AppFlow.next(InsurancePaymentActivity.class);
        AppFlow.waitUntil("payment form", () -> screen.getSupportFragmentManager().findFragmentByTag("insurancePaymentFragment") != null);
        return screen;
    }

    private static void chooseFirstSource(InsurancePaymentActivity screen) {
        screen.findViewById(R.id.general_number_stub_id).performClick();
        AppFlow.idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.general_number_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppFlow.idle();
    }

    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void paysPremiumFromAccount() {
        final InsurancePaymentActivity screen = openForm();
        Spinner insurers = screen.findViewById(R.id.insurance_code_list);
        assertEquals(2, insurers.getAdapter().getCount());
        insurers.setSelection(1);
        ((EditText) screen.findViewById(R.id.insurance_id)).setText("4455667788");
        ((EditText) screen.findViewById(R.id.insurance_payment_amount)).setText("2500000");
        chooseFirstSource(screen);
        ((EditText) screen.findViewById(R.id.payment_account_pin)).setText("4680");
        screen.findViewById(R.id.insurance_pay_btn).performClick();
        AppFlow.waitUntil("receipt", () -> screen.getSupportFragmentManager().findFragmentByTag("insurancePaymentReceiptFragment") != null);
        assertEquals(80000000L - 2500000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234541009").balance);
        String last = BankServer.bank().history.get(BankServer.bank().history.size() - 1);
        assertTrue(last, last.startsWith("insurance 2 4455667788 2500000"));
        // Back on the receipt shows the form again, with one source list; Back on the form closes the screen.
        screen.onBackPressed();
        AppFlow.idle();
        assertEquals(1, AppFlow.shown(CardServicesTest.waitFor(screen, "insurancePaymentFragment").getView(), R.id.general_number_stub_id));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // The history lists the premium; its row opens the receipt again.
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_history);
        HistoryActivity history = AppFlow.next(HistoryActivity.class);
        CardServicesTest.waitFor(history, "fragmentTransactionListView");
        List<TextView> rows = new ArrayList<>();
        AppFlow.collect(history.getWindow().getDecorView(), TextView.class, rows);
        ((View) rows.stream().filter(v -> v.getId() == R.id.transaction_type).findFirst().get().getParent()).performClick();
        AppFlow.idle();
        String receipt = CardServicesTest.texts(CardServicesTest.waitFor(history, "insuranceReceiptFragment").getView());
        assertTrue(receipt, receipt.contains("4455667788") && receipt.contains("2,500,000") && receipt.contains("Paid to Asia Insurance"));
    }

    /** An empty insurance id is caught on the screen; a wrong account PIN is refused by the bank with its message. */
    @Test
    public void refusesEmptyIdAndWrongPin() {
        final InsurancePaymentActivity screen = openForm();
        ((EditText) screen.findViewById(R.id.insurance_payment_amount)).setText("2500000");
        chooseFirstSource(screen);
        ((EditText) screen.findViewById(R.id.payment_account_pin)).setText("1111");
        screen.findViewById(R.id.insurance_pay_btn).performClick();
        AppFlow.idle();
        assertEquals(screen.getString(R.string.insurance_payment_empty_insurance_id_error_message), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) screen.findViewById(R.id.insurance_id)).setText("4455667788");
        screen.findViewById(R.id.insurance_pay_btn).performClick();
        AppFlow.waitUntil("refusal", () -> BankServer.bank().messages.get("account.pin.invalid").equals(dialogMessage()));
        assertEquals(80000000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234541009").balance);
    }

    /** SMS mode: the insurers asked by SMS fill the form; the premium paid by SMS opens its receipt. */
    @Test
    public void paysPremiumBySms() {
        AppFlow.tapDrawerRow(AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679"),
                R.string.navigation_title_insurance);
        InsurancePaymentActivity empty = AppFlow.next(InsurancePaymentActivity.class);
        shadowOf(empty).clickMenuItem(R.id.menu_sms);
        AppFlow.pump();
        final InsurancePaymentActivity screen = AppFlow.next(InsurancePaymentActivity.class);
        AppFlow.waitUntil("payment form", () -> screen.getSupportFragmentManager().findFragmentByTag("insurancePaymentFragment") != null);
        Spinner insurers = screen.findViewById(R.id.insurance_code_list);
        assertEquals(2, insurers.getAdapter().getCount());
        insurers.setSelection(1);
        ((EditText) screen.findViewById(R.id.insurance_id)).setText("4455667788");
        ((EditText) screen.findViewById(R.id.insurance_payment_amount)).setText("2500000");
        chooseFirstSource(screen);
        ((EditText) screen.findViewById(R.id.payment_account_pin)).setText("4680");
        screen.findViewById(R.id.insurance_pay_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        final InsurancePaymentActivity receipt = AppFlow.next(InsurancePaymentActivity.class);
        AppFlow.waitUntil("receipt", () -> receipt.getSupportFragmentManager().findFragmentByTag("insurancePaymentReceiptFragment") != null);
        // The insurer, the amount and the trace number each in its place; a receipt without a time shows the plain date.
        View shown = receipt.getSupportFragmentManager().findFragmentByTag("insurancePaymentReceiptFragment").getView();
        List<java.util.Map<String, String>> done = BankServer.bank().customerByUsername(AppFlow.SARA).operations;
        assertEquals("Paid to Asia Insurance", ((TextView) shown.findViewById(R.id.insurance_receipt_insurance_type)).getText().toString());
        assertEquals("2,500,000 Rial", ((TextView) shown.findViewById(R.id.insurance_receipt_amount)).getText().toString());
        assertTrue(CardServicesTest.texts(shown), CardServicesTest.texts(shown).contains("|" + done.get(done.size() - 1).get("traceNo") + "|"));
        assertTrue(((TextView) shown.findViewById(R.id.receipt_date)).getText().toString().matches("\\d{4}/\\d{2}/\\d{2}"));
        String last = BankServer.bank().history.get(BankServer.bank().history.size() - 1);
        assertTrue(last, last.startsWith("insurance 2 4455667788 2500000 from 0101234541009"));
    }
}
