package belnotix;

import android.os.Bundle;

import java.io.Serializable;

import app.model.OptionGroup;

/**
 * The inquiry's answer: the cheque owners the bank returned, one row each, in the list of
 * BelnotixInquiryFragment.
 */
public class BelnotixInquiryReceiptFragment extends BelnotixInquiryFragment {

	public static BelnotixInquiryReceiptFragment newInstance(OptionGroup result) {
		BelnotixInquiryReceiptFragment fragment = new BelnotixInquiryReceiptFragment();
		Bundle args = new Bundle();
		// The rows offer no actions, so no listener is passed; the keys are the list's own.
		args.putSerializable("belnotixInquiryDetailsOperationListener", null);
		args.putSerializable("belnotixChequeOwnerInfoList", (Serializable) result.getOptions());
		fragment.setArguments(args);
		return fragment;
	}
}
