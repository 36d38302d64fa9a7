package com.valvirix.mobilebank.ui.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardServicesTest;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankstub.BankServer;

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
    private static LoanActivity loanList() throws Exception {
        AppFlow.startBank();
        DashboardActivity sms = AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679");
        AppFlow.tapDrawerRow(sms, R.string.navigation_title_loan, R.string.navigation_title_loan_payment);
        LoanActivity loans = AppFlow.next(LoanActivity.class);
        CardServicesTest.waitFor(loans, "loanListFragment");
        shadowOf(loans).clickMenuItem(R.id.menu_sms);
        AppFlow.idle();
        AppFlow.pump();
        LoanActivity list = AppFlow.next(LoanActivity.class);
        CardServicesTest.waitForChild(list, "loanListFragment", "fragmentLoanListView");
        String texts = CardServicesTest.texts(list.getWindow().getDecorView());
        assertTrue(texts, texts.contains("0125"));
        return list;
    }

    /** The account chooser's dialog: its first account. */
    private static void chooseFirstSource(LoanActivity screen) {
        screen.findViewById(R.id.general_number_stub_id).performClick();
        AppFlow.idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.general_number_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppFlow.idle();
    }

    /** SMS mode: the loan list, a loan's details asked with an account PIN, then its installment paid with a description; each answer comes by SMS. */
    @Test
    public void detailsAndPaymentBySms() throws Exception {
        LoanActivity list = loanList();
        list.findViewById(R.id.loan_summary_view_detail).performClick();
        AppFlow.idle();
        CardServicesTest.waitFor(list, "loanShowAccFragment");
        chooseFirstSource(list);
        AppFlow.type(list, R.id.payment_account_pin, "4680");
        list.findViewById(R.id.loan_pay_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        LoanActivity details = AppFlow.next(LoanActivity.class);
        String shown = CardServicesTest.texts(CardServicesTest.waitFor(details, "loanDetailsFragment").getView());
        assertTrue(shown, shown.contains("180,000,000") && shown.contains("12,500,000"));
        LoanTest.showsSarasLoan(details.getWindow().getDecorView());
        details.findViewById(R.id.loan_details_pay_installment).performClick();
        AppFlow.idle();
        View form = CardServicesTest.waitFor(details, "loanPaymentFragment").getView();
        ((EditText) form.findViewById(R.id.loan_payment_payable_amount)).setText("12500000");
        ((EditText) form.findViewById(R.id.payment_account_pin)).setText("4680");
        AppFlow.type(details, R.id.babat_desc, "Azar installment");
        form.findViewById(R.id.loan_pay_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        LoanActivity receipt = AppFlow.next(LoanActivity.class);
        shown = CardServicesTest.texts(CardServicesTest.waitFor(receipt, "loanPaymentReceiptFragment").getView());
        assertTrue(shown, shown.contains("Everyday expenses-Azar installment|"));
        assertEquals(180000000L - 12500000L, BankServer.bank().customerByUsername(AppFlow.SARA).loans.get(0).remaining);
    }

    /** SMS mode: Paya to another bank's loan, each step answered by SMS, to the receipt; the calculator's offers are not asked. */
    @Test
    public void interbankLoanBySms() throws Exception {
        AppFlow.startBank();
        DashboardActivity sms = AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679");
        AppFlow.tapDrawerRow(sms, R.string.navigation_title_loan, R.string.navigation_title_loan_interbank);
        LoanActivity loans = AppFlow.next(LoanActivity.class);
        CardServicesTest.waitFor(loans, "interbankLoanPaymentStepOneFragment");
        AppFlow.type(loans, R.id.payment_dest, "IR640122000004567890123456");
        AppFlow.type(loans, R.id.payment_detail_amount, "3000000");
        loans.findViewById(R.id.payment_detail_pay_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        LoanActivity confirm = AppFlow.next(LoanActivity.class);
        View step = CardServicesTest.waitFor(confirm, "interbankLoanPaymentStepTwoFragment").getView();
        ((EditText) step.findViewById(R.id.payment_account_pin)).setText("4680");
        step.findViewById(R.id.confirmButton).performClick();
        AppFlow.idle();
        AppFlow.pump();
        LoanActivity receipt = AppFlow.next(LoanActivity.class);
        CardServicesTest.waitFor(receipt, "loanPaymentReceiptFragment");
        assertEquals(40000000L - 3000000L, BankServer.bank().interbankLoans.get(0).remaining);

        // the calculator's bank offers are asked over the Internet only: the notice says so
        AppFlow.tapDrawerRow(sms, R.string.navigation_title_loan, R.string.navigation_title_loan_calculation);
        LoanActivity calculator = AppFlow.next(LoanActivity.class);
        ListView types = CardServicesTest.waitFor(calculator, "loanCalculatorFragment").getView().findViewById(R.id.calculation_type_list);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        CardServicesTest.errorShown(calculator.getString(R.string.not4sms));
    }
}
