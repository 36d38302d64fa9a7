package com.valvirix.mobilebank.ui.standingorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardServicesTest;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.loan.Loanstandingorder.LoanStandingOrderActivity;
import com.valvirix.mobilebank.ui.standingorder.standingorderlist.StandingOrderListActivity;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.persiandate.PersianDate;
import app.util.AppState;
import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** Standing orders from the menu: an account's list by its PIN, delete, edit, register in two steps; a loan's installments. */
@RunWith(RobolectricTestRunner.class)
public class StandingOrderTest {

    private static final String ACCOUNT = "0101234567012";

    /** The bank runs before the application starts, so its client has the stand-in's address. */
    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    public static DashboardActivity login() throws Exception {
        AppFlow.startBank();
        DashboardActivity dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        AppFlow.waitUntil("accounts", () -> AppState.getAccountController().getCustomer().getPrimaryAccount() != null
                && !AppState.getAccountController().getAccounts().isEmpty());
        return dashboard;
    }

    /** Waits for the screen's fragment of the tag; on a timeout says what the last dialog showed. */
    public static void waitFor(final FragmentActivity activity, final String tag) {
        try {
            AppFlow.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                    && activity.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
        } catch (AssertionError e) {
            TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
            throw new AssertionError(e.getMessage() + "; last dialog: " + (message == null ? null : message.getText()), e);
        }
    }

    /** Waits for the message dialog that shows the text, as a screen shows an error. */
    public static void errorShown(final String text) {
        AppFlow.waitUntil("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString()));
        // Only the screen in front shows it: once.
        AppFlow.settle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
                && dialog.findViewById(R.id.dialog_message) != null
                && text.equals(((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString())).count());
    }

    /** The receipt's title: the string with the trace number the receipt shows. */
    private static void titleNamesTheTrace(FragmentActivity screen, String tag, int string) {
        androidx.fragment.app.Fragment receipt = screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(screen.getString(string, CardServicesTest.text(receipt, R.id.receipt_trace_number)),
                CardServicesTest.text(receipt, R.id.title));
    }

    private static Bank.Customer sara() {
        return BankServer.bank().customerByUsername(AppFlow.SARA);
    }

    /** The list screen of the first account, asked for with the account's PIN. */
    private static StandingOrderListActivity list(DashboardActivity dashboard) {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_standing_order, R.string.navigation_title_standing_order_list);
        StandingOrderListActivity list = AppFlow.next(StandingOrderListActivity.class);
        AppFlow.type(list, R.id.standing_order_list_account_pin, "1357");
        list.findViewById(R.id.standing_order_list_confirm_btn).performClick();
        waitFor(list, "standingOrderListFragment");
        return list;
    }

    /** A new order from the list's button: its first step. */
    private static StandingOrderActivity stepOne() throws Exception {
        list(login()).findViewById(R.id.standing_order_list_new).performClick();
        StandingOrderActivity stepOne = AppFlow.next(StandingOrderActivity.class);
        waitFor(stepOne, "standingOrderStepOneFragment");
        return stepOne;
    }

    @Test
    public void listedOrderIsDeleted() throws Exception {
        StandingOrderListActivity list = list(login());
        assertEquals("Rent", ((TextView) list.findViewById(R.id.standing_order_item_title)).getText().toString());
        assertEquals("From 1405/01/01 to 1405/12/01", ((TextView) list.findViewById(R.id.standing_order_item_period)).getText().toString());
        list.findViewById(R.id.standing_order_item_delete).performClick();
        waitFor(list, "standingOrderConfirmFragment");
        AppFlow.type(list, R.id.standing_order_account_pin, "1357");
        list.findViewById(R.id.standing_order_confirm_btn).performClick();
        waitFor(list, "standingOrderDeleteFragment");
        assertTrue(sara().standingOrders.isEmpty());
    }

    /** A date picker set to the given number of days from today. */
    private static void pick(android.app.Activity activity, int id, int days) {
        ((PersianDatePicker) activity.findViewById(id)).setDisplayPersianDate(
                new PersianDate(System.currentTimeMillis() + days * 86_400_000L));
    }

