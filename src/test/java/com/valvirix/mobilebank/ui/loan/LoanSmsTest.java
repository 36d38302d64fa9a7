package com.valvirix.mobilebank.ui.loan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.NavigationMenuItem;
import com.valvirix.mobilebank.ui.card.CardServicesTest;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppFlow;

/** Loans in SMS mode, through the bank's SMS gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoanSmsTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    /** SMS mode: the loan list is empty until its refresh item asks the bank by SMS; the answer lists the loans. */
    @Test
    public void loanListBySms() throws Exception {
        AppFlow.startBank();
        DashboardActivity sms = AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679");
        AppFlow.openMenuItem(sms, NavigationMenuItem.LOAN_PAYMENT);
        LoanActivity loans = AppFlow.next(LoanActivity.class);
        CardServicesTest.waitFor(loans, "loanListFragment");
        shadowOf(loans).clickMenuItem(R.id.menu_sms);
        AppFlow.idle();
        AppFlow.pump();
        LoanActivity list = AppFlow.next(LoanActivity.class);
        CardServicesTest.waitFor(list, "fragmentLoanListView");
        String texts = CardServicesTest.texts(list.getWindow().getDecorView());
        assertTrue(texts, texts.contains("0125"));
    }
}
