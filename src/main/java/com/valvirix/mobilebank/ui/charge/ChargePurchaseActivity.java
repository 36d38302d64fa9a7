/*
 * Hosts charge purchase and top-up. onCreate reads an optional type from the intent and triggers a
 * charge-amounts request through BankingFacade. In SMS mode it also loads contact lists into the
 * account controller as charge amounts. Then it shows either a receipt taken from the intent or
 * the purchase form. Purchase and top-up events both fill in a missing card type from their
 * request and then show the same receipt fragment. A contact picked with request code 1 is read
 * from the returned intent and handed to the form found by its tag.
 */
package com.valvirix.mobilebank.ui.charge;

import android.content.Intent;
import android.os.Bundle;

import com.valvirix.mobilebank.model.enums.PaymentType;

import java.io.IOException;

import app.util.AndroidUtils;
import app.util.AppState;
import app.util.BackNavigator;
import app.ui.base.PlainToolbarActivity;
import app.charge.ChargePurchaseFragment;
import app.charge.ChargePurchaseReceiptFragment;
import app.events.ChargeRequestFactory;
import app.error2.ServiceException;
import app.locator.ServiceLocator;
import app.model.ContactLists;
import app.model.CustomerProfile;
import app.model.ImageInfo;
import app.navigation.BankingFacade;
import app.repository.SettingsRepository;

public class ChargePurchaseActivity extends PlainToolbarActivity {

    /**
     * Taken from ServiceLocator when the field is initialised, so the repository is in place
     * before onCreate runs.
     */
    private SettingsRepository settingsRepository = ServiceLocator.getQuinary();
    private boolean receiptShown = false;
    /**
     * Holds only the TOPUP or PINCHARGE code. It stays null for a missing or unrecognised extra,
     * which selects the untyped form.
     */
    private String chargeType = null;

    @Override
    public boolean shouldReturnToMain() {
        return true;
    }

    private void requestChargeAmounts() {
        BankingFacade.requestChargeAmounts(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is read as a picked contact; cancelled or
        // other results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            handlePickedResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("chargePurchaseType");
        if(type != null && (type.equals(PaymentType.TOPUP.getCode())
                || type.equals(PaymentType.PINCHARGE.getCode()))
        )
            chargeType = type;
        // The charge amounts are requested before any screen is shown on every creation of this
        // activity.
        requestChargeAmounts();
        try {
            // In SMS mode, an empty local contact list is reloaded once and read again before it
            // is stored as charge amounts, even if the reload also comes back empty.
            if(AppState.isSmsMode()) {
                ContactLists localContacts = settingsRepository.getContactLists();
                if(localContacts.isEmpty()) {
                    settingsRepository.reloadContactLists();
                    localContacts = settingsRepository.getContactLists();
                }
                AppState.getAccountController().setChargeAmounts(localContacts);
            }
            // When the caller asks for the receipt view, the serialized CustomerProfile extra goes
            // straight to the receipt and the form is skipped.
            if (getIntent().getBooleanExtra("showChargePurchaseReceiptView", false)) {
                showReceipt((CustomerProfile) getIntent().getSerializableExtra("chargePurchaseData"));
            } else {
                showPurchaseFragment();
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 12:
                // The value 0 is PackageManager.PERMISSION_GRANTED. Only a granted first result
                // for request 12 leads to sign-out, and an empty result array is ignored.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    signOut();
                }
                break;
        }
    }

    public void onEventMainThread(ChargeRequestFactory.ChargePurchaseRequest event) {
        dismissProgressDialog();
        CustomerProfile data = fillCardType(event);
        showReceipt(data);
    }

    public void onEventMainThread(ChargeRequestFactory.TopUpChargeRequest event) {
        dismissProgressDialog();
        CustomerProfile data = fillCardType(event);
        showReceipt(data);
    }

    /**
     * The charge-amounts reply only closes the progress dialog that its request opened.
     */
    public void onEventMainThread(ChargeRequestFactory.GetChargeAmountsRequest event) {
        dismissProgressDialog();
    }

    /**
     * The response's card type wins. For example, a response with a null card type and a request
     * with card type "X" comes back with "X" filled in.
     */
    private CustomerProfile fillCardType(ChargeRequestFactory.ChargePurchaseRequest event) {
        CustomerProfile data = event.getResponse();
        if (data.getCardType() == null) data.setCardType(event.getRequest().getCardType());
        return data;
    }

    private CustomerProfile fillCardType(ChargeRequestFactory.TopUpChargeRequest event) {
        CustomerProfile data = event.getResponse();
        if (data.getCardType() == null) data.setCardType(event.getRequest().getCardType());
        return data;
    }

    private void handlePickedResult(Intent data) {
        ImageInfo info = null;
        try {
            // On IOException, info stays null, so the error message is shown and nothing reaches
            // the form.
            info = AndroidUtils.readContact(this, data);
        } catch (IOException e) {
            e.printStackTrace();
            e.printStackTrace();
            showErrorMessage(e.getMessage());
        }
        if (info != null) {
            onContactPicked(info);
        }
    }

    private void onContactPicked(ImageInfo info) {
        // Assumes the purchase form is still present under this tag when the contact result
        // returns.
        ChargePurchaseFragment fragment = (ChargePurchaseFragment) findFragmentByTag("chargePurchaseFragment");
        fragment.showContact(info);
    }

    private void showPurchaseFragment() {
        showFragment(
                chargeType == null ? ChargePurchaseFragment.newInstance()
                        : ChargePurchaseFragment.newInstanceWithType(chargeType.equals("0")),
                "chargePurchaseFragment", true
        );
    }

    private void showReceipt(CustomerProfile data) {
        // Marked before the receipt is shown, so a back press from the receipt is routed as an
        // exit.
        receiptShown = true;
        showFragment(
                ChargePurchaseReceiptFragment.newPurchaseReceipt(data),
                "chargePurchaseReceiptFragment", true
        );
    }

}
