/*
 * Reads an encrypted payment request from an NFC tag and forwards it to MoneyTransferActivity.
 * Each onResume calls BankingFacade.scanQrCode. The GetPaymentEncryptionKeysEvent handler then
 * stores the AES key and IV in qrKey and qrIv, turns on foreground NFC dispatch and, if the
 * current intent is ACTION_NDEF_DISCOVERED, decodes it. handleNdefIntent decrypts the first
 * record's payload and splits it on "/". When the AppState flag is enabled, it validates the
 * fields and launches the transfer screen; otherwise it only saves the decrypted text. onPause
 * turns foreground dispatch off again.
 */
package com.valvirix.mobilebank.ui.paymentrequest;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import app.ui.base.PlainToolbarActivity;
import app.events.FinancialServiceEvents;
import app.error2.ServiceException;
import app.locator.ServiceLocator;
import app.model.QrExchangeConfig;
import app.model.QrExchangeType;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.util.AesCipher;
import app.util.AppState;
import app.util.PrefsStore;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.TransferChannel;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;

import java.util.Map;

/**
 * Receives payment requests over NFC.
 */

public class PaymentRequestNFCReceiverActivity extends PlainToolbarActivity {
    
    /**
     * Filled only by the keys event handler, which is also the only caller of handleNdefIntent, so
     * both values are set before any payload is decrypted.
     */
    private String qrKey, qrIv;
    
    private void initView() {
        BankingFacade.scanQrCode(this);
    }
    
    @Override
    public boolean shouldReturnToMain() {
        return true;
    }
    
    // reads the encrypted payment request from the first record of the first NDEF message
    private void handleNdefIntent(Intent intent) {
        // Only the first NDEF message and its first record are read, and the payload bytes become
        // a String in the platform default charset.
        Parcelable[] ndefMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        NdefMessage ndefMessage = (NdefMessage) ndefMessages[0];
        NdefRecord ndefRecord = ndefMessage.getRecords()[0];
        String pReMessage = new String(ndefRecord.getPayload());
        
        try {
            String decryptRequestTtext = AesCipher.decryptAes(pReMessage, qrKey, qrIv);
            if (AppState.getFlags().isEnabled()) {
                String[] paymentRequestDetails = decryptRequestTtext.split("/");
                // validate message format
                PinValidator.validatePaymentRequestData(decryptRequestTtext, paymentRequestDetails, true);
                // A card destination (first field "C" in any case) skips the primary source
                // account check; every other type throws the no-source-account error when no
                // primary account is available.
                if (!paymentRequestDetails[0].equalsIgnoreCase("C")) {
                    if (!ServiceLocator.getPrimary().isAvailable()) {
                        throw new ServiceException(R.string.payments_pay_no_source_account_hint);
                    }
                }
                
                // prepare intent for transferring
                Intent intentScan = new Intent(this, MoneyTransferActivity.class);
                // Stays null when the first field is not C, S or A in any case.
                PaymentDestinationType destinationType = null;
                if (paymentRequestDetails[0].equalsIgnoreCase("C"))
                    destinationType = PaymentDestinationType.CARD;
                else if (paymentRequestDetails[0].equalsIgnoreCase("S"))
                    destinationType = PaymentDestinationType.IBAN;
                else if (paymentRequestDetails[0].equalsIgnoreCase("A"))
                    destinationType = PaymentDestinationType.ACCOUNT;
                intentScan.putExtra("transferChannelType", TransferChannel.NFC);
                intentScan.putExtra("paymentRequestDestType", destinationType);
                // Field 1 is read unconditionally, while fields 2 to 7 are optional and default to
                // an empty string. For "A/123/5000" the length is 3, giving ACCOUNT, number "123",
                // amount "5000" and empty strings for the rest.
                intentScan.putExtra("paymentRequestNumber", paymentRequestDetails[1]);
                intentScan.putExtra("paymentRequestAmount", paymentRequestDetails.length >= 3 ? paymentRequestDetails[2] : "");
                intentScan.putExtra("paymentRequestSettlementId", paymentRequestDetails.length >= 4 ? paymentRequestDetails[3] : "");
                intentScan.putExtra("paymentRequestBankName", paymentRequestDetails.length >= 5 ? paymentRequestDetails[4] : "");
                intentScan.putExtra("paymentRequestMobileNumber", paymentRequestDetails.length >= 6 ? paymentRequestDetails[5] : "");
                intentScan.putExtra("paymentRequestBabatCode", paymentRequestDetails.length >= 7 ? paymentRequestDetails[6] : "");
                intentScan.putExtra("paymentRequestBabatDesc", paymentRequestDetails.length >= 8 ? paymentRequestDetails[7] : "");
                intentScan.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentScan);
                finish();
            } else { // otherwise the decrypted data is stored
                PrefsStore.saveNfcData(this, decryptRequestTtext);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            // A validation or account error is shown as a message and the activity stays open.
            showErrorMessage(e.resolveMessage(this));
        }
    }
    
    public void onEventMainThread(FinancialServiceEvents.GetPaymentEncryptionKeysEvent event) {
        QrExchangeConfig qrExchangeConfig = (QrExchangeConfig) event.getData();
        Map<String, String> map = qrExchangeConfig.getParams();
        qrKey = map.get(QrExchangeType.QR_KEY.getName());
        qrIv = map.get(QrExchangeType.QR_IV.getName());
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP sends a tag read while this activity is on top to onNewIntent of the existing
        // instance instead of a new one. The null filters and tech lists dispatch every tag here
        // while it is in the foreground.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        adapter.enableForegroundDispatch(this, pendingIntent, null, null);
        // if activity already started with nfc message receipt, handle nfc message here
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction())) {
            handleNdefIntent(getIntent());
        }
    }
    
    /**
     * Only stores the intent; it is decoded when the keys event handler next runs and reads
     * getIntent().
     */
    @Override
    public void onNewIntent(Intent intent) {
        // received message while activity has started.
        setIntent(intent);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // disable foreground dispatch
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Pairs with enableForegroundDispatch in the keys handler; Android requires dispatch to be
        // disabled before the activity leaves the foreground.
        mNfcAdapter.disableForegroundDispatch(this);
    }
    
    /**
     * Keys are requested again on every resume, so foreground dispatch is re-enabled each time the
     * activity comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // initialise needed data before receiving new message
        initView();
    }
}
