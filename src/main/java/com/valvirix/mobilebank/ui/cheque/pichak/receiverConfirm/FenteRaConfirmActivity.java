/*
 * Runs the receiver-confirmation flow for Pichak cheques as a chain of event handlers, each of
 * which first dismisses the progress dialog. A fresh start shows the empty LansaNex inquiry form,
 * and a LansaNex event replaces it with the same fragment filled from the response. A
 * receiver-confirmation event shows the receipt built from the request. The discard-reason event
 * only stores data and the step-one event only shows a toast. Once the receipt is shown,
 * receiptShown goes to BackNavigator on every Back press.
 */
package com.valvirix.mobilebank.ui.cheque.pichak.receiverConfirm;

import android.os.Bundle;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.ChequeDiscardReasonParams;
import com.valvirix.mobilebank.rest.model.response.PichakLansaNexResponseParam;

import java.util.List;

import app.util.AppState;
import app.util.BackNavigator;
import app.cheque.inquiry.ChequeConfirmReceiptFragment;
import app.cheque.inquiry.LansaNexFragment;
import app.events.ChequeRequestFactory;
import app.model.LimitInfo;
import app.service.MessageDialogs;
import app.ui.base.PlainToolbarActivity;

public class FenteRaConfirmActivity extends PlainToolbarActivity {

	private boolean receiptShown = false;

	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) showInitialInquiry();
	}

	/**
	 * Displays the initial inquiry form
	 */
	private void showInitialInquiry() {
		showFragment(LansaNexFragment.newInstance(), "lansaNexFragment", true);

	}

	/**
	 * Displays the inquiry response
	 */
	private void showInquiry(PichakLansaNexResponseParam r) {
		// Uses the same tag as the empty form, so the blank and response-filled states share one
		// fragment tag.
		showFragment(LansaNexFragment.newInstanceWithResponse(r.toModel()), "lansaNexFragment", true);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.ChequeDiscardReasonsRequest e) {
		dismissProgressDialog();
		// The response is cast from a raw list, so element types are not checked at this point.
		// The list is kept on the AppState account controller, and no fragment changes.
		final List<ChequeDiscardReasonParams> discardReasons = (List) e.getResponse();
		AppState.getAccountController().setDiscardReasons(discardReasons);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.PichakReceiverConfirmationRequest e) {
		dismissProgressDialog();
		// The receipt is built from the request that was sent, converted with toModel, and not
		// from a server response.
		showConfirmationReceipt(e.getRequest().toModel());
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.PichakLansaNexRequest e) {
		dismissProgressDialog();
		showInquiry(e.getResponse());
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.PichakChequeRegisterStepOneRequest e) {
		dismissProgressDialog();
		MessageDialogs.showLongToast(getString(R.string.confirm_code_send_sms_message));
	}

	private void showConfirmationReceipt(LimitInfo limitInfo) {
		receiptShown = true;
		showFragment(ChequeConfirmReceiptFragment.newInstance(limitInfo), "chequeConfirmationReceiptFragment", true);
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