    @Test
    public void newOrderIsRegisteredInTwoSteps() throws Exception {
        StandingOrderActivity stepOne = stepOne();
        AppFlow.type(stepOne, R.id.standing_order_title, "Savings");
        AppFlow.type(stepOne, R.id.payment_detail_amount, "7000000");
        AppFlow.type(stepOne, R.id.payment_dest, "0107654321028");
        stepOne.findViewById(R.id.standing_order_confirm_btn).performClick();
        StandingOrderActivity stepTwo = AppFlow.next(StandingOrderActivity.class);
        waitFor(stepTwo, "standingOrderStepTwoFragment");
        AppFlow.type(stepTwo, R.id.standing_order_interval, "1");
        pick(stepTwo, R.id.standing_order_from_date, 5);
        pick(stepTwo, R.id.standing_order_to_date, 95);
        stepTwo.findViewById(R.id.standing_order_date_radio).performClick();
        stepTwo.findViewById(R.id.standing_order_confirm_btn).performClick();
        waitFor(stepTwo, "standingOrderConfirmFragment");
        assertEquals("Reza Karimi", ((TextView) stepTwo.findViewById(R.id.standing_order_destination_account_owner)).getText().toString());
        assertEquals("Daily, every 1 day", ((TextView) stepTwo.findViewById(R.id.standing_order_payment_frequent)).getText().toString());
        String source = ((TextView) stepTwo.findViewById(R.id.standing_order_source_account_number)).getText().toString();
        AppFlow.type(stepTwo, R.id.standing_order_account_pin, sara().account(source).pin);
        stepTwo.findViewById(R.id.standing_order_confirm_btn).performClick();
        waitFor(stepTwo, "standingOrderReceiptFragment");
        Bank.StandingOrder order = sara().standingOrders.get(1);
        assertEquals("Savings 7000000 0107654321028", order.title + " " + order.amount + " " + order.destAccountNo);
        titleNamesTheTrace(stepTwo, "standingOrderReceiptFragment", R.string.standing_order_registration_receipt_message);
    }

