/*
 * Receipt screen whose title is formatted with a trace number taken from a SimpleCode. newInstance
 * stores the title resource and trace number in the arguments, and onCreate reads them back.
 * onBindExtras then fills the title and trace views, hiding the trace row when there is no trace
 * number. The share text uses the same formatted title.
 */
package app.ui.disconnectcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.model.SimpleCode;
import app.ui.base.ReceiptFragment;

public class DisconnectCardReceiptFragment extends ReceiptFragment {

    /**
     * Static, so it is shared by all instances; set by newInstance and restored from the arguments
     * in onCreate.
     */
    private static int titleResId;
    private String traceNumber;

    public static DisconnectCardReceiptFragment newInstance(SimpleCode simpleCode, int titleId) {
        DisconnectCardReceiptFragment fragment = new DisconnectCardReceiptFragment();
        Bundle args = new Bundle();
        titleResId = titleId;
        args.putInt("titleResId", titleId);
        args.putString("traceNumber", simpleCode.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getShareText() {
        return getString(titleResId, traceNumber);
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
    public int getTitleRes() {
        return titleResId;
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_disconnect_acc_from_card_receipt_top_section;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();

        View rootView = super.getView();

        if (rootView != null) {
            // The title takes the value the share text names.
            ((TextView) rootView.findViewById(R.id.title)).setText(getString(getTitleRes(), traceNumber));
            TextView trace = (TextView) rootView.findViewById(R.id.receipt_trace_number);
            // A SimpleCode without a value leaves traceNumber null, so both the value and its
            // label are hidden.
            if (traceNumber == null) {
                trace.setVisibility(View.GONE);
                rootView.findViewById(R.id.receipt_trace_number_label).setVisibility(View.GONE);
            } else {
                trace.setText(traceNumber);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Read before super.onCreate so the shared static title matches this instance's arguments,
        // including after the fragment is re-created without newInstance.
        titleResId = args.getInt("titleResId");
        super.onCreate(savedInstanceState);
        traceNumber = args.getString("traceNumber");
    }
}
