package com.valvirix.mobilebank.ui.standingorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.NavigationMenuItem;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.standingorder.standingorderlist.StandingOrderListActivity;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    static DashboardActivity login() throws Exception {
        AppFlow.startBank();
        DashboardActivity dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        AppFlow.waitUntil("accounts", () -> AppState.getAccountController().getCustomer().getPrimaryAccount() != null
                && !AppState.getAccountController().getAccounts().isEmpty());
        return dashboard;
    }

    static void waitFor(final FragmentActivity activity, final String tag) {
        AppFlow.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
    }

    private static Bank.Customer sara() {
        return BankServer.bank().customerByUsername(AppFlow.SARA);
    }

    /** The list screen of the first account, asked for with the account's PIN. */
    private static StandingOrderListActivity list(DashboardActivity dashboard) {
        AppFlow.openMenuItem(dashboard, NavigationMenuItem.STANDING_ORDER_LIST);
        StandingOrderListActivity list = AppFlow.next(StandingOrderListActivity.class);
        AppFlow.type(list, R.id.standing_order_list_account_pin, "1357");
        list.findViewById(R.id.standing_order_list_confirm_btn).performClick();
        waitFor(list, "standingOrderListFragment");
        return list;
    }

    @Test
    public void listedOrderIsDeleted() throws Exception {
        StandingOrderListActivity list = list(login());
        assertEquals("Rent", ((TextView) list.findViewById(R.id.standing_order_item_title)).getText().toString());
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
        StandingOrderListActivity list = list(login());
        list.findViewById(R.id.standing_order_list_new).performClick();
        StandingOrderActivity stepOne = AppFlow.next(StandingOrderActivity.class);
        waitFor(stepOne, "standingOrderStepOneFragment");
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
        String source = ((TextView) stepTwo.findViewById(R.id.standing_order_source_account_number)).getText().toString();
        AppFlow.type(stepTwo, R.id.standing_order_account_pin, sara().account(source).pin);
        stepTwo.findViewById(R.id.standing_order_confirm_btn).performClick();
        waitFor(stepTwo, "standingOrderReceiptFragment");
        Bank.StandingOrder order = sara().standingOrders.get(1);
        assertEquals("Savings 7000000 0107654321028", order.title + " " + order.amount + " " + order.destAccountNo);
    }
}
