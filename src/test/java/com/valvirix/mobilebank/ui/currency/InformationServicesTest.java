package com.valvirix.mobilebank.ui.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.about.AboutApplicationActivity;
import com.valvirix.mobilebank.ui.branches.BranchesActivity;
import com.valvirix.mobilebank.ui.branches.MapActivity;
import com.valvirix.mobilebank.ui.branches.around.BranchesAroundActivity;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.inbox.InboxActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppState;
import bankstub.BankServer;
import support.AppFlow;

/** Information services: currency rates through the bank stand-in, the about page, the branch finder. */
@RunWith(RobolectricTestRunner.class)
public class InformationServicesTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @Before
    public void bankOfTest() throws Exception {
        AppFlow.startBank();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void login() {
        dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
    }

    private DashboardActivity dashboard;

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static View waitFor(final FragmentActivity activity, final String tag) {
        AppFlow.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String texts(View root) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(root, TextView.class, views);
        StringBuilder all = new StringBuilder();
        for (TextView view : views) {
            all.append(view.getText()).append('|');
        }
        return all.toString();
    }

    /** The rate form from the drawer's currency rate row. */
    private static CurrencyRateActivity openRates(DashboardActivity dashboard) {
        AppFlow.tapDrawerRow(dashboard, R.string.action_bar_title_currency_rate);
        return AppFlow.next(CurrencyRateActivity.class);
    }

    private CurrencyRateActivity openRates() {
        login();
        return openRates(dashboard);
    }

    @Test
    public void currencyRateReceiptShowsTheBanksRates() {
        CurrencyRateActivity rates = openRates();
        View screen = waitFor(rates, "currencyRateFragment");
        ((EditText) screen.findViewById(R.id.currency_rate_currency_code)).setText("USD");
        screen.findViewById(R.id.currency_rate_confirm_btn).performClick();
        View receipt = waitFor(rates, "currencyRateReceiptFragment");
        assertTrue(texts(receipt), texts(receipt).contains("420,000"));
        assertTrue(texts(receipt), texts(receipt).contains("418,500"));
    }


    private static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    @Test
    public void emptyCurrencyCodeIsCaughtBeforeItIsSent() {
        CurrencyRateActivity rates = openRates();
        View screen = waitFor(rates, "currencyRateFragment");
        screen.findViewById(R.id.currency_rate_confirm_btn).performClick();
        AppFlow.idle();
        assertTrue(dialogText(), dialogText().contains(rates.getString(R.string.currency_rate_empty_currency_code_error_message)));
    }

    @Test
    public void currencyTheBankQuotesNoRateForIsRefused() {
        CurrencyRateActivity rates = openRates();
        View screen = waitFor(rates, "currencyRateFragment");
        ((EditText) screen.findViewById(R.id.currency_rate_currency_code)).setText("KWD");
        screen.findViewById(R.id.currency_rate_confirm_btn).performClick();
        AppFlow.waitUntil("refusal shown", () -> dialogText().contains("The bank quotes no rate for this currency."));
        assertTrue(rates.getSupportFragmentManager().findFragmentByTag("currencyRateReceiptFragment") == null);
    }

    /** The branch finder of the menu's BRANCH item. */
    private BranchesActivity openBranches() {
        login();
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_branch_finder);
        return AppFlow.next(BranchesActivity.class);
    }

    @Test
    public void branchIsFoundByItsCode() {
        BranchesActivity branches = openBranches();
        View finder = waitFor(branches, "lorreRenFragment");
        ((EditText) finder.findViewById(R.id.branch_code)).setText("310");
        finder.findViewById(R.id.find_branch_btn).performClick();
        MapActivity map = AppFlow.next(MapActivity.class);
        String shown = texts(map.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Vanak branch") && shown.contains("35.7575, 51.4100"));
    }

    @Test
    public void branchCodeOfNoBranchIsCaught() {
        BranchesActivity branches = openBranches();
        View finder = waitFor(branches, "lorreRenFragment");
        ((EditText) finder.findViewById(R.id.branch_code)).setText("999");
        finder.findViewById(R.id.find_branch_btn).performClick();
        AppFlow.idle();
        assertTrue(dialogText(), dialogText().contains(branches.getString(R.string.branch_finder_no_branch_found_error_message)));
    }

    @Test
    public void branchesAroundAreListedNearestFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location isfahan = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        isfahan.setLatitude(32.66);
        isfahan.setLongitude(51.67);
        isfahan.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(isfahan);
        BranchesActivity branches = openBranches();
        waitFor(branches, "lorreRenFragment").findViewById(R.id.around_branches_btn).performClick();
        BranchesAroundActivity around = AppFlow.next(BranchesAroundActivity.class);
        String shown = texts(around.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("Isfahan central branch - Chaharbagh Street, Isfahan - 1 km"));
    }

    @Test
    public void aboutPageShowsTheVersionAndAsksTheBankForANewOne() {
        login();
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_about_application);
        AboutApplicationActivity about = AppFlow.next(AboutApplicationActivity.class);
        View page = waitFor(about, "aboutApplicationFragment");
        assertTrue(texts(page), texts(page).contains(about.getString(R.string.application_version, AppState.getVersionName())));
        page.findViewById(R.id.get_new_application_version_btn).performClick();
        AppFlow.waitUntil("the bank's answer", () -> dialogText().contains(about.getString(R.string.app_exit_message)));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(BankServer.bank().versionLink, download.getDataString());
    }

    /** SMS mode: the rate form, sent by SMS (not yet delivered). */
    private static void askRateBySms(DashboardActivity smsDashboard, String currency) {
        CurrencyRateActivity rates = openRates(smsDashboard);
        View screen = waitFor(rates, "currencyRateFragment");
        ((EditText) screen.findViewById(R.id.currency_rate_currency_code)).setText(currency);
        screen.findViewById(R.id.currency_rate_confirm_btn).performClick();
        AppFlow.idle();
    }

    @Test
    public void currencyRateBySms() {
        askRateBySms(AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679"), "EUR");
        AppFlow.pump();
        CurrencyRateActivity receipt = AppFlow.next(CurrencyRateActivity.class);
        View shown = waitFor(receipt, "currencyRateReceiptFragment");
        assertTrue(texts(shown), texts(shown).contains("455,000") && texts(shown).contains("457,000"));
        // each rate's time, then its date
        String time = ((TextView) shown.findViewById(R.id.receipt_currency_rate_base_rate_time)).getText().toString();
        assertTrue(time, time.matches("\\d{2}:\\d{2}:\\d{2}   14\\d{2}/\\d{2}/\\d{2}"));
    }

    /**
     * SMS mode: a reply that arrives after log-off is kept in the inbox; after the next login the
     * menu's inbox lists it, and tapping it shows it as on arrival and takes it out of the inbox.
     */
    @Test
    public void replyArrivedAfterLogOffIsReadFromTheInbox() {
        DashboardActivity smsDashboard = AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679");
        askRateBySms(smsDashboard, "GBP");
        AppFlow.logOff(smsDashboard);
        AppFlow.pump();
        AppFlow.tapDrawerRow(AppFlow.loginBySms(AppFlow.SARA, AppFlow.SARA_PASSWORD), R.string.navigation_title_inbox);
        final InboxActivity inbox = AppFlow.next(InboxActivity.class);
        AppFlow.waitUntil("inbox row", () -> {
            List<TextView> rows = new ArrayList<>();
            AppFlow.collect(inbox.getWindow().getDecorView(), TextView.class, rows);
            for (TextView row : rows) {
                if (row.getId() == R.id.message_title) {
                    // the row: the service, and the date and time the reply came
                    String shown = texts((View) row.getParent());
                    assertTrue(shown, shown.matches("Currency rate\\|14\\d{2}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}\\|.*"));
                    ((View) row.getParent()).performClick();
                    return true;
                }
            }
            return false;
        });
        CurrencyRateActivity receipt = AppFlow.next(CurrencyRateActivity.class);
        View shown = waitFor(receipt, "currencyRateReceiptFragment");
        assertTrue(texts(shown), texts(shown).contains("530,000"));
        assertEquals(0, app.locator.ServiceLocator.getInboxManager().getMessages().size());
    }
}
