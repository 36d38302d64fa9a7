/*
 * Decrypts a scanned payment request QR code and opens MoneyTransferActivity with its fields.
 * startScanning only calls BankingFacade.scanQrCode. The GetPaymentEncryptionKeysEvent handler
 * stores the AES key and IV and only then calls setupScanner, so scanning starts after the keys
 * exist. handleScanResult decrypts, trims and splits the text on "/", validates it and checks for
 * a source account unless the destination is a card. It then fills the same extras as the NFC
 * receiver, with the QR channel.
 */
package com.valvirix.mobilebank.ui.paymentrequest;

import android.content.Intent;
import android.text.TextUtils;

import app.events.FinancialServiceEvents;
import app.error2.ServiceException;
import app.locator.ServiceLocator;
import app.model.QrExchangeConfig;
import app.model.QrExchangeType;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.service.ScannerActivity;
import app.util.AesCipher;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.TransferChannel;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;

import java.util.Map;

/**
 * Scans a payment request QR code, decrypts and validates it and then
 * opens MoneyTransferActivity with its details.
 */

public class PaymentRequestQrCodeScannerActivity extends ScannerActivity {
    private String qrKey, qrIv;
    
    private void initView() {
        BankingFacade.scanQrCode(this);
    }

    @Override
    protected void handleScanResult(String result) throws ServiceException {
        // A ServiceException from here or any later step is not caught and leaves through the
        // throws clause.
        String decryptRequestTtext = AesCipher.decryptAes(result, qrKey, qrIv);
        // Trimming drops surrounding whitespace, such as a trailing newline, that would otherwise
        // end up in the last field.
        if (!TextUtils.isEmpty(decryptRequestTtext))
            decryptRequestTtext = decryptRequestTtext.trim();
        // A null decryption result leaves an empty array, so the validator receives null text and
        // zero fields.
        String[] paymentRequestDetails = new String[0];
        if (decryptRequestTtext != null)
            paymentRequestDetails = decryptRequestTtext.split("/");
        // validate message format
        PinValidator.validatePaymentRequestData(decryptRequestTtext, paymentRequestDetails, false);
        if (!paymentRequestDetails[0].equalsIgnoreCase("C")) {
            if (!ServiceLocator.getPrimary().isAvailable()) {
                throw new ServiceException(R.string.payments_pay_no_source_account_hint);
            }
        }
        // prepare intent for transferring
        Intent intentScan = new Intent(this, MoneyTransferActivity.class);
        PaymentDestinationType destinationType = null;
        // C, S and A map case-insensitively to CARD, IBAN and ACCOUNT; any other prefix leaves
        // destinationType null.
        if (paymentRequestDetails[0].equalsIgnoreCase("C"))
            destinationType = PaymentDestinationType.CARD;
        else if (paymentRequestDetails[0].equalsIgnoreCase("S"))
            destinationType = PaymentDestinationType.IBAN;
        else if (paymentRequestDetails[0].equalsIgnoreCase("A"))
            destinationType = PaymentDestinationType.ACCOUNT;
        intentScan.putExtra("transferChannelType", TransferChannel.QR);
        intentScan.putExtra("paymentRequestDestType", destinationType);
        intentScan.putExtra("paymentRequestNumber", paymentRequestDetails[1]);
        // Only field 1 is required, and fields 2 to 7 fall back to empty strings when the text has
        // fewer parts.
        intentScan.putExtra("paymentRequestAmount", paymentRequestDetails.length >= 3 ? paymentRequestDetails[2] : "");
        intentScan.putExtra("paymentRequestSettlementId", paymentRequestDetails.length >= 4 ? paymentRequestDetails[3] : "");
        intentScan.putExtra("paymentRequestBankName", paymentRequestDetails.length >= 5 ? paymentRequestDetails[4] : "");
        intentScan.putExtra("paymentRequestMobileNumber", paymentRequestDetails.length >= 6 ? paymentRequestDetails[5] : "");
        intentScan.putExtra("paymentRequestBabatCode", paymentRequestDetails.length >= 7 ? paymentRequestDetails[6] : "");
        intentScan.putExtra("paymentRequestBabatDesc", paymentRequestDetails.length >= 8 ? paymentRequestDetails[7] : "");
        intentScan.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentScan);
        finish();
    }
    
    @Override
    protected void startScanning() {
        initView();
    }

    public void onEventMainThread(FinancialServiceEvents.GetPaymentEncryptionKeysEvent event) {
        QrExchangeConfig qrExchangeConfig = (QrExchangeConfig) event.getData();
        Map<String, String> map = qrExchangeConfig.getParams();
        qrKey = map.get(QrExchangeType.QR_KEY.getName());
        qrIv = map.get(QrExchangeType.QR_IV.getName());
        // The keys are stored before setupScanner so a scan result can already be decrypted.
        setupScanner();
    }
    
}
