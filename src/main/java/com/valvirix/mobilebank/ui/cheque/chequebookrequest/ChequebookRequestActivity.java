/*
 * Drives the chequebook request screens by swapping fragments. A fresh start shows the request
 * form, and a ChequebookRequestRequest event shows an inquiry fragment built from the request's
 * fee info. A ChequebookInquiryRequest event then shows the final receipt with fee and limit data.
 * Each event handler first dismisses the progress dialog, and the receiptShown flag set by the
 * last step is what Back hands to BackNavigator.
 */
package com.valvirix.mobilebank.ui.cheque.chequebookrequest;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.util.BackNavigator;
import app.events.ChequeRequestFactory;
import app.model.FeeInfo;
import app.model.ValueHolder;
import app.ui.base.PlainToolbarActivity;

import chequebook.ChequebookInquiryFragment;
import chequebook.ChequebookReceiptFragment;
import chequebook.ChequebookRequestFragment;

public class ChequebookRequestActivity extends PlainToolbarActivity {
	/**
	 * Becomes true only once the final receipt is shown; nothing in this class resets it.
	 */
	private boolean receiptShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on recreation, because Android restores the fragments that were already added.
		if (savedInstanceState == null) showRequestForm();
	}

	private void showRequestForm() {
		showFragment(ChequebookRequestFragment.newInstance(), "chequebookRequestFragment", true);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.ChequebookRequestRequest e) {
		dismissProgressDialog();
		showIssueReceipt(e.getRequest());
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.ChequebookInquiryRequest e) {
		dismissProgressDialog();
		showInquiryReceipt(e.getRequest(), e.getResponse());
	}

	private void showIssueReceipt(FeeInfo feeInfo) {
		showFragment(ChequebookInquiryFragment.newInstance(feeInfo), "chequebookIssueReceiptFragment", true);
	}

	private void showInquiryReceipt(FeeInfo feeInfo, ValueHolder limitInfo) {
		receiptShown = true;
		showFragment(ChequebookReceiptFragment.newInstance(feeInfo, limitInfo, R.string.cheque_book_request_receipt_message), "chequebookInquiryReceiptFragment", true);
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
