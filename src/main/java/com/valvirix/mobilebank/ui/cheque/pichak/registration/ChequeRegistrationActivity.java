/*
 * Steps a user through Pichak cheque registration and transfer confirmation, picking the first
 * fragment from intent extras and moving on as request events arrive. onCreate opens the confirm
 * page when registerConfirm or transferConfirmations is set, step one when step one is not
 * complete, and step two otherwise. Receiver edit and delete callbacks also reopen step two. Event
 * handlers dismiss the progress dialog and then show the confirm page with receivers, an SMS
 * toast, or a registration or transfer receipt, after which Back opens the dashboard.
 */
package com.valvirix.mobilebank.ui.cheque.pichak.registration;

import android.os.Bundle;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;

import app.util.BackNavigator;
import app.events.ChequeRequestFactory;
import app.model.PichakRequest;
import app.service.MessageDialogs;
import app.ui.base.PlainToolbarActivity;

import app.grouplist.BaseListListener;
import app.cheque.register.ChequeRegisterConfirmFragment;
import app.cheque.register.ChequeRegisterReceiptFragment;
import app.cheque.register.ChequeRegisterStepOneFragment;
import app.cheque.register.ChequeRegisterStepTwoFragment;
import app.receipt.ChequeReceiptFragment;
import fentera.FenteRaOperationListener;

public class ChequeRegistrationActivity extends PlainToolbarActivity implements BaseListListener, FenteRaOperationListener {

	private boolean stepOneComplete;
	private boolean registerConfirm;
	private boolean transferConfirmations;
	private PichakRequest pichakCheque;
	private boolean receiverEdit;
	private boolean receiverDelete;
	private boolean receiptShown = false;

	/**
	 * The flag is true only while openReceiverStep copies it into the bundle. It is then reset so
	 * a later edit or delete call does not inherit it.
	 */
	@Override
	public void onEditReceiver(PichakOwnerReceiverSigner fenteRa) {
		receiverEdit = true;
		openReceiverStep(fenteRa);
		receiverEdit = false;
	}

	@Override
	public void onDeleteReceiver(PichakOwnerReceiverSigner fenteRa) {
		receiverDelete = true;
		openReceiverStep(fenteRa);
		receiverDelete = false;
	}

	private void openReceiverStep(PichakOwnerReceiverSigner fenteRa) {
		final Bundle params = new Bundle();
		params.putBoolean("fenteRaEdit", receiverEdit);
		params.putBoolean("fenteRaDelete", receiverDelete);
		params.putSerializable("fenteRa", fenteRa);

		// Read again from the intent on each call, overwriting the field.
		pichakCheque = (PichakRequest) getIntent().getSerializableExtra("pichakChequeObj");
		params.putSerializable("pichakChequeObj", pichakCheque);

		showStepTwo(params);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Unlike a fresh-start check, this runs on every onCreate, including recreation. When an
		// intent exists, the cheque and transfer flag go into the saved-state bundle itself, or
		// into a new one if there is none.
		Bundle params = savedInstanceState;
		// With no intent, all three flags stay false and params may stay null. The chain below
		// then shows step one, which takes no params.
		if (getIntent() != null) {
			stepOneComplete = getIntent().getBooleanExtra("chequeRegisterStepOneComplete", false);
			registerConfirm = getIntent().getBooleanExtra("chequeRegisterConfirm", false);
			transferConfirmations = getIntent().getBooleanExtra("transferConfirmations", false);
			pichakCheque = (PichakRequest) getIntent().getSerializableExtra("pichakChequeObj");
			if (params == null) {
				params = new Bundle();
			}

			params.putSerializable("pichakChequeObj", pichakCheque);
			params.putBoolean("transferConfirmations", transferConfirmations);
		}

		// Confirmation wins over the step flags. For example, registerConfirm false,
		// transferConfirmations true and stepOneComplete true still shows the confirm page.
		if (registerConfirm || transferConfirmations) {
			showRegisterConfirm(params);
		}
		else if (stepOneComplete == false) {
			showStepOne();
		}
		else {
			showStepTwo(params);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.PichakReceiversFromNahabRequest e) {
		dismissProgressDialog();

		// A fresh bundle that carries the receivers list, plus the cheque and transfer flag read
		// again from the intent.
		final Bundle params = new Bundle();
		params.putSerializable("chequeReceiversFromNahab", e.getResponse());

		params.putSerializable("pichakChequeObj", (PichakRequest) getIntent().getSerializableExtra("pichakChequeObj"));

		transferConfirmations = getIntent().getBooleanExtra("transferConfirmations", false);
		params.putBoolean("transferConfirmations", transferConfirmations);

		showRegisterConfirm(params);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.PichakChequeRegisterStepOneRequest e) {
		dismissProgressDialog();
		MessageDialogs.showLongToast(getString(R.string.confirm_code_send_sms_message));
	}

	/**
	 * Displays the register confirmation or receivers page or transfer confirmations page
	 */
	private void showRegisterConfirm(Bundle params) {
		showFragment(ChequeRegisterConfirmFragment.newInstance(params), "chequeRegisterConfirmFragment", true);
	}

	/**
	 * Displays the register step one page
	 */
	private void showStepOne() {
		showFragment(ChequeRegisterStepOneFragment.newInstance(), "chequeRegisterStepOneFragment", true);
	}

	/**
	 * Displays the register step two page
	 */
	private void showStepTwo(Bundle params) {
		showFragment(ChequeRegisterStepTwoFragment.newInstance(params), "chequeRegisterStepTwoFragment", true);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.PichakChequeRegisterStepTwoRequest e) {
		dismissProgressDialog();

		// This local shadows the pichakCheque field, which keeps its intent value.
		final PichakRequest pichakCheque = e.getRequest().toModel();
		showRegisterReceipt(pichakCheque);
	}

	private void showRegisterReceipt(PichakRequest pichakCheque) {
		receiptShown = true;
		showFragment(ChequeRegisterReceiptFragment.newInstance(pichakCheque), "chequeRegisterReceiptFragment", true);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ChequeRequestFactory.PichakChequeTransferRequest e) {
		receiptShown = true;
		dismissProgressDialog();
		showTransferReceipt();
	}

	private void showTransferReceipt() {
		receiptShown = true;
		showFragment(ChequeReceiptFragment.newInstance(), "chequeTransferReceiptFragment", true);
	}

	@Override
	protected boolean shouldReturnToMain() {
		return true;
	}

	@Override
	public void onBackPressed() {
		// Once any receipt has been shown, Back leaves the flow for the dashboard instead of
		// popping back into it.
		if (receiptShown) {
			this.openDashboard();
		} else {
			BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
		}
	}
}
