package com.valvirix.mobilebank.ui.moneyTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.Spinner;

import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.TransferType;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.valvirix.mobilebank.ui.card.CardServicesTest;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.history.HistoryTest;
import com.valvirix.mobilebank.ui.standingorder.StandingOrderTest;

import app.transfer.ui.TransferReceiptFragment2;
import app.util.AppState;
import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** Money transfer from the menu: step one, the bank's first step, PIN, the bank's final step, the receipt. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {

    private static final String RIAL_ACCOUNT = "0101234541009";

    /** The bank runs before the application starts, so its client has the stand-in's address. */
    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static MoneyTransferActivity stepOne(String destination, String amount) throws Exception {
        return stepOne(null, destination, amount);
    }

    /** Step one from the given account or card (as its row in the source chooser does; null keeps the default). */
    private static MoneyTransferActivity stepOne(String source, String destination, String amount) throws Exception {
        return stepOne(dashboard(), source, destination, amount, null);
    }

    /** Step one from the menu; an IBAN's transfer type is chosen in the form's type list (null keeps the first). */
    private static MoneyTransferActivity stepOne(DashboardActivity dashboard, String source, String destination, String amount,
                                                 TransferType ibanType) {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_money_transfer, R.string.navigation_title_money_transfer);
        final MoneyTransferActivity transfer = AppFlow.next(MoneyTransferActivity.class);
        // the reason and description are asked on step two, which reads them; the form shows none
        assertEquals(View.GONE, transfer.findViewById(R.id.babat_layout).getVisibility());
        chooseSource(transfer, source);
        AppFlow.type(transfer, R.id.payment_dest, destination);
        AppFlow.type(transfer, R.id.payment_detail_amount, amount);
        Spinner types = (Spinner) transfer.findViewById(R.id.transfer_type_list);
        for (int i = 0; ibanType != null && i < types.getCount(); i++) {
            if (types.getItemAtPosition(i) == ibanType) {
                types.setSelection(i);
            }
        }
        ((Spinner) transfer.findViewById(R.id.token_type_list)).setSelection(2);
        AppFlow.idle();
        transfer.findViewById(R.id.payment_detail_pay_btn).performClick();
        return transfer;
    }

    /** Picks the account or card in the form's source chooser by tapping its row (null keeps the default). */
    private static void chooseSource(androidx.fragment.app.FragmentActivity screen, String source) {
        if (source != null) {
            AppFlow.chooseSource(screen, source);
        }
    }

    private static void waitFor(final MoneyTransferActivity transfer, final String tag) {
        AppFlow.waitUntil(tag, () -> transfer.getSupportFragmentManager().findFragmentByTag(tag) != null);
    }

    @Test
    public void accountToCardMovesMoneyAndShowsReceipt() throws Exception {
        DashboardActivity dashboard = dashboard();
        MoneyTransferActivity transfer = stepOne(dashboard, null, "6037991076543218", "2500000", null);
        waitFor(transfer, "transferStepTwoFragment");
        // the card's owner and its bank (by the card's first six digits, this app's own)
        assertEquals("Reza Karimi - this bank", ((TextView) transfer.findViewById(R.id.payment_dest_contact)).getText().toString());
        // the reason is chosen on step two, and the receipt shows it
        ((Spinner) transfer.findViewById(R.id.babat_list)).setSelection(2);
        AppFlow.type(transfer, R.id.payment_account_pin, "1357");
        transfer.findViewById(R.id.confirmButton).performClick();
        waitFor(transfer, "receiptFragment");
        assertEquals("Medical expenses", ((TextView) transfer.findViewById(R.id.payment_babat_id)).getText().toString());
        Bank bank = BankServer.bank();
        assertEquals(125000000L - 2500000L, bank.customerByUsername(AppFlow.SARA).account("0101234567012").balance);
        assertEquals(9200000L + 2500000L, bank.customerByUsername("reza.karimi").account("0107654321012").balance);
        assertEquals("Reza Karimi - this bank", ((TextView) transfer.findViewById(R.id.receipt_payment_destination_name)).getText().toString());
        String date = ((TextView) transfer.findViewById(R.id.receipt_date)).getText().toString();
        org.junit.Assert.assertTrue(date, date.startsWith(app.persian.DateFormatter.getCurrentDate() + " "));
        // The receipt's add link opens the saved-destination form with the card and its owner; adding it stores it at the bank.
        transfer.findViewById(R.id.btnAddFrequentlyUsedItem).performClick();
        waitFor(transfer, "addFrequentlyUsedFragment");
        transfer.findViewById(R.id.frequently_used_add_btn).performClick();
        waitFor(transfer, "addFrequentlyUsedReceiptFragment");
        Bank.Frequent saved = bank.customerByUsername(AppFlow.SARA).frequent.get(0);
        assertEquals("6037991076543218 CARD", saved.value + " " + saved.type);
        // Closed, the history's row opens the receipt again: the card typed, its owner and bank.
        AppFlow.backUntilClosed(transfer);
        String receipt = HistoryTest.receipt(HistoryTest.openHistory(dashboard), 0, "transferReceiptFragment");
        org.junit.Assert.assertTrue(receipt, receipt.contains("|6037-9910-7654-3218|") && receipt.contains("|Reza Karimi - this bank|"));
    }

    @Test
    public void emptyDestinationIsCaughtBeforeTheBank() throws Exception {
        MoneyTransferActivity transfer = stepOne("", "2500000");
        AppFlow.idle();
        assertNull(transfer.getSupportFragmentManager().findFragmentByTag("transferStepTwoFragment"));
    }

    /**
     * The bank refuses a wrong account PIN, then (the settings changed meanwhile) what the customer's
     * settings forbid: a transfer above his own limit, one from an account whose mobile permission
     * is off, any once his financial services are off; no money moved. The session goes on: the same
     * transfer again, from the default account, goes through.
     */
    @Test
    public void wrongAccountPinIsRefusedByTheBank() throws Exception {
        DashboardActivity dashboard = dashboard();
        MoneyTransferActivity transfer = stepOne(dashboard, null, "6037991076543218", "2500000", null);
        waitFor(transfer, "transferStepTwoFragment");
        AppFlow.type(transfer, R.id.payment_account_pin, "9999");
        transfer.findViewById(R.id.confirmButton).performClick();
        Bank bank = BankServer.bank();
        StandingOrderTest.errorShown(bank.messages.get("account.pin.invalid"));
        Bank.Customer sara = bank.customerByUsername(AppFlow.SARA);
        sara.ftLimits.put("1", new long[] {5000000L, 2000000L});
        confirmAgain(transfer, "1357", bank.messages.get("ft.own.limit.exceeded"));
        sara.ftLimits.clear();
        sara.account("0101234567012").mobileTransfer = false;
        confirmAgain(transfer, "1357", bank.messages.get("account.mobile.transfer.denied"));
        sara.account("0101234567012").mobileTransfer = true;
        sara.financialServicesDisabled = true;
        confirmAgain(transfer, "1357", bank.messages.get("financial.services.disabled"));
        assertNull(transfer.getSupportFragmentManager().findFragmentByTag("receiptFragment"));
        assertEquals(125000000L, sara.account("0101234567012").balance);
        sara.financialServicesDisabled = false;

        MoneyTransferActivity again = stepOne(dashboard, null, "6037991076543218", "2500000", null);
        waitFor(again, "transferStepTwoFragment");
        AppFlow.type(again, R.id.payment_account_pin, "1357");
        again.findViewById(R.id.confirmButton).performClick();
        waitFor(again, "receiptFragment");
        assertEquals(125000000L - 2500000L, sara.account("0101234567012").balance);
    }

    /** The refusal's dialog closed, the PIN typed again and the step confirmed again; the bank refuses it with this message. */
    private static void confirmAgain(MoneyTransferActivity transfer, String pin, String refusal) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        AppFlow.type(transfer, R.id.payment_account_pin, pin);
        transfer.findViewById(R.id.confirmButton).performClick();
        StandingOrderTest.errorShown(refusal);
    }

    /** Pays from the rial account with its PIN and waits for the receipt (a POL transfer's after its status is asked). */
    private static MoneyTransferActivity payWithRialAccount(DashboardActivity dashboard, String destination, String amount,
                                                            TransferType ibanType) {
        long before = BankServer.bank().customerByUsername(AppFlow.SARA).account(RIAL_ACCOUNT).balance;
        MoneyTransferActivity transfer = stepOne(dashboard, RIAL_ACCOUNT, destination, amount, ibanType);
        waitFor(transfer, "transferStepTwoFragment");
        AppFlow.type(transfer, R.id.payment_account_pin, "4680");
        transfer.findViewById(R.id.confirmButton).performClick();
        if (ibanType == TransferType.POL) {
            waitFor(transfer, "polReceiptFragment");
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        waitFor(transfer, "receiptFragment");
        assertEquals(before - Long.parseLong(amount), BankServer.bank().customerByUsername(AppFlow.SARA).account(RIAL_ACCOUNT).balance);
        return transfer;
    }

    @Test
    public void accountToAccountMovesMoney() throws Exception {
        // From the first (dollar) account to Reza's dollar account: the app moves money only between accounts of one currency.
        MoneyTransferActivity transfer = stepOne("0107654321012", "3000000");
        waitFor(transfer, "transferStepTwoFragment");
        AppFlow.type(transfer, R.id.payment_account_pin, "1357");
        transfer.findViewById(R.id.confirmButton).performClick();
        waitFor(transfer, "receiptFragment");
        assertEquals(125000000L - 3000000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234567012").balance);
        assertEquals(9200000L + 3000000L, BankServer.bank().customerByUsername("reza.karimi").account("0107654321012").balance);
    }

    @Test
    public void ibanTransferMovesMoneyByPaya() throws Exception {
        payWithRialAccount(dashboard(), "970170000000107654321028", "4000000", null);
        assertEquals(560000000L + 4000000L, BankServer.bank().customerByUsername("reza.karimi").account("0107654321028").balance);
    }

    /** Above 500,000,000 the IBAN form offers SATNA; chosen, the bank moves the money by SATNA. */
    @Test
    public void ibanTransferMovesMoneyBySatnaWhenChosen() throws Exception {
        DashboardActivity dashboard = dashboard();
        Bank bank = BankServer.bank();
        bank.customerByUsername(AppFlow.SARA).account(RIAL_ACCOUNT).balance = 900000000L;
        payWithRialAccount(dashboard, "970170000000107654321028", "600000000", TransferType.SATNA);
        assertEquals(560000000L + 600000000L, bank.customerByUsername("reza.karimi").account("0107654321028").balance);
        assertEquals("SATNA", bank.history.get(bank.history.size() - 1).split(" ")[0]);
    }

    /** POL chosen on the IBAN form: the bank moves the money, the app asks the transfer's status after the bank's delay, the receipt shows it. */
    @Test
    public void polTransferShowsItsSettledStatus() throws Exception {
        MoneyTransferActivity transfer = payWithRialAccount(dashboard(), "970170000000107654321028", "4000000", TransferType.POL);
        Bank bank = BankServer.bank();
        assertEquals(560000000L + 4000000L, bank.customerByUsername("reza.karimi").account("0107654321028").balance);
        assertEquals("POL", bank.history.get(bank.history.size() - 1).split(" ")[0]);
        View receipt = transfer.getSupportFragmentManager().findFragmentByTag("receiptFragment").getView();
        assertEquals(TransferReceiptFragment2.class, transfer.getSupportFragmentManager().findFragmentByTag("receiptFragment").getClass());
        assertEquals(transfer.getString(R.string.receipt_title_pol_accp), ((TextView) receipt.findViewById(R.id.title)).getText().toString());
        assertEquals("Reza Karimi", ((TextView) receipt.findViewById(R.id.receipt_payment_destination_name)).getText().toString());
    }

    @Test
    public void mobileTransferReachesTheOwnersPrimaryAccount() throws Exception {
        payWithRialAccount(dashboard(), "09127654321", "1500000", null);
        assertEquals(9200000L + 1500000L, BankServer.bank().customerByUsername("reza.karimi").account("0107654321012").balance);
    }

    /** Card to card with the second PIN, CVV2 and expiry; a wrong CVV2 is refused by the bank first, no money moved. */
    @Test
    public void cardToCardWithSecondPin() throws Exception {
        MoneyTransferActivity transfer = stepOne("6037991012345678", "6037991076543218", "2000000");
        waitFor(transfer, "transferStepTwoFragment");
        AppFlow.type(transfer, R.id.card_pin2, "58213");
        AppFlow.type(transfer, R.id.payment_cvv2, "4812");
        AppFlow.type(transfer, R.id.payment_expire_date_year, "07");
        AppFlow.type(transfer, R.id.payment_expire_date_month, "06");
        transfer.findViewById(R.id.confirmButton).performClick();
        StandingOrderTest.errorShown(BankServer.bank().messages.get("card.data.mismatched"));
        assertEquals(125000000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234567012").balance);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        AppFlow.type(transfer, R.id.payment_cvv2, "4821");
        transfer.findViewById(R.id.confirmButton).performClick();
        waitFor(transfer, "receiptFragment");
        assertEquals(125000000L - 2000000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234567012").balance);
        assertEquals(9200000L + 2000000L, BankServer.bank().customerByUsername("reza.karimi").account("0107654321012").balance);
    }

    /** The drawer's transfer row opens its sub-menu (a second tap, if it was open and the first closed it), whose money transfer row opens the form. */
    private static MoneyTransferActivity openTransferForm(DashboardActivity dashboard) {
        List<View> rows = new ArrayList<>();
        for (int tap = 0; tap < 2 && rows.size() < 2; tap++) {
            AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_money_transfer);
            androidx.recyclerview.widget.RecyclerView menu = dashboard.findViewById(R.id.menu_list);
            menu.measure(0, 0);
            menu.layout(0, 0, 600, 4000);
            rows.clear();
            for (int i = 0; i < menu.getChildCount(); i++) {
                List<TextView> texts = new ArrayList<>();
                AppFlow.collect(menu.getChildAt(i), TextView.class, texts);
                if (!texts.isEmpty() && texts.get(0).getText().toString().equals(dashboard.getString(R.string.navigation_title_money_transfer))) {
                    rows.add(menu.getChildAt(i));
                }
            }
        }
        rows.get(1).performClick();
        AppFlow.idle();
        return AppFlow.next(MoneyTransferActivity.class);
    }

    /** SMS mode: step one from the source to the destination, sent by SMS; the bank's answer opens step two, returned. */
    private static MoneyTransferActivity stepOneBySms(DashboardActivity dashboard, String source, String destination, String amount) {
        MoneyTransferActivity transfer = openTransferForm(dashboard);
        chooseSource(transfer, source);
        AppFlow.type(transfer, R.id.payment_dest, destination);
        AppFlow.type(transfer, R.id.payment_detail_amount, amount);
        transfer.findViewById(R.id.payment_detail_pay_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        MoneyTransferActivity stepTwo = AppFlow.next(MoneyTransferActivity.class);
        waitFor(stepTwo, "transferStepTwoFragment");
        return stepTwo;
    }

    /**
     * SMS mode: step one from the source to the destination, sent by SMS; the bank's answer opens
     * step two, where the PIN (and from an account a description) is typed; its SMS answer opens the receipt, returned.
     */
    private static View transferBySms(DashboardActivity dashboard, String source, String destination, String amount, String... pins) {
        return confirmBySms(stepOneBySms(dashboard, source, destination, amount), pins);
    }

    /** SMS mode: the PIN (and from an account a description; or the card's PIN2, CVV2 and expiry) typed on step two and confirmed; its SMS answer opens the receipt, returned. */
    private static View confirmBySms(MoneyTransferActivity stepTwo, String... pins) {
        if (pins.length == 1) {
            AppFlow.type(stepTwo, R.id.babat_desc, "Rent of Aban");
        }
        int[] fields = pins.length == 1 ? new int[] {R.id.payment_account_pin}
                : new int[] {R.id.card_pin2, R.id.payment_cvv2, R.id.payment_expire_date_year, R.id.payment_expire_date_month};
        for (int i = 0; i < pins.length; i++) {
            AppFlow.type(stepTwo, fields[i], pins[i]);
        }
        stepTwo.findViewById(R.id.confirmButton).performClick();
        AppFlow.idle();
        AppFlow.pump();
        MoneyTransferActivity receipt = AppFlow.next(MoneyTransferActivity.class);
        waitFor(receipt, "receiptFragment");
        AppFlow.idle();
        return receipt.getSupportFragmentManager().findFragmentByTag("receiptFragment").getView();
    }

    /**
     * SMS mode: each kind of transfer goes by SMS in the bank's two steps (account to card TC1/TC2,
     * to account TA1/TA2, to mobile TM1/TM2, card to card TK1/TK2), moves the money and shows its
     * receipt with the destination's owner; Paya's first step (TP1) names the IBAN's owner, its second (TP2, in
     * two SMS) moves the money to its receipt.
     */
    @Test
    public void transfersBySmsMoveMoney() throws Exception {
        AppFlow.startBank();
        DashboardActivity dashboard = AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679");
        Bank bank = BankServer.bank();
        Bank.Customer reza = bank.customerByUsername("reza.karimi");
        View receipt = transferBySms(dashboard, RIAL_ACCOUNT, "6037991076543218", "2500000", "4680");
        assertEquals("Reza Karimi", ((TextView) receipt.findViewById(R.id.receipt_payment_destination_name)).getText().toString());
        assertEquals("Everyday expenses-Rent of Aban", ((TextView) receipt.findViewById(R.id.payment_babat_id)).getText().toString());
        assertEquals(9200000L + 2500000L, reza.account("0107654321012").balance);
        transferBySms(dashboard, RIAL_ACCOUNT, "0107654321007", "1000000", "4680");
        assertEquals(35000000L + 1000000L, reza.account("0107654321007").balance);
        transferBySms(dashboard, RIAL_ACCOUNT, "09127654321", "1500000", "4680");
        assertEquals(9200000L + 2500000L + 1500000L, reza.account("0107654321012").balance);
        assertEquals(80000000L - 5000000L, bank.customerByUsername(AppFlow.SARA).account(RIAL_ACCOUNT).balance);
        AppFlow.cardsBySms(dashboard);
        // a wrong CVV2 is refused by SMS, the refusal in words; the right one moves the money
        MoneyTransferActivity cardStepTwo = stepOneBySms(dashboard, "6037991012345678", "6037991076543218", "2000000");
        AppFlow.type(cardStepTwo, R.id.card_pin2, "58213");
        AppFlow.type(cardStepTwo, R.id.payment_cvv2, "4812");
        AppFlow.type(cardStepTwo, R.id.payment_expire_date_year, "07");
        AppFlow.type(cardStepTwo, R.id.payment_expire_date_month, "06");
        cardStepTwo.findViewById(R.id.confirmButton).performClick();
        AppFlow.idle();
        AppFlow.pump();
        StandingOrderTest.errorShown("The CVV2 or expiry date does not match the card.");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        receipt = confirmBySms(cardStepTwo, "58213", "4821", "07", "06");
        assertEquals("Reza Karimi", ((TextView) receipt.findViewById(R.id.receipt_payment_destination_name)).getText().toString());
        assertEquals(125000000L - 2000000L, bank.customerByUsername(AppFlow.SARA).account("0101234567012").balance);
        // Paya: its second SMS is longer than one message, which the phone divides and the bank joins
        MoneyTransferActivity paya = stepOneBySms(dashboard, RIAL_ACCOUNT, "970170000000107654321028", "4000000");
        String shown = com.valvirix.mobilebank.ui.card.CardServicesTest.texts(
                paya.getSupportFragmentManager().findFragmentByTag("transferStepTwoFragment").getView());
        org.junit.Assert.assertTrue(shown, shown.contains("Reza Karimi") && shown.contains("9701-7000-0000-1076-5432-1028"));
        receipt = confirmBySms(paya, "4680");
        assertEquals("Everyday expenses-Rent of Aban", ((TextView) receipt.findViewById(R.id.payment_babat_id)).getText().toString());
        assertEquals(560000000L + 4000000L, reza.account("0107654321028").balance);
        assertEquals(80000000L - 5000000L - 4000000L, bank.customerByUsername(AppFlow.SARA).account(RIAL_ACCOUNT).balance);
    }

    /** Logs in with the profile loaded, as the transfer screens read the accounts from it. */
    private static DashboardActivity dashboard() throws Exception {
        AppFlow.startBank();
        DashboardActivity dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        AppFlow.waitUntil("profile", () -> AppState.getAccountController().getCustomer().getPrimaryAccount() != null
                && !AppState.getAccountController().getAccounts().isEmpty() && AppState.getAccountController().getAccounts().get(0) != null);
        return dashboard;
    }

    @Test
    public void polInquiryShowsTheTransfersStatus() throws Exception {
        DashboardActivity dashboard = dashboard();
        Bank bank = BankServer.bank();
        bank.record(bank.customerByUsername(AppFlow.SARA), "TRANSFER", "TPL", RIAL_ACCOUNT, "0107654321028", 4000000, "246813579024");
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_money_transfer, R.string.action_bar_title_pol_inquiry);
        InquiryPolActivity inquiry = AppFlow.next(InquiryPolActivity.class);
        AppFlow.type(inquiry, R.id.pol_id, "246813579025");
        inquiry.findViewById(R.id.pol_inquiry_btn).performClick();
        StandingOrderTest.errorShown(bank.messages.get("pol.not.found"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        AppFlow.type(inquiry, R.id.pol_id, "246813579024");
        inquiry.findViewById(R.id.pol_inquiry_btn).performClick();
        AppFlow.waitUntil("POL receipt", () -> inquiry.getSupportFragmentManager().findFragmentByTag("polInquiryReceiptFragment") != null);
        assertEquals("Reza Karimi", ((TextView) inquiry.findViewById(R.id.value_destname)).getText().toString());
        assertEquals("4000000", ((TextView) inquiry.findViewById(R.id.value_polamount)).getText().toString());
    }

    /**
     * After a transfer to another customer of the bank from the default account (the card's), its limits: what remains today
     * to one's own accounts stays whole, the customer's remaining amount drops by it; the card's maxima stay the bank's.
     */
    @Test
    public void transferLimitButtonListsTheAccountsLimits() throws Exception {
        DashboardActivity dashboard = dashboard();
        MoneyTransferActivity paid = stepOne(dashboard, null, "0107654321012", "1420000", null);
        waitFor(paid, "transferStepTwoFragment");
        AppFlow.type(paid, R.id.payment_account_pin, "1357");
        paid.findViewById(R.id.confirmButton).performClick();
        waitFor(paid, "receiptFragment");
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_money_transfer, R.string.navigation_title_money_transfer);
        MoneyTransferActivity transfer = AppFlow.next(MoneyTransferActivity.class);
        transfer.findViewById(R.id.view_transfer_limit_btn).performClick();
        AppFlow.waitUntil("limit list", () -> transfer.getSupportFragmentManager().findFragmentByTag("customizedAccountTransferLimitFragment") != null);
        AppFlow.idle();
        List<TextView> texts = new ArrayList<>();
        AppFlow.collect(transfer.getWindow().getDecorView(), TextView.class, texts);
        StringBuilder shown = new StringBuilder();
        for (TextView text : texts) {
            shown.append(text.isShown() ? text.getText() + "|" : "");
        }
        // each limit beside its label; one the bank does not set (per transfer to one's own accounts, by SATNA) is left out, not shown empty
        org.junit.Assert.assertTrue(shown.toString(), shown.toString().contains("|Daily maximum to your own accounts|1,000,000,000 Rial"
                + "|Remaining today to your own accounts|1,000,000,000 Rial|Daily maximum to other accounts|1,000,000,000 Rial"
                + "|Maximum per transfer to other accounts|500,000,000 Rial|Daily maximum by Paya|1,000,000,000 Rial"
                + "|Maximum per transfer by Paya|500,000,000 Rial|Daily maximum by Satna|1,000,000,000 Rial"
                + "|Your daily maximum|1,000,000,000 Rial|Your remaining amount today|998,580,000 Rial|"));
        // from a card, the button shows the card's limits
        transfer.onBackPressed();
        chooseSource(transfer, "6037991012345678");
        transfer.findViewById(R.id.view_transfer_limit_btn).performClick();
        waitFor(transfer, "cardTransferLimitFragment");
        String card = CardServicesTest.texts(transfer.getSupportFragmentManager().findFragmentByTag("cardTransferLimitFragment").getView());
        org.junit.Assert.assertTrue(card, card.contains("Card number|6037-9910-1234-5678|Maximum transfer to cards of other banks|1,000,000,000 Rial"
                + "|Maximum transfer to cards of this bank|1,000,000,000 Rial|"));
    }

    /** The batch form opened by the list's add button: destination and amount, its button; the bank checks the item. */
    private static void addBatchItem(androidx.fragment.app.FragmentActivity batch, String listTag, java.util.function.Supplier<List<?>> items,
                                     String source, String destination, String amount, String... reason) {
        int count = items.get() == null ? 0 : items.get().size();
        fillBatchItem(batch, listTag, source, destination, amount, reason);
        AppFlow.waitUntil("batch item checked", () -> items.get() != null && items.get().size() == count + 1);
    }

    /** The form's fields in turn; a reason, when given, is its position in the reason list and a description. */
    private static void fillBatchItem(androidx.fragment.app.FragmentActivity batch, String listTag, String source, String destination,
                                      String amount, String... reason) {
        batch.getSupportFragmentManager().findFragmentByTag(listTag).getView().findViewById(R.id.add_batch_transfer_item).performClick();
        AppFlow.idle();
        chooseSource(batch, source);
        AppFlow.type(batch, R.id.payment_dest, destination);
        AppFlow.type(batch, R.id.payment_detail_amount, amount);
        if (reason.length > 0) {
            ((Spinner) batch.findViewById(R.id.babat_list)).setSelection(Integer.parseInt(reason[0]));
            AppFlow.type(batch, R.id.babat_desc, reason[1]);
        }
        batch.findViewById(R.id.payment_detail_pay_btn).performClick();
    }

    /** The list's send button: the first step, the one-time code by SMS filling the pin, the send button again, the receipt. */
    private static void sendBatch(androidx.fragment.app.FragmentActivity batch, String listTag, java.util.function.Supplier<String> mode) {
        batch.getSupportFragmentManager().findFragmentByTag(listTag).getView().findViewById(R.id.batch_transfer_send_btn).performClick();
        AppFlow.waitUntil("batch pin asked", () -> "2".equals(mode.get()));
        AppFlow.pump();
        AppFlow.idle();
        View list = batch.getSupportFragmentManager().findFragmentByTag(listTag).getView();
        assertEquals(6, ((TextView) list.findViewById(R.id.batch_transfer_sms_pin)).getText().length());
        list.findViewById(R.id.batch_transfer_send_btn).performClick();
        AppFlow.waitUntil("batch receipt", () -> "3".equals(mode.get()));
    }

    @Test
    public void batchAccountTransferMovesMoneyToEachDestination() throws Exception {
        DashboardActivity dashboard = dashboard();
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_money_transfer);
        AppFlow.tapDrawerRow(dashboard, R.string.action_bar_title_batch_transfer_list);
        BatchTransferListActivity batch = AppFlow.next(BatchTransferListActivity.class);
        // Each item in one currency, as the app moves money between accounts of one currency: dollar to dollar, then euro to euro.
        addBatchItem(batch, "batchTransferListFragment", () -> BatchTransferListActivity.pendingItems, null, "0107654321012", "2000000");
        addBatchItem(batch, "batchTransferListFragment", () -> BatchTransferListActivity.pendingItems, "0101234567028", "0107654321028", "3000000",
                "2", "Clinic of Aban");
        // Edit on the euro item: the form shows it as it was (its own account, its amount in euros, its destination and reason); Add keeps it so
        List<TextView> sources = new ArrayList<>();
        AppFlow.collect(batch.getWindow().getDecorView(), TextView.class, sources);
        sources.removeIf(source -> source.getId() != R.id.batch_transfer_source || !source.getText().toString().equals("0101234567028"));
        ((View) sources.get(0).getParent()).findViewById(R.id.batch_transfer_edit_item_layout).performClick();
        AppFlow.waitUntil("the item's form", () -> batch.getSupportFragmentManager().findFragmentByTag("addBatchTransferFragment") != null);
        View form = batch.getSupportFragmentManager().findFragmentByTag("addBatchTransferFragment").getView();
        String shown = CardServicesTest.texts(form);
        org.junit.Assert.assertTrue(shown, shown.contains("0101234567028") && !shown.contains("0101234567012"));
        assertEquals("30,000.00", ((TextView) form.findViewById(R.id.payment_detail_amount)).getText().toString());
        assertEquals("0107654321028", ((TextView) form.findViewById(R.id.payment_dest)).getText().toString());
        assertEquals("Medical expenses", ((com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse) ((Spinner) form.findViewById(R.id.babat_list)).getSelectedItem()).getTitle());
        assertEquals("Clinic of Aban", ((TextView) form.findViewById(R.id.babat_desc)).getText().toString());
        form.findViewById(R.id.payment_detail_pay_btn).performClick();
        AppFlow.waitUntil("the item checked again", () -> batch.getSupportFragmentManager().findFragmentByTag("addBatchTransferFragment") == null);
        assertEquals(2, BatchTransferListActivity.pendingItems.size());
        sendBatch(batch, "batchTransferListFragment", () -> app.transfer.ui.BatchTransferListFragment.screenMode);
        Bank bank = BankServer.bank();
        assertEquals(125000000L - 2000000L, bank.customerByUsername(AppFlow.SARA).account("0101234567012").balance);
        assertEquals(48000000L - 3000000L, bank.customerByUsername(AppFlow.SARA).account("0101234567028").balance);
        assertEquals(9200000L + 2000000L, bank.customerByUsername("reza.karimi").account("0107654321012").balance);
        assertEquals(560000000L + 3000000L, bank.customerByUsername("reza.karimi").account("0107654321028").balance);
    }

    @Test
    public void batchIbanTransferMovesMoneyByPayaToEachIban() throws Exception {
        DashboardActivity dashboard = dashboard();
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_money_transfer, R.string.action_bar_title_batch_iban_transfer_list);
        BatchIbanTransferListActivity batch = AppFlow.next(BatchIbanTransferListActivity.class);
        addBatchItem(batch, "BatchIbanTransferListFragment", () -> BatchIbanTransferListActivity.pendingItems, RIAL_ACCOUNT,
                "970170000000107654321028", "4000000");
        addBatchItem(batch, "BatchIbanTransferListFragment", () -> BatchIbanTransferListActivity.pendingItems, RIAL_ACCOUNT,
                "440170000000107654321012", "1000000");
        sendBatch(batch, "BatchIbanTransferListFragment", () -> app.transfer.ui.BatchIbanTransferListFragment.screenMode);
        Bank bank = BankServer.bank();
        assertEquals(80000000L - 5000000L, bank.customerByUsername(AppFlow.SARA).account(RIAL_ACCOUNT).balance);
        assertEquals(560000000L + 4000000L, bank.customerByUsername("reza.karimi").account("0107654321028").balance);
        assertEquals(9200000L + 1000000L, bank.customerByUsername("reza.karimi").account("0107654321012").balance);
    }

    /** The same source and destination twice is caught on the form; a wrong one-time code is refused by the bank, no money moved. */
    @Test
    public void batchDuplicateItemCaughtAndWrongCodeRefused() throws Exception {
        DashboardActivity dashboard = dashboard();
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_money_transfer, R.string.action_bar_title_batch_transfer_list);
        BatchTransferListActivity batch = AppFlow.next(BatchTransferListActivity.class);
        addBatchItem(batch, "batchTransferListFragment", () -> BatchTransferListActivity.pendingItems, null, "0107654321012", "2000000");
        fillBatchItem(batch, "batchTransferListFragment", null, "0107654321012", "1000000");
        StandingOrderTest.errorShown(batch.getString(R.string.batch_transfer_item_duplicated));
        assertEquals(1, BatchTransferListActivity.pendingItems.size());
        batch.onBackPressed();
        AppFlow.idle();
        View list = batch.getSupportFragmentManager().findFragmentByTag("batchTransferListFragment").getView();
        list.findViewById(R.id.batch_transfer_send_btn).performClick();
        AppFlow.waitUntil("batch pin asked", () -> "2".equals(app.transfer.ui.BatchTransferListFragment.screenMode));
        View pinStep = batch.getSupportFragmentManager().findFragmentByTag("batchTransferListFragment").getView();
        ((TextView) pinStep.findViewById(R.id.batch_transfer_sms_pin)).setText("1234567");
        pinStep.findViewById(R.id.batch_transfer_send_btn).performClick();
        StandingOrderTest.errorShown(BankServer.bank().messages.get("confirm.code.invalid"));
        assertEquals(125000000L, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234567012").balance);
    }
}
