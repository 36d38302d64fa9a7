package com.valvirix.mobilebank.ui.totalaccountbalance;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppFlow;

/** The total balance menu item: the bank adds up the customer's accounts per currency. */
@RunWith(RobolectricTestRunner.class)
public class TotalAccountBalanceActivityTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    @Test
    public void receiptShowsTheBanksTotals() throws Exception {
        AppFlow.startBank();
        AppFlow.tapDrawerRow(AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD),
                com.valvirix.bminew.R.string.navigation_title_account,
                com.valvirix.bminew.R.string.navigation_title_total_account_balance);
        final TotalAccountBalanceActivity total = AppFlow.next(TotalAccountBalanceActivity.class);
        total.findViewById(com.valvirix.bminew.R.id.total_balance_confirm_btn).performClick();
        AppFlow.waitUntil("total balance receipt", () -> {
            Fragment receipt = total.getSupportFragmentManager().findFragmentByTag("accountTotalBalanceReceiptFragment");
            return receipt != null && receipt.isResumed();
        });
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(total.getSupportFragmentManager().findFragmentByTag("accountTotalBalanceReceiptFragment").getView(), TextView.class, views);
        StringBuilder texts = new StringBuilder();
        for (TextView view : views) {
            texts.append(view.getText()).append('\n');
        }
        assertTrue(texts.toString(), texts.toString().contains("125,000,000"));
    }
}
