/*
 * Hosts the account opening flow: step one first, then step two on the back stack, then a receipt.
 * Each onEventMainThread handler takes one server result, dismisses the progress dialog first, and
 * moves the flow on. The handlers share three fields: the last response used to build step two,
 * the step two fragment that receives captcha bytes, and a flag that changes back navigation once
 * the receipt is shown. The contract handler writes the returned PDF to app storage and hands it
 * to an external viewer.
 */
package com.valvirix.mobilebank.ui.account.accountopening;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.util.AppState;
import app.util.BackNavigator;
import app.ui.base.PlainToolbarActivity;
import app.events.AccountEventFactory;
import messages.StepTwoDataEvent;
import app.model.ServiceRequest;
import app.navigation.BankingFacade;
import app.account.opening.AccountOpeningReceiptFragment;
import app.service.MessageDialogs;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.AccountOpeningResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import app.persian.DateFormatter;

public class AccountOpeningActivity extends PlainToolbarActivity {

	/**
	 * Set when step two is shown. After the activity is recreated it is null, so the captcha
	 * handler looks the fragment up by tag instead.
	 */
	private DataCallback pdfCallback;
	/**
	 * Last response step two was built with. It is reused when step two data arrives but that
	 * fragment is not in the manager.
	 */
	private AccountOpeningResponse openingResponse;
	/**
	 * Once set it is never reset, so back navigation keeps treating the flow as finished.
	 */
	private boolean receiptShown = false;

	/**
	 * Receives raw bytes from the server. Here that is only the captcha payload.
	 */
	public interface DataCallback {
		void onData(byte[] data);
	}

	private void showReceipt(AccountOpeningResponse openingResponse) {
		AccountOpeningReceiptFragment receiptFragment =
				AccountOpeningReceiptFragment.newInstance(openingResponse);
		receiptShown = true;

		showFragment(receiptFragment, "accountOpeningReceiptFragment", true);
	}

	private void showStepOne() {
		showFragment(AccountOpeningStepOneFragment.newInstance(), "accountOpeningStepOneFragment", true);

	}

	private void showStepTwo(AccountOpeningResponse accountOpeningResponse) {

		com.valvirix.mobilebank.ui.account.accountopening.AccountOpeningStepTwoFragment stepTwoFragment =
				com.valvirix.mobilebank.ui.account.accountopening.AccountOpeningStepTwoFragment.newInstance(accountOpeningResponse);
		// Step two goes on the back stack, so back returns to step one.
		addFragmentToBackStack(stepTwoFragment, "accountOpeningStepTwoFragment");
		openingResponse = accountOpeningResponse;
		pdfCallback = stepTwoFragment;
	}

	@Override
	protected boolean shouldReturnToMain() {
		return true;
	}

	@Override
	public void onBackPressed() {
		BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the opening config no form can be built, so the session is cleared instead. When
		// state is restored, the framework brings its fragments back, so step one is not added a
		// second time.
		if (AppState.getAccountController().getAccOpeningConfig() == null)
			BankingFacade.clearSession(this);
		else if (savedInstanceState == null)
			showStepOne();
	}

	public void onEventMainThread(StepTwoDataEvent event) {
		dismissProgressDialog();
		com.valvirix.mobilebank.ui.account.accountopening.AccountOpeningStepTwoFragment stepTwoFragment =
				(com.valvirix.mobilebank.ui.account.accountopening.AccountOpeningStepTwoFragment) findFragmentByTag("accountOpeningStepTwoFragment");
		// When step two is not shown, it is built again with the response it was last shown with.
		if (stepTwoFragment == null)
			showStepTwo(openingResponse);
		else
			stepTwoFragment.onDataReceived(event.getData());
	}

	public void onEventMainThread(AccountEventFactory.AccountOpeningConfigEvent event) {
		dismissProgressDialog();
		AppState.getAccountController().setAccOpeningConfig(event.getResponse());
		showStepOne();
	}

	public void onEventMainThread(AccountEventFactory.AccountOpeningContractEvent event){
		dismissProgressDialog();
		String path = downloadFile(event.getResponse().getResponse(), "pdf",null);
		// If downloadFile returned null, an error is shown and no viewer is tried.
		if (path == null) {
			MessageDialogs.showErrorMessage(this, getString(R.string.cannot_show_pdf));
			return;
		}
		// The authority must match a provider declared for the app, or getUriForFile throws.
		Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.valvirix.bminew.fileprovider",new File(path));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(photoURI,"application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The viewer is another app and can read the content URI only through this grant.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			MessageDialogs.showErrorMessage(this, getString(R.string.cannot_show_pdf));
		}
	}

	/**
	 * Drops the captcha if no step two fragment has been added yet.
	 */
	public void onEventMainThread(AccountEventFactory.CaptchaEvent event) {
		dismissProgressDialog();
		if (pdfCallback == null)
			pdfCallback = (DataCallback) findFragmentByTag("accountOpeningStepTwoFragment");
		if (pdfCallback != null)
			pdfCallback.onData(event.getResponse());
	}

	public void onEventMainThread(AccountEventFactory.AccountOpeningStepOneEvent event) {
		dismissProgressDialog();

		ServiceRequest serviceRequest = event.getRequest();
		AccountOpeningResponse response = event.getResponse();
		// A non-empty token marks a request for a confirm code, so the form does not advance.
		// Otherwise the result of the first submission opens step two.
		if (serviceRequest != null && serviceRequest.getToken() != null
				&& !serviceRequest.getToken().isEmpty()) {

			com.valvirix.mobilebank.ui.account.accountopening.AccountOpeningStepTwoFragment stepTwoFragment =
					(com.valvirix.mobilebank.ui.account.accountopening.AccountOpeningStepTwoFragment) findFragmentByTag("accountOpeningStepTwoFragment");

			if (stepTwoFragment == null) {
				MessageDialogs.showLongToast(getString(R.string.sms_confirm_code));
			} else {
				stepTwoFragment.onConfirmCodeSent();
			}

		} else {

			showStepTwo(response);
		}
	}

	public void onEventMainThread(AccountEventFactory.AccountOpeningStepTwoEvent event) {
		dismissProgressDialog();
		showReceipt(event.getResponse());
	}

	/**
	 * Copies the body to a file under the app's external files directory in 4096-byte chunks.
	 * Returns that path, or null on any read, write or close failure.
	 */
	private String downloadFile(ResponseBody body, String fileType, String fileName) {

		int count;
		long c = 0;
		long total = 0;
		String path;
		byte[] data;
		File file;
		InputStream input = null;
		OutputStream output = null;

		try {

			// Any '/' in the date is removed for the file name. A second download on the same day
			// reuses the name and overwrites the file.
			String requiredFileName = "accContractDemoApp"  + DateFormatter.getCurrentDate().replaceAll("/", "") + ".";

			path = getApplicationContext().getExternalFilesDir(null) + File.separator + requiredFileName + fileType;
			file = new File(path);
			data = new byte[4096];
			// Used only in the progress log. OkHttp reports -1 when the length is unknown.
			total = body.contentLength();
			input = body.byteStream();
			output = new FileOutputStream(file);

			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
				c += count;
				Log.d("File Download: ", c + " of " + total);
			}

			output.flush();

		} catch (IOException e) {
			return null;

		} finally {

			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (IOException e) {
				// A failure to close a stream yields null even after a complete copy.
				return null;
			}
		}

		return path;
	}
}
