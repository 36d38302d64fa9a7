/*
 * Hosts the family card limit flow and shows either the amount entry fragment or a receipt.
 * onCreate decides which. After recreation it only finds the existing fragments by tag. With no
 * "viewToShow" extra it starts the amount fragment, and with "familyCardSms" it shows a receipt
 * built from a serialized MessageInfo. Layout radio buttons call onRadioButtonClicked, which
 * forwards each choice to the amount fragment through AmountSelectionListener. The request's
 * response event closes the progress dialog and shows the receipt, and the receiptShown flag
 * steers back navigation.
 */
package com.valvirix.mobilebank.ui.familycard;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import app.card.screens.CardReceiptFragment;
import app.events.CardRequestFactory;
import app.model.MessageInfo;
import app.ui.base.PlainToolbarActivity;
import app.util.AccountNumberUtils;
import app.util.AppState;
import app.util.BackNavigator;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.LimitPeriod;
import com.valvirix.mobilebank.model.enums.LimitType;

public class FamilyCardAmountActivity extends PlainToolbarActivity {

	/**
	 * Set true whenever a receipt is shown, and restored on recreation from whether the receipt
	 * fragment exists.
	 */
	private boolean receiptShown = false;
	/**
	 * Set by showAmountFragment or restored by tag on recreation.
	 */
	private AmountSelectionListener amountFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String viewToShow = getIntent().getStringExtra("viewToShow");

		// The fragment manager restores the fragments itself, so only the reference and the flag
		// are refreshed here, which avoids adding them twice.
		if (savedInstanceState != null) {
			amountFragment = (AmountSelectionListener) getFragmentByTag("familyCardAmountFragment");
			receiptShown = getFragmentByTag("cardBalanceReceiptFragment") != null;
		} else if (viewToShow == null) {
			showAmountFragment();
		} else if (viewToShow.equalsIgnoreCase("familyCardSms")) {
			MessageInfo sms = (MessageInfo) getIntent().getSerializableExtra("familyData");
			showReceipt(sms);
		}
	}

	private void showAmountFragment() {
		FamilyCardAmountFragment fragment = FamilyCardAmountFragment.newInstance();
		showFragment(fragment, "familyCardAmountFragment", true);
		amountFragment = fragment;
	}

	private void showReceipt(MessageInfo sms) {
		receiptShown = true;
		CardReceiptFragment fragment;
		// In SMS mode the receipt uses only the subject and recipient, with the same string as
		// both title and message.
		if (AppState.isSmsMode()) {
			fragment = CardReceiptFragment.newReceiptFragment(sms.getSubject(), sms.getRecipient(), R.string.familycard_successful_title,
					R.string.familycard_successful_title);
		} else {
			String limitAmount = null;
			String limitPeriod = null;
			// A body of "0" is handled as a limited card: sender holds the amount and footer the
			// period code. Any other body shows the unlimited text with a null period.
			if (sms.getBody().equals("0")) {
				LimitPeriod limit;
				limitAmount = AccountNumberUtils.formatAmountWithoutSign(this, sms.getSender(), true, false);
				limitPeriod = sms.getFooter();
				// Footer "D" maps to daily; any other footer maps to monthly, and the code is then
				// replaced by the period's localized name.
				limit = limitPeriod.equals("D") ? LimitPeriod.DAILY : LimitPeriod.MONTHLY;
				limitPeriod = getString(limit.getName());
			} else {
				limitAmount = getString(R.string.unlimit);
			}
			fragment = CardReceiptFragment.newReceiptWithWithdrawalLimit(sms.getSubject(), sms.getRecipient(), R.string.familycard_successful_title,
					R.string.familycard_successful_title, limitAmount, limitPeriod);
		}
		showFragment(fragment, "cardBalanceReceiptFragment", true);
	}

	@Override
	protected boolean shouldReturnToMain() {
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back behaviour depends on whether a receipt has been shown.
		BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
	}

	/**
	 * Receives the amount request's response; the progress dialog is closed before the receipt is
	 * shown.
	 */
	public void onEventMainThread(CardRequestFactory.FamilyCardAmountRequest event) {
		dismissProgressDialog();
		showReceipt(event.getResponse());

	}

	/**
	 * Only a button that is now checked forwards a choice, and ids not listed below are ignored.
	 */
	public void onRadioButtonClicked(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
			case R.id.radio_unlimited:
				if (checked)
					amountFragment.onLimitTypeSelected(LimitType.UNLIMITED);
				break;
			case R.id.radio_limited:
				if (checked)
					amountFragment.onLimitTypeSelected(LimitType.LIMITED);
				break;
			case R.id.radio_daily:
				if (checked)
					amountFragment.onPeriodSelected(LimitPeriod.DAILY);
				break;
			case R.id.radio_monthly:
				if (checked)
					amountFragment.onPeriodSelected(LimitPeriod.MONTHLY);
				break;
		}
	}

	/**
	 * Implemented by FamilyCardAmountFragment, which stores the chosen codes and shows or hides
	 * the limit fields.
	 */
	public interface AmountSelectionListener {
		void onLimitTypeSelected(LimitType limitType);

		void onPeriodSelected(LimitPeriod limitType);

	}
}
