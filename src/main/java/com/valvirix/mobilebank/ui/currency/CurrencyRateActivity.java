/*
 * Shows the currency rate list or a receipt for one CardInfo, chosen by the launching intent's
 * viewToShow extra, and also switches to the receipt when a CurrencyRateEvent arrives.
 * receiptShown records whether the receipt has been shown and is passed to the back navigator when
 * back is pressed.
 */
package com.valvirix.mobilebank.ui.currency;

import android.os.Bundle;

import app.util.BackNavigator;
import app.events.CurrencyRateEvents;
import app.model.CardInfo;
import app.currencyrate.CurrencyRateFragment;
import app.currencyrate.CurrencyRateReceiptFragment;
import app.ui.base.PlainToolbarActivity;

public class CurrencyRateActivity extends PlainToolbarActivity {
	@Override
	public boolean shouldReturnToMain() {
		return true;
	}

	private void showReceipt(CardInfo cardInfo) {
		// Set before the fragment is added so that a back press at any later point sees the
		// receipt stage.
		receiptShown = true;
		showFragment(CurrencyRateReceiptFragment.newInstance(cardInfo), "currencyRateReceiptFragment", true);
	}

	private boolean receiptShown = false;

	private void showRateList() {
		showFragment(CurrencyRateFragment.newInstance(), "currencyRateFragment", true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String viewToShow = getIntent().getStringExtra("viewToShow");
		if (savedInstanceState != null) {
			// After recreation no fragment is added; the flag is rebuilt from whether the receipt
			// fragment survived in the manager.
			receiptShown = getFragmentByTag("currencyRateReceiptFragment") != null;
		} else if (viewToShow == null) {
			showRateList();
		} else {
			// Any other non-null viewToShow value adds no fragment.
			if (viewToShow.equalsIgnoreCase("currencyReceipt")) {
				CardInfo cardInfo = (CardInfo) getIntent().getSerializableExtra("curData");
				showReceipt(cardInfo);
			}
		}
	}

	public void onEventMainThread(CurrencyRateEvents.CurrencyRateEvent event) {
		dismissProgressDialog();
		showReceipt(event.getResponse());
	}

	@Override
	public void onBackPressed() {
		BackNavigator.popFragmentOrFinishSimple(CurrencyRateActivity.this, receiptShown);
	}
}
