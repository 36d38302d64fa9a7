package com.valvirix.mobilebank.ui.billpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.NavigationMenuItem;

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

/** Bill payment from the menu: enquiry by bill id and payment id, payment with the account PIN, receipt. */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {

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

    /** Opens the payment source list and taps one of its rows, as the user picks the paying account. */
    static void chooseSource(Activity screen, int row) {
        screen.findViewById(R.id.general_number_stub_id).performClick();
        AppFlow.idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.general_number_list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppFlow.idle();
    }

    @Test
    public void paysBillFromAccount() {
        final BillPaymentActivity screen = AppFlow.open(BillPaymentActivity.class, NavigationMenuItem.BILL_PAYMENT.getIntent());
        chooseSource(screen, 0);
        ((EditText) screen.findViewById(R.id.batch_bill_id_input)).setText("7345201186");
        ((EditText) screen.findViewById(R.id.batch_bill_payment_id_input)).setText("1250594");
        screen.findViewById(R.id.batch_bill_add_btn).performClick();
        AppFlow.waitUntil("step two", () -> screen.getSupportFragmentManager().findFragmentByTag("billPaymentStepTwoFragment") != null);
        assertEquals("12505000", ((TextView) screen.findViewById(R.id.bill_amount)).getText().toString());
        ((EditText) screen.findViewById(R.id.payment_account_pin)).setText("4680");
        screen.findViewById(R.id.confirmButton).performClick();
        AppFlow.waitUntil("receipt", () -> screen.getSupportFragmentManager().findFragmentByTag("billReceiptFragment") != null);
        Bank.Account account = BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234541009");
        assertEquals(80000000L - 12505000L, account.balance);
        assertTrue(BankServer.bank().bill("7345201186", "1250594").paid);
    }

    /** A payment id too short is caught on the screen; a bill the bank has paid already is refused with its message. */
    @Test
    public void refusesShortPaymentIdAndPaidBill() {
        final BillPaymentActivity screen = AppFlow.open(BillPaymentActivity.class, NavigationMenuItem.BILL_PAYMENT.getIntent());
        chooseSource(screen, 0);
        ((EditText) screen.findViewById(R.id.batch_bill_id_input)).setText("11770460");
        ((EditText) screen.findViewById(R.id.batch_bill_payment_id_input)).setText("3500");
        screen.findViewById(R.id.batch_bill_add_btn).performClick();
        AppFlow.idle();
        assertEquals(screen.getString(R.string.bill_payment_id_length_error_message), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) screen.findViewById(R.id.batch_bill_payment_id_input)).setText("350095");
        screen.findViewById(R.id.batch_bill_add_btn).performClick();
        AppFlow.waitUntil("refusal", () -> BankServer.bank().messages.get("bill.paid").equals(dialogMessage()));
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("billPaymentStepTwoFragment"));
    }

    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
