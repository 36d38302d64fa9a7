/*
 * Turns a scanned cheque QR payload into an OK result holding the Belnotix ID, the serial number
 * and a four-character branch code. If any step fails, it throws the cheque format-error
 * ServiceException instead.
 */
package com.valvirix.mobilebank.ui.cheque.pichak.registration;

import android.app.Activity;
import android.content.Intent;

import com.valvirix.bminew.R;

import app.error2.ServiceException;
import app.service.PinValidator;
import app.service.ScannerActivity;

/**
 * Reads the Belnotix ID, serial number and branch code from a cheque QR payload with CRLF-separated
 * fields.
 */
public class ChequeRegistrationQrCodeScannerActivity extends ScannerActivity {

	@Override
	protected void startScanning() {
		setupScanner();
	}

	@Override
	protected void handleScanResult(String result) throws ServiceException {
		try {
			final String[] resultArray = result.split("\r\n");
			final String belnotixId = resultArray[6];
			final String serialNumber = resultArray[5];
			final String branchString = resultArray[4];
			// Keeps the last four characters of the fifth field, so "0012345" gives "2345". A
			// field shorter than four characters throws, and the catch below converts it.
			final String branchCodes = branchString.substring(branchString.length() - 4);
			// Only the ID's format is validated; the serial and branch values are passed on as
			// read.
			PinValidator.validateBelnotixIdFormat(belnotixId);
			final Intent intent = new Intent();
			intent.putExtra("belnotixID", belnotixId);
			intent.putExtra("serialID", serialNumber);
			intent.putExtra("branchCodes", branchCodes);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		catch (Exception ex) {
			throw new ServiceException(R.string.cheque_qr_code_format_error_message);
		}
	}
}
