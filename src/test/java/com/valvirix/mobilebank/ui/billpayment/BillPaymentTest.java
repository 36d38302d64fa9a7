package com.valvirix.mobilebank.ui.billpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.billpayment.batch.ObsaRixActivity;
import com.valvirix.mobilebank.ui.billsendernumber.GalneRoNumberActivity;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.ixtador.IxtaDorActivity;
import com.valvirix.mobilebank.ui.specialbillpayment.WeldeRenPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.locator.ServiceLocator;
import app.obsarix.ObsaRixFragment;
import app.util.AppState;
import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** Bill payment from the menu: enquiry by bill id and payment id, payment from the account or with the card's PIN2, receipt. */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @Before
    public void bankOfTest() throws Exception {
        AppFlow.startBank();
    }

    /** Internet mode: login to the dashboard, with the accounts loaded. */
    static DashboardActivity login() {
        DashboardActivity dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        AppFlow.waitUntil("accounts", () -> !AppState.getData().getCustomer().getAccounts().isEmpty());
        return dashboard;
    }

    /** The bill row's sub-menu row of the given title, tapped in the drawer. */
    static <T extends Activity> T open(DashboardActivity dashboard, int title, Class<T> screen) {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_bill, title);
        return AppFlow.next(screen);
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
        DashboardActivity dashboard = login();
        final BillPaymentActivity screen = open(dashboard, R.string.navigation_title_bill_payment, BillPaymentActivity.class);
        chooseSource(screen, 0);
        ((EditText) screen.findViewById(R.id.batch_bill_id_input)).setText("7345201186");
        ((EditText) screen.findViewById(R.id.batch_bill_payment_id_input)).setText("1250594");
        screen.findViewById(R.id.batch_bill_add_btn).performClick();
        AppFlow.waitUntil("step two", () -> screen.getSupportFragmentManager().findFragmentByTag("billPaymentStepTwoFragment") != null);
        assertEquals("12505000", ((TextView) screen.findViewById(R.id.bill_amount)).getText().toString());
        // Back shows the form with one source list; the bill is added again from it.
        screen.onBackPressed();
        AppFlow.idle();
        assertEquals(1, AppFlow.shown(screen.getSupportFragmentManager().findFragmentByTag("billPaymentStepOneFragment").getView(), R.id.general_number_stub_id));
        screen.findViewById(R.id.batch_bill_add_btn).performClick();
        AppFlow.waitUntil("step two", () -> screen.getSupportFragmentManager().findFragmentByTag("billPaymentStepTwoFragment") != null);
        // The bill's PIN form asks no account PIN: the logged-in session pays.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.payment_account_pin).getVisibility());
        screen.findViewById(R.id.confirmButton).performClick();
        AppFlow.waitUntil("receipt", () -> screen.getSupportFragmentManager().findFragmentByTag("billReceiptFragment") != null);
        AppFlow.idle();
        String date = ((TextView) screen.findViewById(R.id.receipt_date)).getText().toString();
        assertTrue(date, date.startsWith(app.persian.DateFormatter.getCurrentDate() + " "));
        Bank.Account account = BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234541009");
        assertEquals(80000000L - 12505000L, account.balance);
        assertTrue(BankServer.bank().bill("7345201186", "1250594").paid);

        // The user's card is offered too: step two and the receipt show it, its second PIN pays from its account.
        final BillPaymentActivity byCard = open(dashboard, R.string.navigation_title_bill_payment, BillPaymentActivity.class);
        AppFlow.chooseSource(byCard, "6037991012345678");
        ((EditText) byCard.findViewById(R.id.batch_bill_id_input)).setText("5521903378");
        ((EditText) byCard.findViewById(R.id.batch_bill_payment_id_input)).setText("480033");
        byCard.findViewById(R.id.batch_bill_add_btn).performClick();
        AppFlow.waitUntil("step two", () -> byCard.getSupportFragmentManager().findFragmentByTag("billPaymentStepTwoFragment") != null);
        assertEquals("6037-9910-1234-5678", ((TextView) byCard.findViewById(R.id.payment_source_number)).getText().toString());
        ((EditText) byCard.findViewById(R.id.card_pin2)).setText("58213");
        byCard.findViewById(R.id.confirmButton).performClick();
        AppFlow.waitUntil("receipt", () -> byCard.getSupportFragmentManager().findFragmentByTag("billReceiptFragment") != null);
        AppFlow.idle();
        assertEquals("6037-9910-1234-5678", ((TextView) byCard.findViewById(R.id.receipt_payment_source_no)).getText().toString());
        assertEquals(125000000L - 4800000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234567012").balance);
    }

    /**
     * Special bill from the menu: card, bill id and payment id, enquiry, then a one-time second PIN:
     * the PIN form's OTP button asks the bank, whose SMS fills the PIN2 field; the code pays once,
     * from the card's account.
     */
    @Test
    public void paysSpecialBillByCardWithOneTimePin2() {
        DashboardActivity dashboard = login();
        final WeldeRenPaymentActivity screen = open(dashboard, R.string.navigation_title_special_bill_payment,
                WeldeRenPaymentActivity.class);
        chooseSource(screen, 0);
        ((EditText) screen.findViewById(R.id.special_bill_id)).setText("402118390075");
        ((EditText) screen.findViewById(R.id.special_payment_id)).setText("918273645");
        screen.findViewById(R.id.special_bill_payment_pay_btn).performClick();
        AppFlow.waitUntil("step two", () -> screen.getSupportFragmentManager().findFragmentByTag("weldeRenPaymentStepTwoFragment") != null);
        assertEquals("City traffic fines", ((TextView) screen.findViewById(R.id.special_bill_payment_organization_name)).getText().toString());
        screen.findViewById(R.id.call_harim_btn).performClick();
        Bank.Card card = BankServer.bank().card("6037991012345678");
        AppFlow.waitUntil("one-time PIN2 sent", () -> card.otp != null);
        AppFlow.pump();
        assertEquals(card.otp, ((EditText) screen.findViewById(R.id.card_pin2)).getText().toString());
        screen.findViewById(R.id.confirmButton).performClick();
        AppFlow.waitUntil("receipt", () -> screen.getSupportFragmentManager().findFragmentByTag("weldeRenPaymentReceiptFragment") != null);
        assertTrue(BankServer.bank().bill("402118390075", "918273645").paid);
        assertEquals(125000000L - 7300000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234567012").balance);
        assertEquals(null, card.otp);
        // Back on the receipt shows the form again, with one card list.
        screen.onBackPressed();
        AppFlow.idle();
        assertEquals(1, AppFlow.shown(screen.getSupportFragmentManager().findFragmentByTag("weldeRenPaymentStepOneFragment").getView(), R.id.general_number_stub_id));
    }

    /** A payment id too short is caught on the screen; a bill the bank has paid already is refused with its message. */
    @Test
    public void refusesShortPaymentIdAndPaidBill() {
        DashboardActivity dashboard = login();
        final BillPaymentActivity screen = open(dashboard, R.string.navigation_title_bill_payment, BillPaymentActivity.class);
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

    /** An electricity bill's SMS text as the biller sends it: bill id, payment id and amount on labelled lines. */
    private static String billSms(String billId, String paymentId, String amount) {
        return "\u0642\u0628\u0636 \u0628\u0631\u0642\n\u0634\u0646\u0627\u0633\u0647 \u0642\u0628\u0636 " + billId
                + " \u0634\u0646\u0627\u0633\u0647 \u067e\u0631\u062f\u0627\u062e\u062a " + paymentId + "\n\u0645\u0628\u0644\u063a " + amount + "\n";
    }

    /**
     * The biller's number is added under bill sender numbers; its bill SMS are kept as unpaid bills; one is
     * deleted from the unpaid list, the other paid from it (the payment form comes filled) and leaves the list.
     */
    @Test
    public void billsBySmsDeletedOrPaidFromUnpaidList() {
        DashboardActivity dashboard = login();
        GalneRoNumberActivity senders = open(dashboard, R.string.navigation_title_bill_sender_number, GalneRoNumberActivity.class);
        ((EditText) senders.findViewById(R.id.bill_sender_number_input)).setText("50001234");
        senders.findViewById(R.id.bill_sender_number_add_btn).performClick();
        assertEquals(1, ((ListView) senders.findViewById(R.id.bill_sender_number_list)).getAdapter().getCount());
        String mobile = BankServer.bank().customerByUsername(AppFlow.SARA).mobile;
        BankServer.bank().outbox.add(new Bank.Sms("50001234", mobile, billSms("8812034562", "9600120", "96001000"), 0));
        BankServer.bank().outbox.add(new Bank.Sms("50001234", mobile, billSms("7345201186", "1250594", "12505000"), 0));
        AppFlow.pump();
        assertEquals(2, ServiceLocator.getSecondary().getUnpaidCount());

        final IxtaDorActivity unpaid = open(dashboard, R.string.navigation_title_unpaid_bill, IxtaDorActivity.class);
        unpaid.findViewById(R.id.unpaid_bill_details_operation_delete).performClick();
        AppFlow.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        AppFlow.idle();
        assertTrue(unpaid.getSupportFragmentManager().findFragmentByTag("removeIxtaDorFragment") != null);
        assertEquals("7345201186", ServiceLocator.getSecondary().getBills().get(0).getText());

        final IxtaDorActivity list = open(dashboard, R.string.navigation_title_unpaid_bill, IxtaDorActivity.class);
        list.findViewById(R.id.unpaid_bill_details_operation_pay).performClick();
        final BillPaymentActivity screen = AppFlow.next(BillPaymentActivity.class);
        assertEquals("1250594", ((EditText) screen.findViewById(R.id.batch_bill_payment_id_input)).getText().toString());
        chooseSource(screen, 0);
        screen.findViewById(R.id.batch_bill_add_btn).performClick();
        AppFlow.waitUntil("step two", () -> screen.getSupportFragmentManager().findFragmentByTag("billPaymentStepTwoFragment") != null);
        screen.findViewById(R.id.confirmButton).performClick();
        AppFlow.waitUntil("receipt", () -> screen.getSupportFragmentManager().findFragmentByTag("billReceiptFragment") != null);
        assertTrue(BankServer.bank().bill("7345201186", "1250594").paid);
        assertEquals(0, ServiceLocator.getSecondary().getUnpaidCount());
    }

    /** Adds one bill to the batch through the add form and its step two (no PIN there). */
    private static void addBatchBill(final ObsaRixActivity screen, String billId, String paymentId) {
        screen.findViewById(R.id.add_batch_bill_item).performClick();
        AppFlow.idle();
        chooseSource(screen, 0);
        ((EditText) screen.findViewById(R.id.batch_bill_id_input)).setText(billId);
        ((EditText) screen.findViewById(R.id.batch_bill_payment_id_input)).setText(paymentId);
        screen.findViewById(R.id.batch_bill_add_btn).performClick();
        AppFlow.waitUntil("step two", () -> screen.getSupportFragmentManager().findFragmentByTag("billPaymentStepTwoFragment") != null);
        screen.findViewById(R.id.confirmButton).performClick();
        AppFlow.waitUntil("batch list", () -> screen.getSupportFragmentManager().findFragmentByTag("billPaymentStepTwoFragment") == null);
    }

    /** A view of the batch screen itself: the list inside it reuses its layout, so ids stand twice. */
    private static android.view.View batchView(ObsaRixActivity screen, int id) {
        android.view.ViewGroup root = (android.view.ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("obsaRixFragment").getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    /** Batch bills: two bills enquired into the list, sent, the one-time code by SMS, then paid together; receipt list. */
    @Test
    public void paysBatchOfBills() {
        DashboardActivity dashboard = login();
        final ObsaRixActivity screen = open(dashboard, R.string.action_bar_title_batch_bill_payment_list, ObsaRixActivity.class);
        addBatchBill(screen, "7345201186", "1250594");
        addBatchBill(screen, "5521903378", "480033");
        assertEquals("2", ((TextView) batchView(screen, R.id.batch_transfer_counter)).getText().toString());
        batchView(screen, R.id.batch_transfer_send_btn).performClick();
        AppFlow.waitUntil("one-time code asked", () -> "2".equals(ObsaRixFragment.mode) && ObsaRixActivity.batchId != null);
        AppFlow.pump();
        AppFlow.idle();
        assertEquals(6, ((EditText) batchView(screen, R.id.batch_bill_sms_pin)).getText().length());
        batchView(screen, R.id.batch_transfer_send_btn).performClick();
        AppFlow.waitUntil("receipt", () -> "3".equals(ObsaRixFragment.mode));
        assertTrue(BankServer.bank().bill("7345201186", "1250594").paid);
        assertTrue(BankServer.bank().bill("5521903378", "480033").paid);
        assertEquals(80000000L - 12505000L - 4800000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234541009").balance);
    }

    /** A bill opened for edit and left with Back stays in the batch when the next bill is added. */
    @Test
    public void batchBillLeftUneditedStaysInList() {
        DashboardActivity dashboard = login();
        final ObsaRixActivity screen = open(dashboard, R.string.action_bar_title_batch_bill_payment_list, ObsaRixActivity.class);
        addBatchBill(screen, "7345201186", "1250594");
        addBatchBill(screen, "5521903378", "480033");
        TextView first = AppFlow.scrollToText(screen.getWindow().getDecorView(), R.id.batch_bill_id, "7345201186");
        ((android.view.View) first.getParent()).findViewById(R.id.batch_transfer_edit_item_layout).performClick();
        AppFlow.waitUntil("the bill's form", () -> screen.getSupportFragmentManager().findFragmentByTag("addObsaRixFragment") != null);
        screen.onBackPressed();
        AppFlow.idle();
        addBatchBill(screen, "8812034562", "9600120");
        assertEquals("3", ((TextView) batchView(screen, R.id.batch_transfer_counter)).getText().toString());
        StringBuilder listed = new StringBuilder();
        for (Object bill : ObsaRixActivity.billItems) {
            listed.append(((app.model.TransactionSummary) bill).getMemo()).append('|');
        }
        assertEquals("7345201186|5521903378|8812034562|", listed.toString());
    }

    /**
     * SMS mode: the bill enquired by SMS opens step two, which names the paying account by its number;
     * paid by SMS from the account, its receipt opens. Then a bill paid by card: enquired with the card,
     * paid with its PIN2, both by SMS, to its receipt.
     */
    @Test
    public void paysBillBySms() {
        DashboardActivity dashboard = AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679");
        final BillPaymentActivity screen = open(dashboard, R.string.navigation_title_bill_payment, BillPaymentActivity.class);
        chooseSource(screen, 0);
        ((EditText) screen.findViewById(R.id.batch_bill_id_input)).setText("7345201186");
        ((EditText) screen.findViewById(R.id.batch_bill_payment_id_input)).setText("1250594");
        BillPaymentActivity stepTwo = bySms(screen, R.id.batch_bill_add_btn, "billPaymentStepTwoFragment");
        assertEquals("12505000", ((TextView) stepTwo.findViewById(R.id.bill_amount)).getText().toString());
        assertEquals("0101234541009", ((TextView) stepTwo.findViewById(R.id.payment_source_number)).getText().toString());
        bySms(stepTwo, R.id.confirmButton, "billReceiptFragment");
        assertTrue(BankServer.bank().bill("7345201186", "1250594").paid);
        assertEquals(80000000L - 12505000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234541009").balance);

        AppFlow.cardsBySms(dashboard);
        final BillPaymentActivity byCard = open(dashboard, R.string.navigation_title_bill_payment, BillPaymentActivity.class);
        AppFlow.chooseSource(byCard, "6037991012345678");
        ((EditText) byCard.findViewById(R.id.batch_bill_id_input)).setText("5521903378");
        ((EditText) byCard.findViewById(R.id.batch_bill_payment_id_input)).setText("480033");
        BillPaymentActivity cardStepTwo = bySms(byCard, R.id.batch_bill_add_btn, "billPaymentStepTwoFragment");
        assertEquals("6037-9910-1234-5678", ((TextView) cardStepTwo.findViewById(R.id.payment_source_number)).getText().toString());
        assertEquals("4800000", ((TextView) cardStepTwo.findViewById(R.id.bill_amount)).getText().toString());
        ((EditText) cardStepTwo.findViewById(R.id.card_pin2)).setText("58213");
        BillPaymentActivity cardReceipt = bySms(cardStepTwo, R.id.confirmButton, "billReceiptFragment");
        assertEquals("5521903378", ((TextView) cardReceipt.findViewById(R.id.receipt_bill_id)).getText().toString());
        assertTrue(BankServer.bank().bill("5521903378", "480033").paid);
        assertEquals(125000000L - 4800000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234567012").balance);
    }

    /** SMS mode: a special bill enquired by SMS with the card opens step two; paid by SMS, its receipt opens. */
    @Test
    public void paysSpecialBillBySms() {
        DashboardActivity dashboard = AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679");
        AppFlow.cardsBySms(dashboard);
        WeldeRenPaymentActivity screen = open(dashboard, R.string.navigation_title_special_bill_payment, WeldeRenPaymentActivity.class);
        chooseSource(screen, 0);
        ((EditText) screen.findViewById(R.id.special_bill_id)).setText("402118390075");
        ((EditText) screen.findViewById(R.id.special_payment_id)).setText("918273645");
        WeldeRenPaymentActivity stepTwo = bySms(screen, R.id.special_bill_payment_pay_btn, "weldeRenPaymentStepTwoFragment");
        ((EditText) stepTwo.findViewById(R.id.card_pin2)).setText("58213");
        WeldeRenPaymentActivity receipt = bySms(stepTwo, R.id.confirmButton, "weldeRenPaymentReceiptFragment");
        assertTrue(BankServer.bank().bill("402118390075", "918273645").paid);
        assertEquals("City traffic fines", ((TextView) receipt.findViewById(R.id.receipt_special_bill_organization_name)).getText().toString());
    }

    /** SMS mode: the button pressed, its SMS taken to the bank and the answer delivered; the screen it opens, once it shows this fragment. */
    @SuppressWarnings("unchecked")
    private static <T extends FragmentActivity> T bySms(T screen, int button, String fragment) {
        screen.findViewById(button).performClick();
        AppFlow.idle();
        AppFlow.pump();
        final T next = AppFlow.next((Class<T>) screen.getClass());
        AppFlow.waitUntil(fragment, () -> next.getSupportFragmentManager().findFragmentByTag(fragment) != null);
        return next;
    }

    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
