/*
 * Builds the receipt screen for a chequebook request on top of ReceiptFragment. newInstance stores
 * a resource id, the trace number text and the FeeInfo record in the arguments. onCreate restores
 * the id and trace number, and onBindExtras, after the base binding, fills the title, the trace
 * row and the account, sheets and batches fields from them. The stored id serves both as the title
 * resource and as the format string for the share text, and each is formatted with the trace
 * number. The base class gets no payment source, no trace section and no account filter data.
 */
package chequebook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.model.FeeInfo;
import app.model.ValueHolder;
import app.ui.base.ReceiptFragment;

public class ChequebookReceiptFragment extends ReceiptFragment {

    /**
     * Receipt id of this instance, kept in the fragment arguments so it survives process
     * recreation.
     */
    private int receiptId;
	private String traceNumber;
    private FeeInfo inquiryResponse;

    /**
     * receiptTraceNumber itself must be non-null because its value is read here. The value may be
     * null, and a null value later hides the trace row.
     */
    public static ChequebookReceiptFragment newInstance(FeeInfo receiptData, ValueHolder receiptTraceNumber, int receiptId) {

        ChequebookReceiptFragment fragment = new ChequebookReceiptFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("receiptId", receiptId);

        bundle.putString("traceNumber", receiptTraceNumber.getValue());
        bundle.putSerializable("chequebookInquiryResponse", receiptData);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected String getShareText() {
        return getString(receiptId,traceNumber);
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so getTitleRes already returns the stored id while the base
        // onCreate runs. traceNumber is only set after that call.
        receiptId = getArguments().getInt("receiptId");
        super.onCreate(savedInstanceState);
        traceNumber = getArguments().getString("traceNumber");
    }

    @Override
    public int getTitleRes() {
        return receiptId;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_chequebook_receipt_top_section;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected boolean hasTrace()
    {
        return false;
    }


    @Override
    protected void onBindExtras() {

        super.onBindExtras();

        // Null before the view exists, and in that case nothing is bound.
        View rootView = super.getView();
        if (rootView != null) {
            // The title takes the value the share text names.
            ((TextView) rootView.findViewById(R.id.title)).setText(getString(getTitleRes(), traceNumber));
            TextView textView = (com.valvirix.mobilebank.ui.widget.TextView) rootView.findViewById(R.id.receipt_trace_number);

            String tempStr = traceNumber;
            // A null trace number hides both the value view and its label rather than leaving an
            // empty row.
            if (tempStr == null) {
                textView.setVisibility(View.GONE);
                rootView.findViewById(R.id.receipt_trace_number_label).setVisibility(View.GONE);
            } else {
                textView.setText(tempStr);
            }
            // Same mapping as the inquiry screen: label to account number, minimum to sheets,
            // maximum to batches.
            this.inquiryResponse = (FeeInfo) getArguments().getSerializable(
                    "chequebookInquiryResponse");
            com.valvirix.mobilebank.ui.widget.TextView accountNumberTv = (com.valvirix.mobilebank.ui.widget.TextView) rootView
                    .findViewById(R.id.chequebook_inquiry_account_number);
            accountNumberTv.setText(this.inquiryResponse.getLabel());
            com.valvirix.mobilebank.ui.widget.TextView sheetsNumberTv = (com.valvirix.mobilebank.ui.widget.TextView) rootView
                    .findViewById(R.id.chequebookRequest_sheetsNumber);
            sheetsNumberTv.setText(String.valueOf(this.inquiryResponse.getMinimum()));
            com.valvirix.mobilebank.ui.widget.TextView batchesNumberTv = (com.valvirix.mobilebank.ui.widget.TextView) rootView
                    .findViewById(R.id.chequebookRequest_batches);
            batchesNumberTv.setText(String.valueOf(this.inquiryResponse
                    .getMaximum()));
        }
    }



}
