package com.valvirix.mobilebank.ui.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardServicesTest;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** Loans from the dashboard's loan menu: the list, a loan's details, its installment paid, its payments. */
@RunWith(RobolectricTestRunner.class)
public class LoanTest {

    private DashboardActivity dashboard;

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @Before
    public void login() throws Exception {
        AppFlow.startBank();
        dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static void click(View root, int id) {
        List<View> views = new ArrayList<>();
        AppFlow.collect(root, View.class, views);
        for (View view : views) {
            if (view.getId() == id) {
                view.performClick();
                AppFlow.idle();
                return;
            }
        }
        throw new AssertionError("no view " + id);
    }

    /** The loan row's sub-menu row of the given title, tapped in the drawer. */
    private LoanActivity open(int title) {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_loan, title);
        return AppFlow.next(LoanActivity.class);
    }

    /** The loan list, a loan's details, its payment form. */
    private View paymentForm(LoanActivity loans) {
        CardServicesTest.waitForChild(loans, "loanListFragment", "fragmentLoanListView");
        click(loans.getWindow().getDecorView(), R.id.loan_summary_view_detail);
        View details = CardServicesTest.waitFor(loans, "loanDetailsFragment").getView();
        assertTrue(CardServicesTest.texts(details), CardServicesTest.texts(details).contains("6201234567017"));
        showsSarasLoan(details);
        details.findViewById(R.id.loan_details_pay_installment).performClick();
        AppFlow.idle();
        return CardServicesTest.waitFor(loans, "loanPaymentFragment").getView();
    }

    /**
     * Sara's loan as the bank gives it, by Internet or SMS alike: 10 of 24 installments paid, the
     * one due today delayed with its 12,500,000 to pay, the last due 13 months later.
     */
    static void showsSarasLoan(View details) {
        String[] shown = new String[4];
        int[] ids = {R.id.loan_details_first_unpaid_installment_due_date, R.id.loan_details_last_installment_due_date,
                R.id.loan_details_delayed_installment_number, R.id.loan_details_remained_debt_amount};
        for (int i = 0; i < ids.length; i++) {
            shown[i] = ((TextView) details.findViewById(ids[i])).getText().toString();
        }
        assertEquals(String.join("|", Bank.today(), Bank.persianDate(java.time.LocalDate.now().plusMonths(13)), "1", "12,500,000"),
                String.join("|", shown));
    }

    /** Paid after a look at the payment limits and Back: the form again, with one source list and one PIN field. */
    @Test
    public void paysOwnInstallmentFromAccount() {
        LoanActivity loans = open(R.string.navigation_title_loan_payment);
        click(paymentForm(loans), R.id.view_loan_limit_btn);
        CardServicesTest.waitFor(loans, "aldaToFragment");
        loans.onBackPressed();
        AppFlow.idle();
        View form = CardServicesTest.waitFor(loans, "loanPaymentFragment").getView();
        assertEquals("1 1", AppFlow.shown(form, R.id.general_number_stub_id) + " " + AppFlow.shown(form, R.id.payment_account_pin));
        ((EditText) form.findViewById(R.id.loan_payment_payable_amount)).setText("12500000");
        ((EditText) form.findViewById(R.id.payment_account_pin)).setText("4680");
        ((android.widget.Spinner) form.findViewById(R.id.babat_list)).setSelection(2);
        form.findViewById(R.id.loan_pay_btn).performClick();
        View paid = CardServicesTest.waitFor(loans, "loanPaymentReceiptFragment").getView();
        String receipt = CardServicesTest.texts(paid);
        assertTrue(receipt, receipt.contains("6201234567017") && receipt.contains("12,500,000"));
        // the reason by the bank's title for it, not its code
        assertEquals("Medical expenses", ((TextView) paid.findViewById(R.id.payment_babat_id)).getText().toString());
        Bank.Customer sara = BankServer.bank().customerByUsername(AppFlow.SARA);
        assertEquals(180000000L - 12500000L, sara.loans.get(0).remaining);
        assertEquals(80000000L - 12500000L, sara.account("0101234541009").balance);
    }

    /** More than the remaining debt (within the payable total): the delayed-installment notice first, nothing paid yet. */
    @Test
    public void paymentAboveRemainingDebtShowsDelayedInstallmentNotice() {
        View form = paymentForm(open(R.string.navigation_title_loan_payment));
        ((EditText) form.findViewById(R.id.loan_payment_payable_amount)).setText("20000000");
        ((EditText) form.findViewById(R.id.payment_account_pin)).setText("4680");
        form.findViewById(R.id.loan_pay_btn).performClick();
        CardServicesTest.errorShown(form.getContext().getString(R.string.check_delayed_installment_message));
        assertEquals(180000000L, BankServer.bank().customerByUsername(AppFlow.SARA).loans.get(0).remaining);
    }

