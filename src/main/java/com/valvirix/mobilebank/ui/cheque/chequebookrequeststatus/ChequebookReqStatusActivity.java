/*
 * Shows the chequebook request-status flow. A fresh start opens the form fragment. A
 * ChequebookRequestStatusRequest event dismisses the progress dialog, replaces the form with a
 * status fragment built from the response's profile info, and sets receiptShown, which
 * BackNavigator receives on Back.
 */
package com.valvirix.mobilebank.ui.cheque.chequebookrequeststatus;

import android.os.Bundle;

import app.util.BackNavigator;
import app.events.ChequeRequestFactory;
import app.model.ProfileInfo;
import app.ui.base.PlainToolbarActivity;

import ui.chequebook.ChequebookRequestFragment;
import ui.chequebook.ChequebookStatusFragment;

public class ChequebookReqStatusActivity extends PlainToolbarActivity {
	private boolean receiptShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) showStatus();
	}

	private void showStatus() {
		// The first fragment is the ui.chequebook request fragment, registered under the status
		// tag rather than a request tag.
		showFragment(ChequebookRequestFragment.newInstance(), "chequebookStatusFragment", true);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.ChequebookRequestStatusRequest e) {
		dismissProgressDialog();
		showReceipt(e.getResponse());
	}

	private void showReceipt(ProfileInfo profileInfo) {
		receiptShown = true;
		showFragment(ChequebookStatusFragment.newInstance(profileInfo), "chequebookReqStatusReceiptFragment", true);
	}

	@Override
	protected boolean shouldReturnToMain() {
		return true;
	}

	@Override
	public void onBackPressed() {
		BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
	}
}
