/*
 * Hosts the cheque transfer inquiry. A fresh start shows the empty ChequeTransferInquiryFragment.
 * A ChequeTransferInquiryRequest event dismisses the progress dialog and shows the same fragment,
 * under the same tag, filled with the report details from the response.
 */
package com.valvirix.mobilebank.ui.cheque.pichak.transferInquiry;

import app.lansanex.ChequeTransferInquiryFragment;

import android.os.Bundle;

import app.util.BackNavigator;
import app.events.ChequeRequestFactory;
import app.model.ReportDetails;
import app.ui.base.PlainToolbarActivity;

public class ChequeTransferInquiryActivity extends PlainToolbarActivity {

	private boolean receiptShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) showInquiryForm();
	}

	/**
	 * Displays the inquiry form
	 */
	private void showInquiryForm() {
		showFragment(ChequeTransferInquiryFragment.newInstance(), "chequeTransferInquiryFragment", true);
	}

	/**
	 * Displays the inquiry result
	 */
	private void showInquiry(ReportDetails r) {
		showFragment(ChequeTransferInquiryFragment.newInstanceWithResponse(r), "chequeTransferInquiryFragment", true);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.ChequeTransferInquiryRequest e) {
		dismissProgressDialog();
		showInquiry(e.getResponse());
	}

	@Override
	protected boolean shouldReturnToMain() {
		return true;
	}

	@Override
	public void onBackPressed() {
		// receiptShown is driven only by the "transferInquiryReceipt" intent extra, since no event
		// handler here sets it; once true it stays true.
		if (getIntent().getBooleanExtra("transferInquiryReceipt", false)) {
			receiptShown = true;
		}
		if (receiptShown) {
			this.openDashboard();
		}
		else {
			// Reached only with receiptShown false, so BackNavigator always receives false here.
			BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
		}
	}
}
