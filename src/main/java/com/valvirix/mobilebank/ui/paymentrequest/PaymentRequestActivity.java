/*
 * Shows payment request details in two steps. On creation it calls BankingFacade.scanQrCode. When
 * a GetPaymentEncryptionKeysEvent arrives on the main thread, it builds
 * PaymentRequestDetailsFragment from the QR key and IV in the event's params and shows it under
 * the tag "paymentRequestDetailFragment". A later activity result with request code 1 and
 * RESULT_OK is read into an ImageInfo and handed to that same fragment, which is found again by
 * its tag. Back presses go to BackNavigator.
 */
package com.valvirix.mobilebank.ui.paymentrequest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.ui.base.PlainToolbarActivity;
import app.events.FinancialServiceEvents;
import app.model.ImageInfo;
import app.model.QrExchangeConfig;
import app.model.QrExchangeType;
import app.navigation.BankingFacade;
import app.paymentrequest.PaymentRequestDetailsFragment;
import app.util.AndroidUtils;
import app.util.BackNavigator;

import java.io.IOException;
import java.util.Map;

/**
 * Hosts the payment request {@link PaymentRequestDetailsFragment}.
 */

public class PaymentRequestActivity extends PlainToolbarActivity {
    
    private void initView() {
        BankingFacade.scanQrCode(this);
    }
    
    @Override
    public boolean shouldReturnToMain() {
        return false;
    }
    
    // handle the data returned to this activity
    private void handleScanResult(Intent data) {
        ImageInfo result = null;
        try {
            // readContact may return null, and an IOException also leaves result null after the
            // error message is shown, so only a non-null result reaches the fragment.
            result = AndroidUtils.readContact(this, data);
        } catch (IOException e) {
            e.printStackTrace();
            e.printStackTrace();
            showErrorMessage(e.getMessage());
        }
        if (result != null) {
            showPaymentRequestDetail(result);
        }
    }
    
    // pass the returned data to the detail fragment
    private void showPaymentRequestDetail(ImageInfo contact) {
        // Relies on the fragment that showPaymentRequestFromMap added under this same tag, so the
        // tag strings must stay identical in both places.
        PaymentRequestDetailsFragment receiptFragment = (PaymentRequestDetailsFragment) findFragmentByTag("paymentRequestDetailFragment");
        receiptFragment.onContactPicked(contact);
    }
    
    // show payment request fragment with the QR key and IV
    private void showPaymentRequestFromMap(Map<String, String> keyMap) {
        // A missing QR_KEY or QR_IV entry reaches newInstance as null, since Map.get returns null
        // for an absent key.
        PaymentRequestDetailsFragment fragment = PaymentRequestDetailsFragment.newInstance(keyMap.get(QrExchangeType.QR_KEY.getName()),
                keyMap.get(QrExchangeType.QR_IV.getName()));
        showFragment(fragment, "paymentRequestDetailFragment", true);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, and cancelled results, are ignored once the superclass
        // has seen them.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            handleScanResult(data);
        }
    }
    
    @Override
    public void onBackPressed() {
        BackNavigator.popFragmentOrFinishSimple(this, Boolean.FALSE);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    
    public void onEventMainThread(FinancialServiceEvents.GetPaymentEncryptionKeysEvent event) {
        
        QrExchangeConfig qrExchangeConfig = (QrExchangeConfig) event.getData();
        Map<String, String> map = qrExchangeConfig.getParams();
        showPaymentRequestFromMap(map);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The length check skips an empty grantResults array, which Android delivers when a
        // permission request is interrupted.
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                signOut();
            }
        }
    }
}
