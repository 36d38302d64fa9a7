/*
 * Hosts the card screens and switches between their fragments. Card actions reach it through the
 * listener callbacks it implements, and responses arrive through the onEventMainThread handlers.
 * Both paths end in a show method that sets the menu and back flags and pushes a fragment under a
 * fixed tag. The PIN2 change flow spans several events and shares state through pendingCard and
 * dataCallback. onCreate reads the "viewToShow" extra to pick either the card list or one receipt
 * screen.
 */
package com.valvirix.mobilebank.ui.card;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.util.AppState;
import app.elratix.TicketListAdapter;
import app.elratix.TicketListListener;
import app.card.invoice.CardTransactionDetailsListener;
import app.card.pin2.CardPin2StepOneFragment;
import app.card.pin2.CardPin2StepTwoFragment;
import app.card.screens.AtmReceiptFragment;
import app.card.screens.AtmWithdrawalFragment;
import app.card.screens.CardActivationFragment;
import app.card.screens.CardAttachedAccountsFragment;
import app.card.screens.CardBalanceReceiptFragment;
import app.card.screens.CardDeactivePinFragment;
import app.card.screens.CardInvoiceFragment;
import app.card.screens.CardPinFragment;
import app.card.screens.CardReceiptFragment;
import app.card.screens.CardSummaryFragment;
import app.card.screens.CardTicketListFragment;
import app.card.screens.OtpActivationReceiptFragment;
import app.cardaccounts.CardAttachedAccountsListener;
import carddetails.CardOperationListener;
import app.events.CardPin2Event;
import app.events.CardRequestFactory;
import app.iban.AccountIbanReceiptFragment;
import app.model.AddressInfo2;
import app.model.CardAccount;
import app.model.CardDetails;
import app.model.ContactInfo3;
import app.model.Credentials;
import app.model.ImageInfo;
import app.model.OptionalFlags;
import app.model.PartyDetails;
import app.model.PersonName;
import app.model.ReceiptInfo;
import app.model.SelectionData;
import app.model.SessionInfo;
import app.model.TransactionList;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.ui.base.PlainToolbarActivity;
import app.util.AndroidUtils;
import app.util.BackNavigator;
import app.util.DrawableUtils;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.CardType;
import com.valvirix.mobilebank.model.enums.PinType;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;

import java.io.IOException;
import java.util.List;

/**
 * Each card action ends in one of three ways: a fragment is pushed directly, the PIN entry screen
 * is shown first, or control is handed to BankingFacade or another activity.
 */
