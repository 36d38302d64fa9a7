/*
 * Shows the receipt for a completed ATM withdrawal from one PartyDetails passed in the fragment
 * arguments. newInstance stores it, onCreate reads it into withdrawalData, and onBindExtras and
 * getShareText both format the same fields from it, so the screen and the shared text agree. The
 * ReceiptFragment payment-source, trace and receipt-data hooks return false or null here.
 */
package app.card.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.model.AccountFilter;
import app.model.PartyDetails;
import app.ui.base.ReceiptFragment;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;

import com.valvirix.bminew.R;

public class AtmReceiptFragment extends ReceiptFragment {

	/**
	 * Read in onCreate; getShareText and onBindExtras dereference it without a null check.
	 */
	private PartyDetails withdrawalData;

	@Override
	public int getTitleRes() {
		return R.string.atm_withdrawal_receipt_title;
	}

	@Override
	protected String getShareText() {
		// Message arguments in order: amount from birthPlace, code from nationalIdNo, expiry date
		// from phone, creation date from address, the same values onBindExtras shows.
		return getString(R.string.atm_withdrawal_receipt_sharing_message,
				AccountNumberUtils.formatAmountWithoutSign(getActivity(), withdrawalData.getBirthPlace(), true, false),
				withdrawalData.getNationalIdNo(), AmountFormatter.formatDate(withdrawalData.getPhone()),
				AmountFormatter.formatDate(withdrawalData.getAddress()));
	}

	public static AtmReceiptFragment newInstance(PartyDetails withdrawData) {
		AtmReceiptFragment fragment = new AtmReceiptFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("atmWithdrawalData", withdrawData);
		fragment.setArguments(bundle);
		return fragment;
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
	protected int getTopSectionLayoutRes() {
		return R.layout.layout_atm_withrawal_receipt_top_section;
	}

	@Override
	protected void onBindExtras() {
		super.onBindExtras();
		View rootView = getView();
		// getView is null outside the view's lifetime, and then nothing is bound.
		if (rootView != null) {
			TextView cardNoTextView = (TextView) rootView.findViewById(R.id.atm_withdrawal_receipt_card_number);
			TextView amountTextView = (TextView) rootView.findViewById(R.id.atm_withdrawal_receipt_amount);
			TextView codeTextView = (TextView) rootView.findViewById(R.id.atm_withdrawal_receipt_code);
			TextView expireDateTextView = (TextView) rootView.findViewById(R.id.atm_withdrawal_receipt_expire_date);
			TextView createDateTextView = (TextView) rootView.findViewById(R.id.atm_withdrawal_receipt_create_date);
			// firstName holds the dash-free card number set by AtmWithdrawalFragment, shown
			// masked.
			cardNoTextView.setText(AmountFormatter.formatMaskedCardNumber(withdrawalData.getFirstName()));
			amountTextView.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), withdrawalData.getBirthPlace(), true, false));
			codeTextView.setText(withdrawalData.getNationalIdNo());
			expireDateTextView.setText(AmountFormatter.formatDate(withdrawalData.getPhone()));
			createDateTextView.setText(AmountFormatter.formatDate(withdrawalData.getAddress()));
		}
	}

	@Override
	protected AccountFilter getReceiptData() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key must match the one newInstance writes; a missing entry leaves withdrawalData
		// null.
		withdrawalData = (PartyDetails) getArguments().getSerializable("atmWithdrawalData");
	}

}
