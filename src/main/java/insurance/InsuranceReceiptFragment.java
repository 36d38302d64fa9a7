/*
 * Shows the receipt for a finished insurance payment from a PaymentOrder passed in the arguments.
 * createInstance stores the order and a from-history flag, and onCreate reads them back before the
 * other methods use receiptData. onPostBind fills the middle section with insurance type,
 * insurance id and amount. getShareText and getReceiptData format the same order for sharing and
 * for the base receipt. onDone returns to the previous screen when the receipt was opened from
 * history.
 */
package insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.base.ReceiptFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentType2;

import app.model.AccountFilter;
import app.model.PaymentOrder;

import app.util.AccountNumberUtils;
import app.util.AmountFormatter;

public class InsuranceReceiptFragment extends ReceiptFragment {
	private PaymentOrder receiptData;
	/**
	 * Stays false unless the two-argument factory passed true; onCreate also falls back to false.
	 */
	private boolean isFromHistory = false;

	private static InsuranceReceiptFragment createInstance(PaymentOrder insurancePaymentData, boolean isFromHistory) {
		InsuranceReceiptFragment fragment = new InsuranceReceiptFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("insurancePaymentData", insurancePaymentData);
		// Bundle arguments survive fragment re-creation, and onCreate reads them back under the same
		// keys.
		arguments.putBoolean("isFromHistory", isFromHistory);
		fragment.setArguments(arguments);
		return fragment;
	}

	public static InsuranceReceiptFragment newInstance(PaymentOrder insurancePaymentData) {
		return createInstance(insurancePaymentData, false);
	}

	public static InsuranceReceiptFragment newInstance(PaymentOrder insurancePaymentData, boolean isFromHistory) {
		return createInstance(insurancePaymentData, isFromHistory);
	}

	@Override
	public int getTitleRes() {
		return R.string.insurance_payment_receipt_successful_title;
	}

	@Override
	protected String getShareText() {
		// Builds the formatted description, then three spaces, then the formatted amount text.
		StringBuilder amountWithSign = new StringBuilder(AmountFormatter.formatDescription(receiptData.getDescription()));
		amountWithSign.append("   ");
		amountWithSign.append(AmountFormatter.formatAmountText(receiptData.getAmountText()));

		// The status title is the insurance code name and the payer name is the insurance id,
		// because InsurancePaymentFragment stores them in those fields. The reference holds the
		// normalized amount.
		return getString(R.string.insurance_payment_receipt_sharing_message, receiptData.getStatus().getTitle(),
			receiptData.getPayerName(), AccountNumberUtils.formatAmountWithoutSign(getActivity(), receiptData.getReference(), true, false),
			receiptData.getPayeeName(), amountWithSign);
	}

	@Override
	protected AccountFilter getReceiptData() {
		AccountFilter item = new AccountFilter();

		item.setCode(receiptData.getDescription());
		item.setName(receiptData.getAmountText());
		item.setKind(PaymentType2.ACCOUNT);
		// A missing source account gives an empty category instead of a NullPointerException.
		item.setCategory(receiptData.getSourceAccount() != null ? receiptData.getSourceAccount().getNumber() : "");
		item.setLabel(receiptData.getPayeeName());

		return item;
	}

	@Override
	protected int getMiddleSectionLayoutRes() {
		return R.layout.layout_insurance_payment_receipt_middle_section;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiptData = (PaymentOrder) getArguments().getSerializable("insurancePaymentData");
		isFromHistory = getArguments().getBoolean("isFromHistory", false);
	}

	@Override
	protected void onPostBind() {
		super.onPostBind();

		// getView is null when the view is not created or already destroyed; binding is then
		// skipped.
		View view = super.getView();
		if (view != null) {
			TextView insuranceTextView = (TextView) view.findViewById(R.id.insurance_receipt_insurance_type);
			insuranceTextView.setText(getString(R.string.insurance_payment_receipt_dest, receiptData.getStatus().getTitle()));

			TextView insuranceIdTextView = (TextView) view.findViewById(R.id.insurance_receipt_insurance_id);
			insuranceIdTextView.setText(receiptData.getPayerName());

			TextView amountTextView = (TextView) view.findViewById(R.id.insurance_receipt_amount);
			amountTextView.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), receiptData.getReference(), true, false));
		}
	}

	@Override
	protected void onDone() {
		// Receipts opened from history just pop the back stack, while a fresh payment lets the
		// base class finish.
		if (isFromHistory)
			getFragmentManager().popBackStack();
		else
			super.onDone();
	}
}