public class CardActivity extends PlainToolbarActivity implements CardOperationListener,
        CardTransactionDetailsListener, CardAttachedAccountsListener, TicketListListener {

    /**
     * Holds the step-one result that opened the PIN2 step-two screen. When a CardPin2Event arrives
     * and that fragment cannot be found by tag, the screen is rebuilt from this value.
     */
    private ReceiptInfo pendingCard;
    /**
     * Set only in showChangeCardPin2StepTwo, after the step-two fragment is shown. It stays null
     * until then, and the captcha handler dereferences it.
     */
    private DataCallback dataCallback;
    /**
     * Card type display name resolved in showAttachedAccounts before the PIN screen, so the later
     * attached-accounts receipt can show it.
     */
    private String cardTypeName;
    /**
     * Read by onCreateOptionsMenu together with SMS mode. A change only shows once the menu is
     * created again, for example after invalidateOptionsMenu.
     */
    private boolean smsMenuVisible = true;
    /**
     * Set to true by the receipt screens and passed to BackNavigator on every back press. Nothing
     * in this class sets it back to false.
     */
    private boolean receiptShown = false;

    /**
     * Used both for the SMS launch path in onCreate and for the ElraTixListRequest response.
     */
    private void showTicketList(List<OptionalFlags> ticketList) {
        showFragment(CardTicketListFragment.newInstance(ticketList), "elraTixListFragment", true);
    }

    /**
     * Shows the confirmation toast and then hides the resend layout through a static call on the
     * adapter's view holder, not through a specific view instance.
     */
    private void onResendCodeDone() {
        MessageDialogs.showLongToast(getString(R.string.ticketlist_resend_code_done));
        TicketListAdapter.TicketViewHolder.hideResendLayout();
    }

    /**
     * If readContact throws, the error message is shown and contact stays null, so nothing is
     * forwarded to the withdrawal fragment.
     */
    private void handleWithdrawalIntent(Intent data) {
        ImageInfo contact = null;
        try {
            contact = AndroidUtils.readContact(this, data);
        }
        catch (IOException e) {
            e.printStackTrace();
            showErrorMessage(e.getMessage());
        }

        if (contact != null) {
            sendWithdrawalToFragment(contact);
        }
    }

    private void sendWithdrawalToFragment(ImageInfo contact) {
        // The tag matches the one used in showAtmWithdrawal. The cast and the call assume that
        // fragment is still attached when the picker result comes back.
        AtmWithdrawalFragment fragment = (AtmWithdrawalFragment) findFragmentByTag("atmWithdrawalFragment");
        fragment.showContactData(contact);
    }

    private void showAccountIbanReceipt(PersonName cardData) {
        showFragment(AccountIbanReceiptFragment.newInstance(cardData), "accountIbanReceiptFragment", true);
    }

    /**
     * The menu is invalidated right away so the SMS refresh item disappears on the receipt screen.
     */
    private void showAtmWithdrawalReceipt(PartyDetails cardData) {
        receiptShown = true;
        smsMenuVisible = false;

        invalidateOptionsMenu();

        showFragment(AtmReceiptFragment.newInstance(cardData), "atmWithdrawalReceiptFragment", true);
    }

    private void showAtmWithdrawal(String cardData) {
        smsMenuVisible = false;

        invalidateOptionsMenu();

        showFragment(AtmWithdrawalFragment.newInstance(cardData), "atmWithdrawalFragment", true);
    }

    private void showCardBalanceReceipt(ContactInfo3 cardData) {
        receiptShown = true;
        smsMenuVisible = false;

        showFragment(CardBalanceReceiptFragment.newBalanceFragment(cardData), "cardBalanceReceiptFragment", true);
    }

    private void showCardBlockReceipt(String cardData) {
        receiptShown = true;
        smsMenuVisible = false;

        // The second argument is null here, while showPinDeactiveReceipt fills the same slot with
        // a country value.
        showFragment(CardReceiptFragment.newReceiptFragment(cardData, null, R.string.card_block_receipt_title,
                R.string.card_block_receipt_sharing_message), "cardBlockReceiptFragment", true);
    }

    private void showAttachedAccountsReceipt(SelectionData cardData) {
        receiptShown = true;
        smsMenuVisible = false;

        invalidateOptionsMenu();

        showFragment(CardAttachedAccountsFragment.newInstance(cardTypeName, cardData),
                "cardAttachedAccountsReceiptFragment", true);
    }

    private void showCardList(List<CardAccount> cardData) {
        // This is the only place in the class that sets the SMS menu flag back to true.
        smsMenuVisible = true;

        showFragment(CardSummaryFragment.newSummaryFragment(cardData), "cardListFragment", true);
    }

    private void showChangeCardPin2StepTwo(ReceiptInfo cardData) {
        // pendingCard is saved before the fragment is shown. The CardPin2Event handler can then
        // rebuild this screen if the fragment is missing.
        pendingCard = cardData;

        CardPin2StepTwoFragment fragment = CardPin2StepTwoFragment.newInstance(cardData);

        showMasterFragment(fragment, "changeCardPin2StepTwoFragment");

        // The fragment is registered as the captcha receiver only after it is shown. A
        // SetOrChangeCardPin2CaptchaRequest must not arrive before this line runs.
        dataCallback = fragment;
    }

    /**
     * Shared PIN entry step for block, balance, attached accounts and invoice. Each caller pairs a
     * CardServiceType with the matching HarimOtpService value.
     */
    private void showCardPin(String cardNumber, CardType cardType, CardServiceType serviceType,
            HarimOtpService transactionType) {

        smsMenuVisible = false;

        invalidateOptionsMenu();

        showFragment(CardPinFragment.newPinFragment(cardNumber, cardType, serviceType, transactionType),
                "cardPinFragment", true);
    }

    private void showChangeCardPin2Receipt(Credentials receipt) {
        receiptShown = true;

        // Fully qualified because this class from the pin2 package has the same simple name as the
        // imported screens.CardReceiptFragment.
        showMasterFragment(app.card.pin2.CardReceiptFragment.newInstance(receipt, R.string.change_card_pin2_receipt_message),
                "changeCardPin2ReceiptFragment");
    }

    private void showPinDeactiveReceipt(AddressInfo2 cardData) {
        receiptShown = true;
        smsMenuVisible = false;

        // Reuses the "cardBlockReceiptFragment" tag and fills the receipt from the email and
        // country fields of the step-two response.
        showFragment(CardReceiptFragment.newReceiptFragment(cardData.getEmail(), cardData.getCountry(),
                R.string.card_pin_deactive_receipt_title, R.string.card_pin_deactive_receipt_sharing_message),
                "cardBlockReceiptFragment", true);
    }

    private void showDeactivePin2(AddressInfo2 cardData) {
        smsMenuVisible = false;

        invalidateOptionsMenu();

        // The deactivation form gets the email and phone fields of the step-one response.
        showFragment(CardDeactivePinFragment.newInstance(cardData.getEmail(), cardData.getPhone()), "deactivePin2Fragment",
                true);
    }

    private void showCardInvoiceReceipt(TransactionList cardData) {
        receiptShown = true;
        smsMenuVisible = false;

        invalidateOptionsMenu();

        showFragment(CardInvoiceFragment.newInvoiceFragment(cardData), "cardInvoiceReceiptFragment", true);
    }

    private void showOtpActivation(String cardNumber, CardServiceType cardServiceType,
            HarimOtpService transactionType) {
        smsMenuVisible = false;

        invalidateOptionsMenu();

        showFragment(CardActivationFragment.newInstance(cardNumber), "otpActivationFragment", true);
    }

    private void showCardReceipt(CardDetails cardData) {
        receiptShown = true;
        smsMenuVisible = false;

        // If the bank field equals the DEACTIVE_OTP code, ignoring case, the deactivation title is
        // used; any other value gets the activation title. The same id is passed twice below.
        int title = cardData.getBank().equalsIgnoreCase(PinType.DEACTIVE_OTP.getCode()) ? R.string.card_otp__deactive_receipt_title : R.string.card_otp_receipt_title;

        showFragment(OtpActivationReceiptFragment.newOtpReceiptFragment(cardData.getNumber(), cardData.getCvv(),
                cardData.getType(), cardData.getStatus(), cardData.getBranch(), title, title,
                cardData.getLimit(), cardData.getBank()), "cardReceiptFragment", true);
    }

    /**
     * In SMS mode this only shows a message. Otherwise dashes are stripped, so "1234-5678" becomes
     * "12345678", and the number is put in the payload's email field before BankingFacade takes
     * over.
     */
    @Override
    public void deactivatePin2(String cardNumber) {
        if (AppState.isSmsMode()) {
            showMessageRes(R.string.not4sms);
        }
        else {
            smsMenuVisible = false;

            AddressInfo2 payload = new AddressInfo2();
            payload.setEmail(cardNumber.replaceAll("-", ""));
            BankingFacade.openTransfer(this, payload);
        }
    }

    @Override
    public void moneyTransfer(String cardNumber) {
        smsMenuVisible = false;

        // The card number becomes the preselected transfer source under the
        // "selectedDefaultTransferSource" extra.
        Intent intent = new Intent(this, MoneyTransferActivity.class);
        intent.putExtra("selectedDefaultTransferSource", cardNumber);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 12 is handled here, and sign-out runs only when the first result is
        // PERMISSION_GRANTED.
        if (requestCode == 12) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                signOut();
            }
        }
    }

    /**
     * Starts the PIN2 flow. Step two follows from the SetOrChangeCardPin2StepOneRequest handler.
     */
    @Override
    public void changePin2(String cardNumber) {
        smsMenuVisible = false;

        showCardPin2ChangeStepOne(cardNumber);
    }

    /**
     * The card number argument is handed to BankingFacade.openUrl as it is.
     */
    @Override
    public void onResendClicked(String cardNumber) {
        smsMenuVisible = false;

        invalidateOptionsMenu();

        BankingFacade.openUrl(this, cardNumber);
    }

    @Override
    public void requestOtp(String cardNumber) {
        // OTP activation is blocked in SMS mode the same way deactivatePin2 is.
        if (AppState.isSmsMode()) {
            showMessageRes(R.string.not4sms);
        }
        else {
            smsMenuVisible = false;

            showOtpActivation(cardNumber, CardServiceType.UNKNOWN, HarimOtpService.HARIM_OTP_NOCARDPIN2_SERVICE);
        }
    }

    @Override
    public void atmWithdrawal(String cardNumber) {
        smsMenuVisible = false;

        showAtmWithdrawal(cardNumber);
    }

    /**
     * Any open progress dialog is closed before the data is wrapped as a session id and handed to
     * BankingFacade.
     */
    @Override
    public void showTicketList(String data) {
        smsMenuVisible = false;

        dismissProgressDialog();

        SessionInfo cardPayload = new SessionInfo();
        cardPayload.setSessionId(data);
        BankingFacade.openProduct(this, cardPayload);
    }

    /**
     * Leads to the PIN screen. The CardBlockRequest handler shows the receipt afterwards.
     */
    @Override
    public void blockCard(String cardNumber, CardType cardType) {
        smsMenuVisible = false;

        showCardPin(cardNumber, cardType, CardServiceType.CARD_BLOCK, HarimOtpService.HARIM_OTP_CARD_BLOCK);
    }

    @Override
    public void getIban(String cardNumber) {
        smsMenuVisible = false;

        SessionInfo payload = new SessionInfo();
        // Dashes are removed in the same way as in deactivatePin2 before the number goes
        // out as the session id.
        payload.setSessionId(cardNumber.replaceAll("-", ""));
        BankingFacade.openEmail(this, payload);
    }

    @Override
    public void showBalance(String cardNumber, CardType cardType) {
        smsMenuVisible = false;

        showCardPin(cardNumber, cardType, CardServiceType.CARD_BALANCE, HarimOtpService.HARIM_OTP_CARD_BALANCE);
    }

    @Override
    public void showAttachedAccounts(final CardType cardType, String cardNumber) {
        smsMenuVisible = false;
        // The name is resolved now, before the PIN step, because the receipt screen later reads
        // cardTypeName.
        this.cardTypeName = getString(cardType.getName());

        showCardPin(cardNumber, cardType, CardServiceType.CARD_ATTACHED_ACCOUNTS, HarimOtpService.HARIM_OTP_CARD_ACCOUNTS);
    }

    @Override
    public void showInvoice(String cardNumber, CardType cardType) {
        smsMenuVisible = false;

        showCardPin(cardNumber, cardType, CardServiceType.CARD_INVOICE, HarimOtpService.HARIM_OTP_CARD_HISTORY);
    }

    @Override
    public boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK is treated as the contact pick for the ATM withdrawal
        // screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            handleWithdrawalIntent(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is left to BackNavigator, which is told whether a receipt screen has been
        // shown.
        BackNavigator.handleBackPress(this, receiptShown);
    }

    /**
     * With no "viewToShow" extra, the card list is shown with null data. With "cardList", the list
     * comes from the extra. Any other value is matched against the receipt screens, and the method
     * returns before showCardList. An unmatched name therefore shows no fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<CardAccount> cardData;
        String viewName = getIntent().getStringExtra("viewToShow");
        if (viewName == null) {
            cardData = null;
        }
        else if (viewName.equalsIgnoreCase("cardList")) {
            cardData = (List<CardAccount>) getIntent().getSerializableExtra("cardData");
        }
        else {
            if (viewName.equalsIgnoreCase("cardBalance")) {
                showCardBalanceReceipt((ContactInfo3) getIntent().getSerializableExtra("cardData"));
            }
            else if (viewName.equalsIgnoreCase("cardInvoice")) {
                showCardInvoiceReceipt((TransactionList) getIntent().getSerializableExtra("cardData"));
            }
            else if (viewName.equalsIgnoreCase("cardBlock")) {
                // For this view the "cardData" extra is a SessionInfo whose session id is passed
                // on as the receipt text.
                showCardBlockReceipt(((SessionInfo) getIntent().getSerializableExtra("cardData")).getSessionId());
            }
            else if (viewName.equalsIgnoreCase("cardAttachedAccountList")) {
                showAttachedAccountsReceipt((SelectionData) getIntent().getSerializableExtra("cardData"));
            }
            else if (viewName.equalsIgnoreCase("atmWithdrawalReceipt")) {
                showAtmWithdrawalReceipt((PartyDetails) getIntent().getSerializableExtra("cardData"));
            }
            else if (viewName.equalsIgnoreCase("elraTixListSms")) {
                showTicketList((List<OptionalFlags>) getIntent().getSerializableExtra("cardData"));
            }
            else if (viewName.equalsIgnoreCase("elraTixListResendCodeSms")) {
                // This branch shows no fragment; it only displays the resend confirmation toast.
                onResendCodeDone();
            }
            return;
        }

        showCardList(cardData);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The SMS menu is inflated only in SMS mode while the flag is set. Its refresh icon is
        // tinted with the current font family's color.
        if (AppState.isSmsMode() && smsMenuVisible) {
            getMenuInflater().inflate(R.menu.dashboard_sms_menu, menu);

            MenuItem refreshMenuItem = menu.findItem(R.id.menu_sms);
            Drawable tintDrawable = DrawableUtils.tintDrawable(this, R.drawable.refresh,
                AppState.getFontFamily().getColor());
            refreshMenuItem.setIcon(tintDrawable);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * On the first event, when step two is not yet on screen, the fragment is built from
     * pendingCard. Later events fill the confirmation code into the existing fragment.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(CardPin2Event eventBus) {
        dismissProgressDialog();

        CardPin2StepTwoFragment fragment = (CardPin2StepTwoFragment) findFragmentByTag("changeCardPin2StepTwoFragment");

        if (fragment == null) {
            showChangeCardPin2StepTwo(pendingCard);
        }
        else {
            fragment.fillConfirmCode(eventBus.getData());
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.GetCardIbanSmsRequest eventBus) {
        dismissProgressDialog();

        showAccountIbanReceipt(eventBus.getResponse());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.AtmResendCodeRequest eventBus) {
        dismissProgressDialog();

        onResendCodeDone();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.AtmWithdrawalRequest eventBus) {
        dismissProgressDialog();

        showAtmWithdrawalReceipt(eventBus.getResponse());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.ElraTixListRequest eventBus) {
        dismissProgressDialog();

        showTicketList((List<OptionalFlags>) eventBus.getResponse());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.SetOrChangeCardPin2StepOneRequest eventBus) {
        dismissProgressDialog();

        // An unpaid result opens step two. A paid one means step two should already be showing; it
        // is told the code was sent, or a toast is shown if it cannot be found.
        ReceiptInfo receipt = eventBus.getRequest();
        if (receipt.isPaid()) {
            CardPin2StepTwoFragment fragment = (CardPin2StepTwoFragment) findFragmentByTag("changeCardPin2StepTwoFragment");
            if (fragment == null) {
                MessageDialogs.showLongToast(getString(R.string.sms_confirm_code));
            }
            else {
                fragment.showConfirmCodeSent();
            }
        }
        else {
            showChangeCardPin2StepTwo(receipt);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.CardAttachedAccountsRequest eventBus) {
        dismissProgressDialog();

        SelectionData cardData = eventBus.getResponse();
        // The response gets the request's session id as its code before the receipt screen shows
        // it.
        cardData.setCode(eventBus.getRequest().getSessionId());

        showAttachedAccountsReceipt(cardData);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.SetOrChangeCardPin2StepTwoRequest eventBus) {
        dismissProgressDialog();

        showChangeCardPin2Receipt(eventBus.getResponse());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.SetOrChangeCardPin2CaptchaRequest eventBus) {
        dismissProgressDialog();

        // Forwards the captcha bytes to the step-two fragment registered in
        // showChangeCardPin2StepTwo.
        dataCallback.onDataReceived(eventBus.getResponse());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.CardBalanceRequest eventBus) {
        dismissProgressDialog();

        showCardBalanceReceipt(eventBus.getResponse());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.CardBlockRequest eventBus) {
        dismissProgressDialog();

        // The receipt text comes from the request's session id, not from the response.
        showCardBlockReceipt(eventBus.getRequest().getSessionId());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.CardInvoiceRequest eventBus) {
        dismissProgressDialog();

        showCardInvoiceReceipt(eventBus.getResponse());
    }

    // region OTP

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.CardOtpActivationRequest eventBus) {
        // Closes the progress dialog, then passes the activation response to showCardReceipt,
        // which picks the receipt title.
        dismissProgressDialog();

        showCardReceipt(eventBus.getResponse());
    }

    // endregion

    // region DeactivePin2

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.DeactivePin2Step1Request eventBus) {
        // The step-one response provides the email and phone shown on the deactivation form.
        dismissProgressDialog();

        showDeactivePin2(eventBus.getResponse());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.DeactivePin2Step2Request eventBus) {
        // The step-two response fills the deactivation receipt.
        dismissProgressDialog();

        showPinDeactiveReceipt(eventBus.getResponse());
    }

    // endregion

    // region GetIbanNumber

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.GetCardIbanRequest eventBus) {
        // Same receipt screen as the SMS variant, GetCardIbanSmsRequest.
        dismissProgressDialog();

        showAccountIbanReceipt(eventBus.getResponse());
    }

    // endregion

    // region Menu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The SMS refresh item opens the menu through BankingFacade. The call to super still runs
        // for every item.
        if (item.getItemId() == R.id.menu_sms) {
            BankingFacade.openMenu(this);
        }

        return super.onOptionsItemSelected(item);
    }

    // endregion

    private void showCardPin2ChangeStepOne(String cardNumber) {
        // Shown as a master fragment, like the other PIN2 screens, rather than through
        // showFragment.
        showMasterFragment(CardPin2StepOneFragment.newInstance(cardNumber), "cardPin2ChangeStepOneFragment");
    }

    /**
     * Implemented by the PIN2 step-two fragment to receive the raw captcha bytes from the
     * activity.
     */
    public interface DataCallback {

        void onDataReceived(byte[] bytes);
    }
}
