package com.valvirix.mobilebank.ui.cheque;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.PaymentBatch;
import app.model.PaymentDetails;
import app.util.AppState;
import bankstub.Bank;
import bankstub.BankServer;
import menu.MenuItems;
import menu.NavigationMenuItem;
import support.AppFlow;

/** The cheque jobs (issue 19) from the dashboard's cheque menu to the stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class ChequeFlowTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() throws Exception {
        AppFlow.closeAll();
        AppFlow.startBank();
    }

    /** Opens an item of the dashboard drawer's cheque sub-menu as its row's click does. */
    static <T extends FragmentActivity> T openChequeMenu(Class<T> screen, String name) {
        DashboardActivity dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        for (NavigationMenuItem item : MenuItems.getMainItems()) {
            if (item.getName().equals("cheque")) {
                for (Object row : item.getSubItems()) {
                    if (((NavigationMenuItem) row).getName().equals(name)) {
                        dashboard.onMenuItemClicked((NavigationMenuItem) row);
                        return AppFlow.next(screen);
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    static Fragment waitForFragment(final FragmentActivity activity, final String tag) {
        AppFlow.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    static Bank.Cheque cheque(String serial) {
        return BankServer.bank().customerByUsername(AppFlow.SARA).chequeBooks.get(0).cheques.get(serial);
    }

    /** The cheque book's list, opened as its row's list button does; its header counts the cheques by state. */
    static List<PaymentDetails> openChequeList(ChequeActivity screen) {
        waitForFragment(screen, "chequeBookListFragment");
        PaymentBatch book = AppState.getAccountController().getChequeBooks().get(0);
        screen.onChequeSelected(book);
        Fragment list = waitForFragment(screen, "chequeListFragment");
        assertEquals("2", text(list, R.id.cheque_list_header_passed_cheque_count));
        assertEquals("1", text(list, R.id.cheque_list_header_rejected_cheque_count));
        assertEquals("21", text(list, R.id.cheque_list_header_undelivered_cheque_count));
        assertEquals("1", text(list, R.id.cheque_list_header_revoked_cheque_count));
        return (List<PaymentDetails>) list.getArguments().getSerializable("chequeListData");
    }

    @Test
    public void chequeAmountIsRegisteredWithTheAccountPin() {
        ChequeActivity screen = openChequeMenu(ChequeActivity.class, "chequeOperation");
        PaymentDetails cheque = openChequeList(screen).get(5);
        screen.onAmountOperation(cheque);
        Fragment form = waitForFragment(screen, "chequeAmountFragment");
        type(form, R.id.cheque_details_amount, "3,000,000");
        type(form, R.id.cheque_details_account_pin, "2468");
        form.getView().findViewById(R.id.cheque_details_btn).performClick();
        waitForFragment(screen, "chequeAmountReceiptFragment");
        assertEquals("3000000", cheque("1234006").amount);
    }
}