    /**
     * The payment form's limit link shows the bank's loan payment limits of the form's account, each beside its label: of two
     * loan payments made earlier today, what remains today counts the one from that account, not the one from the primary account.
     */
    @Test
    public void showsPaymentLimits() {
        Bank bank = BankServer.bank();
        bank.record(bank.customerByUsername(AppFlow.SARA), "FACILITY", "LPY", "0101234567012", "6201234567017", 12500000, "553311");
        bank.record(bank.customerByUsername(AppFlow.SARA), "FACILITY", "LPY", "0101234541009", "6201234567017", 5000000, "553312");
        LoanActivity loans = open(R.string.navigation_title_loan_payment);
        View form = paymentForm(loans);
        click(form, R.id.view_loan_limit_btn);
        String limits = CardServicesTest.texts(CardServicesTest.waitFor(loans, "aldaToFragment").getView());
        assertTrue(limits, limits.contains("0101234541009|Account number|Daily maximum to loans of this bank|1,000,000,000 Rial|Maximum per payment to loans of this bank|500,000,000 Rial"
                + "|Daily maximum to loans at other banks|500,000,000 Rial|Maximum per payment to loans at other banks|200,000,000 Rial"
                + "|Your daily maximum|1,000,000,000 Rial|Your remaining amount today|995,000,000 Rial|"));
    }

    /** An account that may not transfer from the mobile app has no limits for other banks' loans: those rows are not shown. */
    @Test
    public void paymentLimitsLeaveOutWhatDoesNotApply() {
        BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234541009").mobileTransfer = false;
        LoanActivity loans = open(R.string.navigation_title_loan_payment);
        click(paymentForm(loans), R.id.view_loan_limit_btn);
        View limits = CardServicesTest.waitFor(loans, "aldaToFragment").getView();
        assertEquals("1 1 0 0", AppFlow.shown(limits, R.id.max_tashilat_local_amount) + " " + AppFlow.shown(limits, R.id.per_tashilat_local_amount)
                + " " + AppFlow.shown(limits, R.id.max_tashilat_beyne_banki_amount_layout) + " " + AppFlow.shown(limits, R.id.per_tashilat_beyne_banki_amount_layout));
    }

    /** A payment made at a branch: the list shows its branch, its channel and that it stands (not returned). */
    @Test
    public void showsLoanPayments() {
        Bank.LoanPayment payment = new Bank.LoanPayment();
        payment.amount = 12500000;
        payment.date = "1405/08/01";
        payment.time = "10:20:30";
        payment.trace = "553311";
        payment.branch = "0311";
        payment.terminal = "00";
        BankServer.bank().customerByUsername(AppFlow.SARA).loans.get(0).payments.add(payment);
        LoanActivity loans = open(R.string.navigation_title_loan_payment);
        CardServicesTest.waitForChild(loans, "loanListFragment", "fragmentLoanListView");
        click(loans.getWindow().getDecorView(), R.id.loan_transaction_view_detail);
        String list = CardServicesTest.texts(CardServicesTest.waitFor(loans, "loanTransactionFragment").getView());
        assertTrue(list, list.contains("12,500,000") && list.contains("553311") && list.contains("|1405/08/01 10:20:30|") && list.contains("|0311|")
                && list.contains("|" + loans.getString(R.string.branch) + "|") && list.contains("|" + loans.getString(R.string.loan_status_normal) + "|"));
    }

    /** Someone else's loan by its number: its details from the bank, then its installment paid. */
    @Test
    public void paysOthersLoanByNumber() {
        LoanActivity loans = open(R.string.navigation_title_loan_payment_others);
        View number = CardServicesTest.waitFor(loans, "othersLoanPaymentFragment").getView();
        ((EditText) number.findViewById(R.id.others_loan_number)).setText("6207654321017");
        number.findViewById(R.id.others_loan_confirm_btn).performClick();
        View details = CardServicesTest.waitFor(loans, "loanDetailsFragment").getView();
        assertTrue(CardServicesTest.texts(details), CardServicesTest.texts(details).contains("Reza Karimi"));
        details.findViewById(R.id.loan_details_pay_installment).performClick();
        AppFlow.idle();
        View form = CardServicesTest.waitFor(loans, "loanPaymentFragment").getView();
        ((EditText) form.findViewById(R.id.loan_payment_payable_amount)).setText("5000000");
        ((EditText) form.findViewById(R.id.payment_account_pin)).setText("4680");
        form.findViewById(R.id.loan_pay_btn).performClick();
        CardServicesTest.waitFor(loans, "loanPaymentReceiptFragment");
        assertEquals(60000000L - 5000000L, BankServer.bank().customerByUsername("reza.karimi").loans.get(0).remaining);
    }

