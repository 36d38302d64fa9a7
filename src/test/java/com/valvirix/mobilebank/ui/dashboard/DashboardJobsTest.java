package com.valvirix.mobilebank.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.billpayment.BillPaymentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.LogOffDialog;
import app.util.AppState;
import app.util.PrefsStore;
import support.AppFlow;

/** The dashboard's jobs: drawer with sub-menus, quick grid, pager pages, help overlay, log-off. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppFlow.startBank();
    }

    @Before
    public void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(root, TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(String.valueOf(view.getText()));
        }
        return texts;
    }

    /** Logs in with the help overlay already seen, as on every start after the first. */
    private static DashboardActivity dashboard() {
        PrefsStore.setHelpShown(false);
        return AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
    }

    /** The screen measured and laid out, as a frame would (the pager builds its pages on layout). */
    private static View laidOut(DashboardActivity dashboard) {
        View screen = dashboard.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 600, 1000);
        return screen;
    }

    /** The drawer row whose title is the given text, laid out. */
    private static View row(DashboardActivity dashboard, String title) {
        RecyclerView menu = (RecyclerView) dashboard.findViewById(R.id.menu_list);
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(title)) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no drawer row " + title + " in " + texts(menu));
    }

    /** A parent row opens its sub-menu under it; a sub-menu row opens its screen. */
    @Test
    public void drawerParentOpensItsSubMenuWhoseRowOpensTheScreen() {
        DashboardActivity dashboard = dashboard();
        RecyclerView menu = (RecyclerView) dashboard.findViewById(R.id.menu_list);
        int rows = menu.getAdapter().getItemCount();
        row(dashboard, dashboard.getString(R.string.navigation_title_bill)).performClick();
        AppFlow.idle();
        assertEquals(rows + com.valvirix.mobilebank.model.enums.NavigationMenuItem.BILL.getSubMenuItems().length, menu.getAdapter().getItemCount());
        row(dashboard, dashboard.getString(R.string.navigation_title_bill_payment)).performClick();
        AppFlow.next(BillPaymentActivity.class);
    }

    /** The log-off row asks first: cancel keeps the session; confirming ends it and closes the dashboard. */
    @Test
    public void logOffRowConfirmedEndsTheSession() {
        DashboardActivity dashboard = dashboard();
        row(dashboard, dashboard.getString(R.string.navigation_title_log_off)).performClick();
        AppFlow.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        AppFlow.idle();
        assertFalse(dashboard.isFinishing());
        assertTrue(AppState.getFlags().isActive());
        row(dashboard, dashboard.getString(R.string.navigation_title_log_off)).performClick();
        AppFlow.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogOffDialog);
        dialog.findViewById(R.id.dialog_button2).performClick();
        AppFlow.idle();
        assertTrue(dashboard.isFinishing());
        assertFalse(AppState.getFlags().isActive());
    }

    /** The default quick grid holds six slots; tapping the bill payment slot opens its screen. */
    @Test
    public void defaultGridSlotOpensItsScreen() {
        DashboardActivity dashboard = dashboard();
        GridView grid = (GridView) dashboard.findViewById(R.id.grid_menu);
        assertEquals(6, grid.getAdapter().getCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 800);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(dashboard.getString(R.string.navigation_title_bill_payment))) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getAdapter().getItemId(i));
            }
        }
        AppFlow.next(BillPaymentActivity.class);
    }

    /** A drawer row held down is dragged over the quick grid and dropped on its second slot. */
    private static void dragOntoSecondSlot(DashboardActivity dashboard, String title) {
        laidOut(dashboard);
        row(dashboard, title).performLongClick();
        View drawer = dashboard.findViewById(R.id.drawer_layout);
        android.util.DisplayMetrics metrics = dashboard.getApplicationContext().getResources().getDisplayMetrics();
        float x = metrics.widthPixels / 2f;
        float y = metrics.heightPixels - dashboard.findViewById(R.id.grid_menu).getHeight() / 2f - 10;
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP}) {
            drawer.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).build());
        }
        AppFlow.idle();
    }

    /** A drawer item dropped on a quick slot takes its place, kept for the next start; an item the grid holds already is refused. */
    @Test
    public void drawerItemDroppedOnTheGridReplacesTheSlot() {
        DashboardActivity dashboard = dashboard();
        GridView grid = (GridView) dashboard.findViewById(R.id.grid_menu);
        menu.NavigationMenuItem slot = (menu.NavigationMenuItem) grid.getAdapter().getItem(1);
        try {
            dragOntoSecondSlot(dashboard, dashboard.getString(R.string.navigation_title_inbox));
            assertEquals(R.string.navigation_title_inbox, ((menu.NavigationMenuItem) grid.getAdapter().getItem(1)).getTitleResId());
            assertEquals(com.valvirix.mobilebank.model.enums.NavigationMenuItem.INBOX.getName(), PrefsStore.getMainGridMenu().split(",")[1]);
            dragOntoSecondSlot(dashboard, dashboard.getString(R.string.navigation_title_branch_finder));
            assertEquals(dashboard.getString(R.string.duplicate_drop),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
            assertEquals(R.string.navigation_title_inbox, ((menu.NavigationMenuItem) grid.getAdapter().getItem(1)).getTitleResId());
        } finally {
            // The quick items stay cached for the process, while each test starts with the default grid.
            menu.MenuItems.replaceQuickItem(1, slot);
        }
    }

    /** The pager's recent-transactions page asks the bank for the first history page and lists it (a charge bought earlier); a row opens its receipt. */
    @Test
    public void transactionPageListsTheBanksRecentOperations() {
        bankstub.Bank bank = bankstub.BankServer.bank();
        final java.util.Map<String, String> charge = bank.record(bank.customerByUsername(AppFlow.SARA), "CHARGE", "CPA",
                "0101234541009", "09121234567", 20000, "55443322");
        charge.put("simType", "0");
        charge.put("topup", "0");
        charge.put("chargePin", "4321987612345678");
        final DashboardActivity dashboard = dashboard();
        final com.valvirix.mobilebank.ui.widget.DashboardPager pager =
                (com.valvirix.mobilebank.ui.widget.DashboardPager) dashboard.findViewById(R.id.registered_dashboard_pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.showPage("dashboardTransactionListFragment");
        AppFlow.waitUntil("recent transactions", () -> laidOut(dashboard).findViewById(R.id.transaction_type) != null);
        View row = dashboard.findViewById(R.id.transaction_type);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        com.valvirix.mobilebank.ui.dashboard.pager.DashboardTransactionReceiptActivity receipt =
                AppFlow.next(com.valvirix.mobilebank.ui.dashboard.pager.DashboardTransactionReceiptActivity.class);
        AppFlow.waitUntil("charge receipt with its PIN", () -> receipt.findViewById(R.id.receipt_charge_purchase_charge_pin) != null
                && charge.get("chargePin").equals(((TextView) receipt.findViewById(R.id.receipt_charge_purchase_charge_pin)).getText().toString()));
    }

    /** The recent-transactions page's rows, as the screen shows them. */
    private static List<String> transactionRows(DashboardActivity dashboard) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(laidOut(dashboard), TextView.class, views);
        List<String> rows = new ArrayList<>();
        for (TextView view : views) {
            if (view.getId() == R.id.transaction_type) {
                rows.add(view.getText().toString());
            }
        }
        return rows;
    }

    /** After the history screen (a page turned, then closed), the recent-transactions page lists the two charges each time it is swiped to. */
    @Test
    public void transactionPageListsAfterTheHistoryScreen() {
        bankstub.Bank bank = bankstub.BankServer.bank();
        for (String trace : new String[] {"55443301", "55443302"}) {
            bank.record(bank.customerByUsername(AppFlow.SARA), "CHARGE", "CPA", "0101234541009", "09121234567", 20000, trace);
        }
        final DashboardActivity dashboard = dashboard();
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_history);
        com.valvirix.mobilebank.ui.history.HistoryActivity history = AppFlow.next(com.valvirix.mobilebank.ui.history.HistoryActivity.class);
        List<View> views = new ArrayList<>();
        AppFlow.collect(history.getWindow().getDecorView(), View.class, views);
        views.stream().filter(v -> v.getId() == R.id.extra_history_btn && v.hasOnClickListeners()).findFirst().get().performClick();
        AppFlow.settle();
        AppFlow.backUntilClosed(history);
        com.valvirix.mobilebank.ui.widget.DashboardPager pager =
                (com.valvirix.mobilebank.ui.widget.DashboardPager) dashboard.findViewById(R.id.registered_dashboard_pager);
        List<String> charges = java.util.Collections.nCopies(2, dashboard.getString(R.string.transaction_type_charge));
        for (int visit = 0; visit < 2; visit++) {
            pager.showPage("dashboardWelcomeFragment");
            AppFlow.waitUntil("welcome page", () -> transactionRows(dashboard).isEmpty());
            pager.showPage("dashboardTransactionListFragment");
            AppFlow.waitUntil("recent transactions", () -> charges.equals(transactionRows(dashboard)));
        }
    }

    /** The account page built with the accounts of the login lists, after its refresh button, the accounts the bank holds then. */
    @Test
    public void accountPageListsTheAccountsThatArriveAfterIt() {
        final DashboardActivity dashboard = dashboard();
        com.valvirix.mobilebank.ui.widget.DashboardPager pager =
                (com.valvirix.mobilebank.ui.widget.DashboardPager) dashboard.findViewById(R.id.registered_dashboard_pager);
        pager.showPage("dashboardAccountListFragment");
        AppFlow.waitUntil("account rows", () -> accountRow(dashboard, "IR050170000000101234567028") != null);
        bankstub.BankServer.bank().customerByUsername(AppFlow.SARA).accounts.remove(1);
        dashboard.findViewById(R.id.refresh_btn).performClick();
        AppFlow.waitUntil("the bank's accounts", () -> accountRow(dashboard, "IR050170000000101234567028") == null
                && accountRow(dashboard, "IR490170000000101234567012") != null);
    }

    /** The account page's row that shows this text, found as a user scrolls the list. */
    private static TextView accountRow(DashboardActivity dashboard, String text) {
        laidOut(dashboard);
        return AppFlow.scrollToText(dashboard.findViewById(R.id.dashboard_account_list_root), 0, text);
    }

    /** The about page, visited anew from the welcome page. */
    private static View aboutPage(DashboardActivity dashboard) {
        com.valvirix.mobilebank.ui.widget.DashboardPager pager =
                (com.valvirix.mobilebank.ui.widget.DashboardPager) dashboard.findViewById(R.id.registered_dashboard_pager);
        pager.showPage("dashboardWelcomeFragment");
        laidOut(dashboard);
        AppFlow.idle();
        pager.showPage("dashboardAboutFragment");
        AppFlow.waitUntil("about page", () -> laidOut(dashboard).findViewById(R.id.application_new_version) != null);
        return dashboard.findViewById(R.id.application_new_version).getRootView();
    }

    /**
     * With the bank's newest the installed version, the dashboard offers no download at start, the welcome page
     * greets the customer by name, the about page shows the installed version without a notice and its button says
     * the app is up to date; once the bank has a newer one, the button offers its download, and the page then
     * notices it and offers it too.
     */
    @Test
    public void aboutPageShowsTheInstalledVersionAndNoticesOnlyANewerOne() {
        bankstub.Bank bank = bankstub.BankServer.bank();
        String newest = bank.latestVersion;
        bank.latestVersion = AppState.getVersionName();
        DashboardActivity dashboard = dashboard();
        assertFalse(dialogText(), dialogText().contains(dashboard.getString(R.string.download_new_application_version_txt, AppState.getVersionName())));
        String installed = dashboard.getString(R.string.application_version, AppState.getVersionName());
        View about = aboutPage(dashboard);
        assertTrue(texts(about).toString(), texts(about).contains("Welcome, Sara Ahmadi"));
        assertTrue(texts(about).contains(installed));
        assertEquals(View.GONE, about.findViewById(R.id.application_new_version).getVisibility());
        about.findViewById(R.id.get_new_application_version_btn).performClick();
        AppFlow.waitUntil("the bank's version", () -> dialogText().contains(dashboard.getString(R.string.get_new_application_version_error_message)));
        ShadowDialog.getLatestDialog().dismiss();
        bank.latestVersion = newest;
        about.findViewById(R.id.get_new_application_version_btn).performClick();
        AppFlow.waitUntil("the download offer", () -> dialogText().contains(dashboard.getString(R.string.app_exit_message)));
        ShadowDialog.getLatestDialog().dismiss();
        about = aboutPage(dashboard);
        assertTrue(texts(about).contains(installed));
        assertEquals(View.VISIBLE, about.findViewById(R.id.application_new_version).getVisibility());
        assertTrue(texts(about).contains("Latest version: " + newest));
        about.findViewById(R.id.get_new_application_version_btn).performClick();
        AppFlow.idle();
        assertTrue(dialogText(), dialogText().contains(dashboard.getString(R.string.app_exit_message)));
    }

    /** The texts of every dialog showing. */
    private static String dialogText() {
        StringBuilder text = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            text.append(dialog.isShowing() ? String.valueOf(texts(dialog.getWindow().getDecorView())) : "");
        }
        return text.toString();
    }

    /** On the first start the help overlay covers the dashboard with its first hint; its close button removes it for good. */
    @Test
    public void helpOverlayShowsOnTheFirstStartUntilClosed() {
        // the overlay's texts shown as the dashboard first shows, before a frame lets the hints take their turns
        final List<String> shown = new ArrayList<>();
        androidx.test.runner.lifecycle.ActivityLifecycleCallback look = (activity, stage) -> {
            if (activity instanceof DashboardActivity && stage == androidx.test.runner.lifecycle.Stage.RESUMED && shown.isEmpty()) {
                List<TextView> views = new ArrayList<>();
                AppFlow.collect(activity.findViewById(R.id.foreground_help), TextView.class, views);
                views.stream().filter(view -> view.getVisibility() == View.VISIBLE).forEach(view -> shown.add(view.getText().toString()));
            }
        };
        androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(look);
        DashboardActivity dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(look);
        assertEquals(java.util.Arrays.asList(dashboard.getString(R.string.dashboard_help_pages), dashboard.getString(R.string.btn_close)), shown);
        View help = dashboard.findViewById(R.id.foreground_help);
        assertEquals(View.VISIBLE, help.getVisibility());
        dashboard.findViewById(R.id.help_close).performClick();
        assertEquals(null, dashboard.findViewById(R.id.foreground_help));
        assertFalse(PrefsStore.isHelpShown());
    }
}
