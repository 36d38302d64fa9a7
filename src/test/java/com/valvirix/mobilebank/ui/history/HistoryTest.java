package com.valvirix.mobilebank.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.ui.card.CardServicesTest;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.TransactionItem;
import app.util.AppState;
import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** Transaction history from the menu: what the customer did, newest first, by kind, a page at a time, each receipt again. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private DashboardActivity dashboard;

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    private void login() throws Exception {
        AppFlow.startBank();
        dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    /** The types shown in the history list's rows, top to bottom. */
    private static List<String> rows(HistoryActivity history) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(history.getWindow().getDecorView(), TextView.class, views);
        List<String> types = new ArrayList<>();
        for (TextView view : views) {
            if (view.getId() == R.id.transaction_type) {
                types.add(view.getText().toString());
            }
        }
        return types;
    }

    /** The rows the history list holds, shown or scrolled off. */
    private static int count(HistoryActivity history) {
        List<RecyclerView> lists = new ArrayList<>();
        AppFlow.collect(history.getWindow().getDecorView(), RecyclerView.class, lists);
        return lists.get(0).getAdapter().getItemCount();
    }

    /** The history from the dashboard's drawer, its list shown. */
    public static HistoryActivity openHistory(DashboardActivity dashboard) {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_history);
        HistoryActivity history = AppFlow.next(HistoryActivity.class);
        CardServicesTest.waitFor(history, "fragmentTransactionListView");
        return history;
    }

    /** The history list's row at that position tapped: the texts of the receipt it opens, the fragment of that tag. */
    public static String receipt(HistoryActivity history, int row, String tag) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(history.getWindow().getDecorView(), TextView.class, views);
        ((android.view.View) views.stream().filter(v -> v.getId() == R.id.transaction_type).skip(row).findFirst().get().getParent()).performClick();
        AppFlow.idle();
        return CardServicesTest.texts(CardServicesTest.waitFor(history, tag).getView());
    }

    @Test
    public void listsOperationsNewestFirstAndReopensReceipt() throws Exception {
        login();
        Bank.Customer sara = BankServer.bank().customerByUsername(AppFlow.SARA);
        BankServer.bank().record(sara, "TRANSFER", "TP2", "0101234567012", "IR640120000004567890123456", 2500000, "123456789012")
                .put("destName", "Ali Moradi");
        BankServer.bank().record(sara, "FACILITY", "LPY", "0101234541009", "6201234567017", 12500000, "348973");
        HistoryActivity history = openHistory(dashboard);
        assertEquals(List.of(history.getString(R.string.transaction_type_loan), history.getString(R.string.transaction_type_transfer)),
                rows(history));
        String receipt = receipt(history, 0, "loanReceiptFragment");
        assertTrue(receipt, receipt.contains("6201234567017") && receipt.contains("348973"));
        // back, and the history again: the Paya transfer's receipt names the receiver's bank by its IBAN
        history.onBackPressed();
        AppFlow.idle();
        receipt = receipt(openHistory(dashboard), 1, "transferReceiptFragment");
        assertTrue(receipt, receipt.contains("|Ali Moradi - Mellat Bank|"));
    }

    @Test
    public void filtersByKindAndLoadsNextPage() throws Exception {
        login();
        Bank.Customer sara = BankServer.bank().customerByUsername(AppFlow.SARA);
        BankServer.bank().record(sara, "BILL", "BA2", "0101234541009", "1111111111", 450000, "00000001").put("billId", "1111111111");
        for (int i = 0; i < 11; i++) {
            BankServer.bank().record(sara, "CHARGE", "CPA", "0101234541009", "09121234567", 100000, "1000000" + i);
        }
        HistoryActivity history = openHistory(dashboard);
        assertEquals(10, count(history));
        // the list inside shows the screen's layout again: its own copy of the button does nothing
        List<android.view.View> views = new ArrayList<>();
        AppFlow.collect(history.getWindow().getDecorView(), android.view.View.class, views);
        views.stream().filter(v -> v.getId() == R.id.extra_history_btn && v.hasOnClickListeners()).findFirst().get().performClick();
        AppFlow.waitUntil("next page", () -> count(history) == 12);
        history.onTransactionTypeClicked(TransactionType.BILL);
        AppFlow.waitUntil("bills", () -> rows(history).equals(List.of(history.getString(R.string.transaction_type_bill))));
    }

    /** SMS mode: the history is what the phone kept of its SMS operations (as LoanSmsSender keeps a loan payment). */
    @Test
    public void smsModeListsTheOperationsKept() throws Exception {
        AppFlow.startBank();
        dashboard = AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679");
        TransactionItem payment = new TransactionItem();
        payment.setId("1");
        payment.setStatus(TransactionType.LOAN);
        payment.setRawHash("14050923");
        payment.setTime("101500");
        payment.setSortKey("14050923101500");
        payment.setExtra1("0101234541009");
        payment.setAmount("6201234567017");
        payment.setHint("12500000");
        payment.setExtra4("348973");
        payment.setExtra8(CardServiceType.LOAN_PAYMENT.getFtType());
        AppState.getAccountController().saveTransaction(payment);
        HistoryActivity history = openHistory(dashboard);
        // the phone's store outlives a test (ServiceLocator keeps it): earlier SMS operations may be listed too
        assertTrue(rows(history).contains(history.getString(R.string.transaction_type_loan)));
    }
}
