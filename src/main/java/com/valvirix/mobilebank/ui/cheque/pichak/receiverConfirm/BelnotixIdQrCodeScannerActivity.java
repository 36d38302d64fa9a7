/*
 * Turns a scanned QR payload into an OK result that carries the validated Belnotix ID in the
 * "belnotixID" extra, then finishes the scanner.
 */
package com.valvirix.mobilebank.ui.cheque.pichak.receiverConfirm;

import android.app.Activity;
import android.content.Intent;

import com.valvirix.bminew.R;

import app.error2.ServiceException;
import app.service.PinValidator;
import app.service.ScannerActivity;

/**
 * Reads a Belnotix ID from a scanned QR payload whose fields are separated by CRLF.
 */
public class BelnotixIdQrCodeScannerActivity extends ScannerActivity {

	@Override
	protected void startScanning() {
		setupScanner();
	}

	@Override
	protected void handleScanResult(String result) throws ServiceException {
		try {
			final String[] resultArray = result.split("\r\n");
			// The ID is the seventh CRLF-separated field. With fewer than seven fields the array
			// access throws, and the catch below turns that, like a failed format check, into the
			// Belnotix format-error ServiceException.
			final String belnotixId = resultArray[6];
			PinValidator.validateBelnotixIdFormat(belnotixId);
			final Intent intent = new Intent();
			intent.putExtra("belnotixID", belnotixId);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		catch (Exception ex) {
			throw new ServiceException(R.string.belnotix_qr_code_format_error_message);
		}
	}
}
