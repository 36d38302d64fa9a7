/*
 * Shows the receipt for a loan standing order. newInstance packs a title string resource, the
 * response code and value, and the request subtitle into the arguments bundle. onCreate copies
 * them into fields, and onBindExtras fills the top-section views from those fields. The share text
 * and the on-screen title both format the same title resource with the trace number.
 */
package app.loan3;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.model.CodeValue;
import app.ui.standingorder.PaymentDetails;

import app.ui.base.ReceiptFragment;

public class LoanStandingOrderReceiptFragment extends ReceiptFragment {
    // Title string resource, passed as an argument and read back in onCreate
    private int index;
    /**
     * Response code, shown as the trace number and used as the format argument of the title; when
     * null, the trace row and its label are hidden.
     */
    private String traceNumber;
    private String loanTitle;
    /**
     * Response value; when null or empty, both the babat label and the babat value view are
     * hidden.
     */
    private String babat;

    /**
     * Maps the response code to traceNumber, the response value to BABAT and the request subtitle
     * to loanTitle.
     */
    public static LoanStandingOrderReceiptFragment newInstance(PaymentDetails request, CodeValue response, int title) {
        LoanStandingOrderReceiptFragment fragment = new LoanStandingOrderReceiptFragment();
        Bundle bundle = new Bundle();
        // Stored in the bundle so each instance keeps its own title and share text.
        bundle.putInt("title", title);
        bundle.putString("traceNumber", response.getCode());
        bundle.putString("loanTitle", request.getSubtitle());
        bundle.putString("BABAT", response.getValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getShareText() {
        return getString(index, traceNumber);
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so getTitleRes already returns the stored resource while the
        // base class is creating.
        index = getArguments().getInt("title");
        super.onCreate(savedInstanceState);
        traceNumber = getArguments().getString("traceNumber");
        loanTitle = getArguments().getString("loanTitle");
        babat = getArguments().getString("BABAT");
    }

    @Override
    public int getTitleRes() {
        return index;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_loan_standing_order_receipt_top_section;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        View root = super.getView();
        // getView returns null when the fragment has no view, and then nothing is bound.
        if (root != null) {
            // The title takes the value the share text names.
            ((TextView) root.findViewById(R.id.title)).setText(getString(getTitleRes(), traceNumber));
            TextView txtTrace = (com.valvirix.mobilebank.ui.widget.TextView) root.findViewById(R.id.receipt_trace_number);
            TextView txtLoanTitle = (com.valvirix.mobilebank.ui.widget.TextView) root.findViewById(R.id.loan_payment_title_id);
            // The loan title is set only in the else branch, so with a null trace number the loan
            // title view keeps its layout text.
            if (traceNumber == null) {
                txtTrace.setVisibility(View.GONE);
                root.findViewById(R.id.receipt_trace_number_label).setVisibility(View.GONE);
            } else {
                txtTrace.setText(traceNumber);
                txtLoanTitle.setText(loanTitle);
            }

            if (babat == null || babat.isEmpty()) {
                root.findViewById(R.id.payment_babat_label).setVisibility(View.GONE);
                root.findViewById(R.id.payment_babat_id).setVisibility(View.GONE);
            } else {
                TextView babatTextView = (TextView) root.findViewById(R.id.payment_babat_id);
                babatTextView.setText(babat);
            }
        }
    }
}
