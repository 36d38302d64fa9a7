/*
 * Shows the receipt after a standing order action, with a title, trace number and babat id taken
 * from the arguments. The two factories map a CodeValue (value to babat, code to trace) or a
 * ServiceResponse (message to babat, id to trace) onto the same argument keys. onCreate reads them
 * back, and onBindExtras fills the top section and hides rows whose values are missing. onResume
 * and onPause tell a hosting StandingOrderActivity whether the receipt is on screen.
 */
package app.standingorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.standingorder.StandingOrderActivity;

import app.model.AccountFilter;
import app.model.CodeValue;
import app.model.ServiceResponse;
import app.ui.base.ReceiptFragment;

public class StandingOrderReceiptFragment extends ReceiptFragment {

	/**
	 * Kept in the arguments, so each instance keeps its own title, including ones restored
	 * later.
	 */
	private int receiptCode;
	/**
	 * Read in onCreate; null hides the trace row and its label.
	 */
	private String traceNumber;
    /**
     * Null or empty hides both babat rows.
     */
    private String babatId;

	/**
	 * Share text comes from this instance's receipt code and trace number.
	 */
	@Override
	protected String getShareText() {
		// getString fills the format placeholder of the resource with the trace number.
		return getString(receiptCode, traceNumber);
	}

	public static StandingOrderReceiptFragment newInstanceFromTransfer(CodeValue standingOrderResponse,
                                                                       int standingOrderTypeReceipt) {
		StandingOrderReceiptFragment standingOrderReceiptFragment = new StandingOrderReceiptFragment();
		Bundle bundle = new Bundle();
        bundle.putInt("receiptCode", standingOrderTypeReceipt);
        bundle.putString("BABAT", standingOrderResponse.getValue());
        bundle.putString("traceNumber", standingOrderResponse.getCode());
		standingOrderReceiptFragment.setArguments(bundle);
		return standingOrderReceiptFragment;
	}

	public static StandingOrderReceiptFragment newInstanceFromReceipt(ServiceResponse serviceResponse,
                                                                      int standingOrderTypeReceipt) {
		StandingOrderReceiptFragment standingOrderReceiptFragment = new StandingOrderReceiptFragment();
		Bundle bundle = new Bundle();
        bundle.putInt("receiptCode", standingOrderTypeReceipt);
        bundle.putString("BABAT", serviceResponse.getMessage());
		bundle.putString("traceNumber", serviceResponse.getId());
		standingOrderReceiptFragment.setArguments(bundle);
		return standingOrderReceiptFragment;
	}

	@Override
	protected AccountFilter getReceiptData() {
		// No account data is supplied for this receipt.
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so getTitleRes already returns it if the base class asks for
		// the title during its own onCreate.
		receiptCode = getArguments().getInt("receiptCode");
		super.onCreate(savedInstanceState);
		traceNumber = getArguments().getString("traceNumber");
        babatId = getArguments().getString("BABAT");
	}

	@Override
	public int getTitleRes() {
		return receiptCode;
	}

	@Override
	protected int getTopSectionLayoutRes() {
		return R.layout.layout_standing_order_receipt_top_section;
	}

	@Override
	protected boolean hasPaymentSource() {
		return false;
	}

	@Override
	protected boolean hasTrace() {
        // The trace number is shown instead by onBindExtras in this fragment's own top section.
        return false;
	}

	@Override
	protected void onBindExtras() {
		super.onBindExtras();
		// Null when the view is not created, and then no fields are bound.
		View v = super.getView();

		if (v != null) {
            // The title takes the value the share text names.
            ((TextView) v.findViewById(R.id.title)).setText(getString(getTitleRes(), traceNumber));
            TextView trace = (com.valvirix.mobilebank.ui.widget.TextView) v.findViewById(R.id.receipt_trace_number);

            if (traceNumber == null) {
                trace.setVisibility(View.GONE);
                v.findViewById(R.id.receipt_trace_number_label).setVisibility(View.GONE);
            } else
				trace.setText(traceNumber);

            if (babatId == null || babatId.isEmpty()) {
                v.findViewById(R.id.payment_babat_label).setVisibility(View.GONE);
                v.findViewById(R.id.payment_babat_id).setVisibility(View.GONE);
            } else
                ((TextView) v.findViewById(R.id.payment_babat_id)).setText(babatId);
		}
	}

	/**
	 * Tells the host activity that the receipt is gone, matching the true set in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (getActivity() instanceof StandingOrderActivity) {
			((StandingOrderActivity) getActivity()).setReceiptShown(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a StandingOrderActivity host is told; any other host is ignored, here and in
		// onPause.
		if (getActivity() instanceof StandingOrderActivity) {
			((StandingOrderActivity) getActivity()).setReceiptShown(true);
		}
	}

}
