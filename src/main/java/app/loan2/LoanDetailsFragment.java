/*
 * Shows the details of one loan, read from a serialized DetailRecord in the arguments, and opens
 * the payment screen from its pay row. bindDetailViews looks up every row, wires the pay click,
 * then picks rows and labels in three cases: annual fee, step loan, or plain installment loan. The
 * record it reads is kept in a field so the click listener, which runs later, can hand the same
 * record to LoanPaymentFragment.
 */
package app.loan2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.LoanType;

import app.ui.base.BaseFragment;
import app.ui.base.PlainToolbarActivity;
import app.util.AmountFormatter;

import app.model.DetailRecord;

public class LoanDetailsFragment extends BaseFragment {

    //data
    private DetailRecord loanDetails;

    /**
     * The record travels as a Serializable under "loanDetailsData", the same key
     * LoanPaymentFragment uses, so it can be passed on unchanged.
     */
    public static LoanDetailsFragment newInstance(DetailRecord detailRecord) {
        LoanDetailsFragment fragment = new LoanDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("loanDetailsData", detailRecord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_loan_details, container, false);
        // Views are bound on every view creation, so the rows follow the stored record again after
        // the view is rebuilt.
        bindDetailViews(rootView);
        return rootView;
    }

    /**
     * Most rows come as a value view, a label view and a layout. Rows are hidden through their
     * layout and relabelled through their label, so one layout serves all three loan kinds.
     */
    private void bindDetailViews(View rootView) {
        final TextView loanTypeTextView = (TextView) rootView.findViewById(R.id.loan_details_loan_type);
        final TextView loanNumberTextView = (TextView) rootView.findViewById(R.id.loan_details_loan_number);
        final TextView customerNameTextView = (TextView) rootView.findViewById(R.id.loan_details_customer_name);
        RelativeLayout customerNameLayout = (RelativeLayout) rootView.findViewById(R.id.loan_details_customer_name_layout);
        final TextView firstUnpaidDueDateTextView = (TextView) rootView.findViewById(R.id.loan_details_first_unpaid_installment_due_date);
        final TextView firstUnpaidDueDateLabelTextView = (TextView) rootView.findViewById(R.id.loan_details_first_unpaid_installment_due_date_label);
        RelativeLayout firstUnpaidDueDateLayout = (RelativeLayout) rootView.findViewById(R.id.loan_details_first_upaid_installment_due_date_layout);
        final TextView lastDueDateTextView = (TextView) rootView.findViewById(R.id.loan_details_last_installment_due_date);
        final TextView lastDueDateLabelTextView = (TextView) rootView.findViewById(R.id.loan_details_last_installment_due_date_label);
        RelativeLayout lastDueDateLayout = (RelativeLayout) rootView.findViewById(R.id.loan_details_last_installment_due_date_layout);
        final TextView delayedInstallmentNumberTextView = (TextView) rootView.findViewById(R.id.loan_details_delayed_installment_number);
        final TextView delayedInstallmentNumberLabelTextView = (TextView) rootView.findViewById(R.id.loan_details_delayed_installment_number_label);
        RelativeLayout delayedInstallmentNumberLayout = (RelativeLayout) rootView.findViewById(R.id.loan_details_delayed_installment_number_layout);
        final TextView paidInstallmentNumberTextView = (TextView) rootView.findViewById(R.id.loan_details_paid_installment_number);
        final TextView paidInstallmentNumberLabelTextView = (TextView) rootView.findViewById(R.id.loan_details_paid_installment_number_label);
        RelativeLayout paidInstallmentNumberLayout = (RelativeLayout) rootView.findViewById(R.id.loan_details_paid_installment_number_layout);
        final TextView totalInstallmentNumberTextView = (TextView) rootView.findViewById(R.id.loan_details_total_installment_number);
        final TextView totalInstallmentNumberLabelTextView = (TextView) rootView.findViewById(R.id.loan_details_total_installment_number_label);
        RelativeLayout totalInstallmentNumberLayout = (RelativeLayout) rootView.findViewById(R.id.loan_details_total_installment_number_layout);
        final TextView installmentAmountTextView = (TextView) rootView.findViewById(R.id.loan_details_installment_amount);
        RelativeLayout installmentAmountLayout = (RelativeLayout) rootView.findViewById(R.id.loan_details_installment_amount_layout);
        final TextView remainedDebtAmountTextView = (TextView) rootView.findViewById(R.id.loan_details_remained_debt_amount);
        final TextView remainedDebtAmountLabelTextView = (TextView) rootView.findViewById(R.id.loan_details_remained_debt_label);
        RelativeLayout remainedDebtAmountLayout = (RelativeLayout) rootView.findViewById(R.id.loan_details_remained_debt_amount_layout);
        final TextView totalDebtAmountTextView = (TextView) rootView.findViewById(R.id.loan_details_total_debt_amount);
        final TextView totalDebtAmountLabelTextView = (TextView) rootView.findViewById(R.id.loan_details_total_debt_amount_label);
        RelativeLayout totalDebtAmountLayout = (RelativeLayout) rootView.findViewById(R.id.loan_details_total_debt_amount_layout);
        final TextView paidInstallmentAndFinesAmountTextView = (TextView) rootView.findViewById(R.id.loan_details_paid_installment_and_fines_amount);
        RelativeLayout paidInstallmentAndFineAmountLayout = (RelativeLayout) rootView.findViewById(R.id.loan_details_paid_installment_and_fines_amount_layout);
        RelativeLayout payInstallmentLayout = (RelativeLayout) rootView.findViewById(R.id.loan_details_pay_installment);
        final TextView payBttnLabelTextView = (TextView) rootView.findViewById(R.id.loan_details_pay_btn_label);
        // The listener reads loanDetails when it is tapped, not now, so it sees the record
        // assigned further down. The host must be a PlainToolbarActivity, and the payment screen
        // is shown under the tag "loanPaymentFragment".
        payInstallmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoanPaymentFragment fragment = LoanPaymentFragment.newInstance(loanDetails);
                PlainToolbarActivity parentActivity = (PlainToolbarActivity) LoanDetailsFragment.this.getActivity();
                parentActivity.showFragment(fragment, "loanPaymentFragment", true);
            }
        });
        if(getArguments() != null) {
            // The record is read back under the key newInstance used.
            loanDetails = (DetailRecord) getArguments().getSerializable("loanDetailsData");
            loanNumberTextView.setText(loanDetails != null ? loanDetails.getLoanNumber() : null);
            // The loan type is derived from the loan number alone, through LoanType, and its name
            // is shown.
            loanTypeTextView.setText(LoanType.getLoanTypeByLoanNumber(loanDetails.getLoanNumber()).getName());
            customerNameTextView.setText(loanDetails.getCustomerName());
            // The customer name row shows only when the record flags it visible; the name text is
            // set either way.
            if(loanDetails.isCustomerNameVisible()) {
                customerNameLayout.setVisibility(View.VISIBLE);
            }else{
                customerNameLayout.setVisibility(View.GONE);
            }
            // Annual fee hides every installment, date, count, remaining debt and paid-with-fines
            // row. The total debt layout is not touched here, so its visibility comes from the
            // layout file, while its label and the pay button text switch to annual fee wording.
            if(loanDetails.isAnnualFee()){
                installmentAmountLayout.setVisibility(View.GONE);
                firstUnpaidDueDateLayout.setVisibility(View.GONE);
                delayedInstallmentNumberLayout.setVisibility(View.GONE);
                remainedDebtAmountLayout.setVisibility(View.GONE);
                paidInstallmentAndFineAmountLayout.setVisibility(View.GONE);
                lastDueDateLayout.setVisibility(View.GONE);
                paidInstallmentNumberLayout.setVisibility(View.GONE);
                totalInstallmentNumberLayout.setVisibility(View.GONE);
                // This is the same total debt value LoanPaymentFragment puts into its locked
                // amount field for an annual fee.
                totalDebtAmountTextView.setText(AmountFormatter.formatAmount(loanDetails.getTotalDebtAmount()));
                totalDebtAmountLabelTextView.setText(R.string.loan_details_annual_fee);
                payBttnLabelTextView.setText(R.string.loan_details_pay_annual_fee);
            }else{
                // Dates and the remaining debt go through AmountFormatter; the three counts are
                // set as they come from the record.
                firstUnpaidDueDateTextView.setText(AmountFormatter.formatDate(loanDetails.getFirstUnpaidDueDate()));
                lastDueDateTextView.setText(AmountFormatter.formatDate(loanDetails.getLastDueDate()));
                delayedInstallmentNumberTextView.setText(loanDetails.getDelayedInstallmentNumber());
                paidInstallmentNumberTextView.setText(loanDetails.getPaidInstallmentNumber());
                totalInstallmentNumberTextView.setText(loanDetails.getTotalInstallmentNumber());
                remainedDebtAmountTextView.setText(AmountFormatter.formatAmount(loanDetails.getRemainedDebtAmount()));
                payBttnLabelTextView.setText(R.string.loan_details_pay_installment);
                // Step loans hide the installment amount, paid installments and fines, and total
                // debt rows, and relabel the rest in step terms. For example, the first unpaid due
                // date row reads as the current step due date.
                if(loanDetails.isStepLoan()){
                    installmentAmountLayout.setVisibility(View.GONE);
                    paidInstallmentAndFineAmountLayout.setVisibility(View.GONE);
                    totalDebtAmountLayout.setVisibility(View.GONE);
                    firstUnpaidDueDateLabelTextView.setText(R.string.loan_details_current_step_due_date);
                    delayedInstallmentNumberLabelTextView.setText(R.string.loan_details_delayed_step_number);
                    lastDueDateLabelTextView.setText(R.string.loan_details_last_step_due_date);
                    totalInstallmentNumberLabelTextView.setText(R.string.loan_details_total_step_number);
                    paidInstallmentNumberLabelTextView.setText(R.string.loan_details_paid_step_number);
                    remainedDebtAmountLabelTextView.setText(R.string.loan_details_current_step_remained_debt_amount);
                }else{
                    // Plain loans set each of these rows visible and write the installment wording
                    // into every label, so both values and labels come from this branch.
                    installmentAmountLayout.setVisibility(View.VISIBLE);
                    installmentAmountTextView.setText(AmountFormatter.formatAmount(loanDetails.getInstallmentAmount()));
                    paidInstallmentAndFineAmountLayout.setVisibility(View.VISIBLE);
                    paidInstallmentAndFinesAmountTextView.setText(AmountFormatter.formatAmount(loanDetails.getPaidInstallmentAndFinesAmount()));
                    totalDebtAmountLayout.setVisibility(View.VISIBLE);
                    totalDebtAmountTextView.setText(AmountFormatter.formatAmount(loanDetails.getTotalDebtAmount()));
                    firstUnpaidDueDateLabelTextView.setText(R.string.loan_details_first_upaid_installment_due_date);
                    delayedInstallmentNumberLabelTextView.setText(R.string.loan_details_delayed_installment_number);
                    lastDueDateLabelTextView.setText(R.string.loan_details_last_installment_due_date);
                    totalInstallmentNumberLabelTextView.setText(R.string.loan_details_total_installment_number);
                    paidInstallmentNumberLabelTextView.setText(R.string.loan_details_paid_installment_number);
                    remainedDebtAmountLabelTextView.setText(R.string.loan_details_remained_debt_and_fine_amount);
                }
            }
        }
    }

    /**
     * Supplies the loan details title string resource.
     */
    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_loan_details;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
