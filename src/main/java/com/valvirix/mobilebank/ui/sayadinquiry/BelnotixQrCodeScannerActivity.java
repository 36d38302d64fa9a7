package com.valvirix.mobilebank.ui.sayadinquiry;

import android.app.Activity;
import android.content.Intent;

import app.error2.ServiceException;
import app.service.PinValidator;
import app.service.ScannerActivity;

import com.valvirix.bminew.R;

/**
 * Scans a Belnotix cheque QR code and returns its Belnotix ID to the caller.
 */
public class BelnotixQrCodeScannerActivity extends ScannerActivity {
    
    @Override
    protected void handleScanResult(String result) throws ServiceException {
        try {
            // The Belnotix ID is taken as the last CRLF-separated line, so text without CRLF is used
            // whole.
            String[] belnotix = result.split("\r\n");
            String belnotixId = belnotix[belnotix.length - 1];
            PinValidator.validateBelnotixId(belnotixId);
            Intent data = new Intent();
            data.putExtra("belnotixID", belnotixId);
            setResult(Activity.RESULT_OK, data);
            finish();
        } catch (Exception ex) {
            throw new ServiceException(R.string.belnotix_qr_code_format_error_message);
        }
    }
    
    @Override
    protected void startScanning() {
        setupScanner();
    }
}
