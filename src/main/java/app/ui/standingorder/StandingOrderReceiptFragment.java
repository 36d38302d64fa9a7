/*
 * Receipt screen shown after a standing order is edited or deleted. newInstance stores the order
 * and an isEditView flag in the arguments. onCreate copies the flag into the activity intent, and
 * getTitleRes reads it back from there to pick the editing or deleting message. onBindExtras fills
 * the receipt title from the stored order.
 */
package app.ui.standingorder;

import android.os.Bundle;
import android.view.View;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;
import com.valvirix.mobilebank.ui.widget.TextView;

import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;

public class StandingOrderReceiptFragment extends ReceiptFragment {

	public static StandingOrderReceiptFragment newInstance(StandingOrder standingOrder, boolean isEditView) {
		StandingOrderReceiptFragment fragment = new StandingOrderReceiptFragment();
		Bundle args = new Bundle();
		args.putSerializable("standingOrder", standingOrder);
		args.putBoolean("isEditView", isEditView);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	protected AccountFilter getReceiptData() {
		return null;
	}

	@Override
	protected String getShareText() {
		return null;
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Bundle bundle = getArguments();
		boolean isEditView = bundle.getBoolean("isEditView");
		getActivity().getIntent().putExtra("isEditView", isEditView);

	}

	@Override
	protected boolean hasTrace() {
		return false;
	}

	@Override
	protected boolean hasPaymentSource() {
		return false;
	}

	@Override
	public int getTitleRes() {
		// A missing extra counts as false, which gives the deleting message.
		boolean isEditView = getActivity().getIntent().getBooleanExtra("isEditView", false);
		if (!isEditView)
			return R.string.standing_order_deleting_receipt_message;
		else
			return R.string.standing_order_editing_receipt_message;
	}

	@Override
	protected int getTopSectionLayoutRes() {
		return R.layout.layout_standing_order_common_receipt_top_section;
	}

	@Override
	protected void onBindExtras() {
		super.onBindExtras();
		View root = super.getView();
		// Sets isReceiptView on the activity intent, where it stays for other screens of the same
		// activity to read.
		getActivity().getIntent().putExtra("isReceiptView", true);
		Bundle bundle = getArguments();
		StandingOrder standingOrder = (StandingOrder) bundle.getSerializable("standingOrder");

		// The title is bound only when the fragment already has a view.
		if (root != null) {
			TextView tvTitle = (TextView) root.findViewById(R.id.receipt_payment_title);
			tvTitle.setText(standingOrder.getTitle());
		}
	}

}
