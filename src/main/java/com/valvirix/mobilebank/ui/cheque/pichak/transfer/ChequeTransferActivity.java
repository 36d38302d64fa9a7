/*
 * Hosts the Pichak cheque transfer inquiry by reusing the LansaNex inquiry fragment, with a
 * "chequeTransfer" intent extra set from transferMode. A fresh start shows the empty form. A
 * LansaNex event dismisses the progress dialog and shows the fragment filled from the response,
 * which is also stored on the intent. On Back, a "transferReceipt" intent extra decides whether
 * the dashboard opens.
 */
package com.valvirix.mobilebank.ui.cheque.pichak.transfer;

import android.os.Bundle;

import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;
import com.valvirix.mobilebank.rest.model.response.PichakLansaNexResponseParam;

import app.util.BackNavigator;
import app.cheque.inquiry.LansaNexFragment;
import app.events.ChequeRequestFactory;
import app.ui.base.PlainToolbarActivity;

import app.grouplist.BaseListListener;
import fentera.FenteRaOperationListener;

public class ChequeTransferActivity extends PlainToolbarActivity implements FenteRaOperationListener, BaseListListener {
	/**
	 * Never changed in this class, so the extra it feeds is always true.
	 */
	private boolean transferMode = true;

	private boolean receiptShown = false;

	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			showInitialInquiry();
		} else {
			// On recreation no fragment is shown; only the extra is written again.
			getIntent().putExtra("chequeTransfer", transferMode);
		}
	}

	/**
	 * Displays the initial inquiry form
	 */
	private void showInitialInquiry() {
		getIntent().putExtra("chequeTransfer", transferMode);
		showFragment(LansaNexFragment.newInstance(), "lansaNexFragment", true);
	}

	/**
	 * Displays the inquiry response
	 */
	private void showInquiry(PichakLansaNexResponseParam r) {
		getIntent().putExtra("chequeTransfer", transferMode);
		getIntent().putExtra("lansaNexResponseParam", r.toModel());
		showFragment(LansaNexFragment.newInstanceWithResponse(r.toModel()), "lansaNexFragment", true);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.PichakLansaNexRequest e) {
		dismissProgressDialog();
		showInquiry(e.getResponse());
	}

	@Override
	public void onEditReceiver(PichakOwnerReceiverSigner fenteRa) { }

	@Override
	public void onDeleteReceiver(PichakOwnerReceiverSigner fenteRa) { }

	@Override
	protected boolean shouldReturnToMain() {
		return true;
	}

	@Override
	public void onBackPressed() {
		if (getIntent().getBooleanExtra("transferReceipt", false)) {
			receiptShown = true;
		}
		// After openDashboard, BackNavigator is still called, with receiptShown true.
		if (receiptShown) {
			this.openDashboard();
		}
		BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
	}
}