    /** A loan number too short is caught on the screen; a number no loan has is refused by the bank. */
    @Test
    public void refusesShortAndUnknownLoanNumber() {
        LoanActivity loans = open(R.string.navigation_title_loan_payment_others);
        View number = CardServicesTest.waitFor(loans, "othersLoanPaymentFragment").getView();
        ((EditText) number.findViewById(R.id.others_loan_number)).setText("62076543");
        number.findViewById(R.id.others_loan_confirm_btn).performClick();
        CardServicesTest.errorShown(loans.getString(R.string.loan_number_length_error_message));
        ((EditText) number.findViewById(R.id.others_loan_number)).setText("6207654321022");
        number.findViewById(R.id.others_loan_confirm_btn).performClick();
        CardServicesTest.errorShown(BankServer.bank().messages.get("loan.not.found"));
    }

    /** Paya to another bank's loan: IBAN and amount, the borrower named by the bank, the account PIN, the receipt. */
    @Test
    public void paysInterbankLoanInTwoSteps() {
        LoanActivity loans = open(R.string.navigation_title_loan_interbank);
        CardServicesTest.waitFor(loans, "interbankLoanPaymentStepOneFragment");
        AppFlow.type(loans, R.id.payment_dest, "IR640122000004567890123456");
        AppFlow.type(loans, R.id.payment_detail_amount, "3000000");
        loans.findViewById(R.id.payment_detail_pay_btn).performClick();
        View confirm = CardServicesTest.waitFor(loans, "interbankLoanPaymentStepTwoFragment").getView();
        ((EditText) confirm.findViewById(R.id.payment_account_pin)).setText("4680");
        ((android.widget.Spinner) confirm.findViewById(R.id.babat_list)).setSelection(1);
        confirm.findViewById(R.id.confirmButton).performClick();
        View paid = CardServicesTest.waitFor(loans, "loanPaymentReceiptFragment").getView();
        String receipt = CardServicesTest.texts(paid);
        assertTrue(receipt, receipt.contains("Maryam Rostami") || receipt.contains("3,000,000"));
        assertEquals("Salary", ((TextView) paid.findViewById(R.id.payment_babat_id)).getText().toString());
        assertEquals(40000000L - 3000000L, BankServer.bank().interbankLoans.get(0).remaining);
    }

    /** The calculator from the loan menu: the bank's loan offers, then the customer's own calculation. */
    @Test
    public void calculatesLoans() {
        LoanActivity loans = open(R.string.navigation_title_loan_calculation);
        ListView types = CardServicesTest.waitFor(loans, "loanCalculatorFragment").getView().findViewById(R.id.calculation_type_list);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        String offers = CardServicesTest.texts(CardServicesTest.waitFor(loans, "torvaLioListFragment").getView());
        assertTrue(offers, offers.contains("12 - 24 - 36") && offers.contains("24 - 36"));
        loans.onBackPressed();
        AppFlow.idle();
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        View form = CardServicesTest.waitFor(loans, "userLoanCalculation").getView();
        ((EditText) form.findViewById(R.id.loan_amount)).setText("12000000");
        ((EditText) form.findViewById(R.id.payments_number)).setText("12");
        ((EditText) form.findViewById(R.id.payment_interval)).setText("1");
        ((EditText) form.findViewById(R.id.interest_Rate)).setText("18");
        form.findViewById(R.id.user_calculation_btn).performClick();
        AppFlow.idle();
        String result = CardServicesTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.matches("(?s).*120\\d{4}.*1100\\d{3}.*1320\\d{4}.*"));
        // at a rate of zero the amount is split evenly over the installments
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        ((EditText) form.findViewById(R.id.interest_Rate)).setText("0");
        form.findViewById(R.id.user_calculation_btn).performClick();
        AppFlow.idle();
        assertEquals("Interest: 0 rials\nInstallment: 1000000 rials\nTotal to repay: 12000000 rials",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }
}