    /**
     * Step one's limits button opens the standing order limits of the account chosen in its source list (not the primary one),
     * which heads them: what the bank still allows that account laid out on the screen, each beside its label.
     */
    @Test
    public void stepOneShowsTheStandingOrderLimits() throws Exception {
        StandingOrderActivity stepOne = stepOne();
        AppFlow.chooseSource(stepOne, "0101234541009");
        Button limits = stepOne.findViewById(R.id.view_transfer_limit_btn);
        assertEquals(stepOne.getString(R.string.view_standing_order_limit), limits.getText().toString());
        limits.performClick();
        CardServicesTest.waitForChild(stepOne, "standingOrderLimitFragment", "standing_order_limit_list_view");
        android.view.View screen = stepOne.getWindow().getDecorView();
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 600, 1600);
        long held = sara().standingOrders.stream().filter(order -> order.srcAccountNo.equals("0101234541009")).count();
        String shown = CardServicesTest.texts(screen);
        assertTrue(shown, shown.contains("|0101234541009|Account number|"
                + "|Daily maximum with the one-time password|1,000,000,000 Rial|Daily maximum with the account PIN|500,000,000 Rial"
                + "|Maximum per transaction with the one-time password|1,000,000,000 Rial|Maximum per transaction with the account PIN|500,000,000 Rial"
                + "|Maximum number of orders with the one-time password|10|Maximum number of orders with the account PIN|10"
                + "|Orders remaining with the account PIN|" + (10 - held) + "|Orders remaining with the one-time password|" + (10 - held)
                + "|Maximum per loan standing order|500,000,000 Rial|Remaining today for loan standing orders|500,000,000 Rial|"));
    }

    @Test
    public void listedOrderIsEdited() throws Exception {
        StandingOrderListActivity list = list(login());
        list.findViewById(R.id.standing_order_item_edit).performClick();
        waitFor(list, "standingOrderEditFragment");
        AppFlow.type(list, R.id.standing_order_interval, "2");
        list.findViewById(R.id.standing_order_edit_count_radio).performClick();
        AppFlow.type(list, R.id.standing_order_edit_count, "6");
        AppFlow.type(list, R.id.standing_order_edit_account_pin, "1357");
        // The edit form's own button: its list of the order (in the form's detail root) shows the same layout again.
        List<Button> buttons = new ArrayList<>();
        AppFlow.collect(list.getSupportFragmentManager().findFragmentByTag("standingOrderEditFragment").getView(), Button.class, buttons);
        buttons.removeIf(button -> button.getId() != R.id.standing_order_confirm_btn);
        buttons.get(buttons.size() - 1).performClick();
        waitFor(list, "standingOrderDeleteFragment");
        Bank.StandingOrder order = sara().standingOrders.get(0);
        assertEquals("2 6", order.interval + " " + order.count);
    }

    /** The customer's own loan, by the number the bank gave it (of the app's loan-number form). */
    @Test
    public void loanInstallmentsBecomeAStandingOrder() throws Exception {
        AppFlow.tapDrawerRow(login(), R.string.navigation_title_standing_order, R.string.navigation_title_loan_standing_order_registration);
        LoanStandingOrderActivity loan = AppFlow.next(LoanStandingOrderActivity.class);
        AppFlow.type(loan, R.id.others_loan_number, sara().loans.get(0).number);
        loan.findViewById(R.id.loan_std_step_one_confirm_btn).performClick();
        waitFor(loan, "loanStandingOrderStepTwoFragment");
        assertEquals("Sara Ahmadi", ((TextView) loan.findViewById(R.id.loan_details_loan_owner_id)).getText().toString());
        String sms = BankServer.bank().outbox.get(BankServer.bank().outbox.size() - 1).body;
        AppFlow.type(loan, R.id.loan_standing_order_confirm_code, sms.substring(sms.length() - 6));
        AppFlow.type(loan, R.id.loan_standing_order_title, "Loan");
        // the count left empty is caught on the form
        loan.findViewById(R.id.loan_standing_order_confirm_btn).performClick();
        errorShown(loan.getString(R.string.loan_standing_order_count_message));
        ShadowDialog.getLatestDialog().dismiss();
        AppFlow.type(loan, R.id.loan_standing_frequent_number, "3");
        loan.findViewById(R.id.loan_standing_order_confirm_btn).performClick();
        waitFor(loan, "loanStandingOrderReceiptFragment");
        Bank.StandingOrder order = sara().standingOrders.get(1);
        assertEquals("6201234567017 12500000 3", order.destAccountNo + " " + order.amount + " " + order.count);
        titleNamesTheTrace(loan, "loanStandingOrderReceiptFragment", R.string.loan_standing_order_registration_receipt_message);
    }

    @Test
    public void emptyLoanNumberIsCaughtBeforeTheBank() throws Exception {
        AppFlow.tapDrawerRow(login(), R.string.navigation_title_standing_order, R.string.navigation_title_loan_standing_order_registration);
        LoanStandingOrderActivity loan = AppFlow.next(LoanStandingOrderActivity.class);
        loan.findViewById(R.id.loan_std_step_one_confirm_btn).performClick();
        errorShown(loan.getString(R.string.loan_payment_empty_loan_number_error_message));
        assertNull(loan.getSupportFragmentManager().findFragmentByTag("loanStandingOrderStepTwoFragment"));
    }

    @Test
    public void wrongAccountPinIsRefusedByTheBank() throws Exception {
        AppFlow.tapDrawerRow(login(), R.string.navigation_title_standing_order, R.string.navigation_title_standing_order_list);
        StandingOrderListActivity list = AppFlow.next(StandingOrderListActivity.class);
        AppFlow.type(list, R.id.standing_order_list_account_pin, "9999");
        list.findViewById(R.id.standing_order_list_confirm_btn).performClick();
        errorShown(BankServer.bank().messages.get("account.pin.invalid"));
        assertNull(list.getSupportFragmentManager().findFragmentByTag("standingOrderListFragment"));
    }
}
