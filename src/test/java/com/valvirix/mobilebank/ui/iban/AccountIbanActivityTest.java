package com.valvirix.mobilebank.ui.iban;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.AppFlow;

/** The IBAN menu item: an account's or a card's IBAN and owner. */
@RunWith(RobolectricTestRunner.class)
public class AccountIbanActivityTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static AccountIbanActivity ask(String number) throws Exception {
        AppFlow.startBank();
        return ask(AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD), number);
    }

    private static AccountIbanActivity ask(DashboardActivity dashboard, String number) {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_account, R.string.navigation_title_account_iban);
        final AccountIbanActivity iban = AppFlow.next(AccountIbanActivity.class);
        ((EditText) iban.findViewById(R.id.account_iban_account_number)).setText(number);
        iban.findViewById(R.id.account_iban_confirm_btn).performClick();
        AppFlow.idle();
        return iban;
    }

    private static String receipt(final AccountIbanActivity iban) {
        AppFlow.waitUntil("IBAN receipt", () -> {
            Fragment receipt = iban.getSupportFragmentManager().findFragmentByTag("accountIbanReceiptFragment");
            return receipt != null && receipt.isResumed();
        });
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(iban.getSupportFragmentManager().findFragmentByTag("accountIbanReceiptFragment").getView(), TextView.class, views);
        StringBuilder texts = new StringBuilder();
        for (TextView view : views) {
            texts.append(view.getText()).append('\n');
        }
        return texts.toString();
    }

    @Test
    public void anotherCustomersAccountShowsItsIbanAndOwner() throws Exception {
        String receipt = receipt(ask("0107654321028"));
        assertTrue(receipt, receipt.contains("IR970170000000107654321028"));
        assertTrue(receipt, receipt.contains("Reza Karimi"));
    }

    @Test
    public void smsModeShowsTheIbanOfTheAccountNumber() throws Exception {
        AppFlow.startBank();
        ask(AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679"), "0107654321028");
        String receipt = receipt(AppFlow.next(AccountIbanActivity.class));
        assertTrue(receipt, receipt.contains("IR970170000000107654321028"));
    }

    @Test
    public void cardShowsItsAccountsIbanAndOwner() throws Exception {
        String receipt = receipt(ask("6037991076543218"));
        assertTrue(receipt, receipt.contains("IR440170000000107654321012"));
        assertTrue(receipt, receipt.contains("Reza Karimi"));
    }

    @Test
    public void emptyNumberIsRefusedBeforeAsking() throws Exception {
        AccountIbanActivity iban = ask("");
        AppFlow.waitUntil("error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, views);
        boolean shown = false;
        for (TextView view : views) {
            shown |= view.getText().toString().equals(iban.getString(R.string.empty_account_number_error_message));
        }
        assertTrue(shown);
        assertNull(iban.getSupportFragmentManager().findFragmentByTag("accountIbanReceiptFragment"));
    }
}
