/*
 * Hosts the settings screens and the receipts for settings changes. Results arrive as events
 * handled on the main thread. Each handler dismisses the progress dialog and then shows a receipt
 * or the next step, stores data in AppState or PrefsStore, or finishes. Callbacks from the
 * account, card, permission and frequently used lists are forwarded to the fragment found by its
 * tag. The changed flag records that a receipt was shown and is handed to
 * BackNavigator.handleBackPress on back; onCreate can open a receipt straight from the
 * "viewToShow" extra and loads fund transfer types once.
 */
package com.valvirix.mobilebank.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.accountsettings.AccountSettingListener;
import app.ui.base.PlainToolbarActivity;
import app.cardsetting.list.CardSettingDetailsOperationListener;
import app.changeemail.ChangeEmailReceiptFragment;
import changelogin.ChangeLoginNameReceiptFragment;
import changelogin.ChangeLoginNameStepTwoFragment;
import settings.mobile.ChangeMobileReceiptFragment;
import settings.mobile.ChangeMobileStepTwoFragment;
import changepassword.ChangePasswordReceiptFragment;
import org.bouncycastle.crypto.CryptoException;
import app.events.AccountEventHandler;
import app.events.CardRequestFactory;
import app.events.FinancialServiceEvents;
import app.events.FrequentlyUsedItemEvents;
import app.events.UserSettingsEvents;
import app.error2.ServiceException;
import financialservices.DisableFinancialServicesReceiptFragment;
import ui.frequentlyused.AddFrequentlyUsedReceiptFragment;
import ui.frequentlyused.RemoveFrequentlyUsedReceiptFragment;
import frequentlyused.UpdateFrequentlyUsedFragment;
import frequentlyused.UpdateFrequentlyUsedReceiptFragment;
import frequentlyusedlist.FrequentlyUsedCallbacks;
import app.model.Account;
import app.model.AccountSummary;
import app.navigation.BankingFacade;
import app.setting.SettingFragment;
import app.settings.AccountSettingFragment;
import app.settings.CardSettingFragment;
import app.settings.ChangeSettingReceiptFragment;
import app.settings.MobileTransferPermissionFragment;
import transferlimit.UserDefinedFtMaxAmountReceiptFragment;
import app.util.AppState;
import app.util.BackNavigator;
import app.util.PrefsStore;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.rest.model.requests.FTTypeListParam;

import java.util.List;

/**
 * Setting activity.
 * <p>
 *     This activity hosts the different settings fragments and their receipts.
 */
public class SettingActivity extends PlainToolbarActivity implements FrequentlyUsedCallbacks,
        AccountSettingListener, CardSettingDetailsOperationListener {
    
    /**
     * True once any receipt has been shown since the last back press; step-two screens and the
     * settings list leave it unchanged.
     */
    private boolean changed = false;
    
    private void clearCachedData() {
        // Clears the stored random value by saving null; it is called after a login name change or
        // a password change.
        PrefsStore.saveRandom(null);
    }
    
    private void showAddFrequentlyUsedReceipt() {
        changed = true;
        AddFrequentlyUsedReceiptFragment receiptFragment = AddFrequentlyUsedReceiptFragment.newInstance();
        showFragment(receiptFragment, "addFrequentlyUsedReceiptFragment", true);
        
        
    }
    
    /**
     * One receipt fragment and tag serve account, card and mobile permission changes, and
     * receiptType is set before the fragment is shown.
     */
    private void showAccountSettingReceipt(ChangeSettingReceiptFragment.ReceiptType receiptType) {
        ChangeSettingReceiptFragment receiptFragment = ChangeSettingReceiptFragment.newInstance();
        receiptFragment.setReceiptType(receiptType);
        showFragment(receiptFragment, "changeAccountSettingReceiptFragment", true);
        changed = true;
    }
    
    private void showMobileNumberReceipt() {
        ChangeMobileReceiptFragment receiptFragment = ChangeMobileReceiptFragment.newInstance();
        showFragment(receiptFragment, "changeMobileNumberReceiptFragment", true);
        changed = true;
    }
    
    private void showMobileNumberStepTwo() {
        // 1 pops the whole back stack inclusively
        getSupportFragmentManager().popBackStack(null, 1);
        // After the pop, step one is no longer on the back stack below step two.
        ChangeMobileStepTwoFragment mobileStepTwoFragment = ChangeMobileStepTwoFragment.newInstance();
        showFragment(mobileStepTwoFragment, "changeMobileNumberStepTwoFragment", true);
    }
    
    private void showEmailReceipt() {
        ChangeEmailReceiptFragment receiptFragment = ChangeEmailReceiptFragment.newInstance();
        showFragment(receiptFragment, "changeEmailReceiptFragment", true);
        changed = true;
    }
    
    private void showLoginNameReceipt() {
        ChangeLoginNameReceiptFragment receiptFragment = ChangeLoginNameReceiptFragment.newInstance();
        showFragment(receiptFragment, "changeLoginNameReceiptFragment", true);
        changed = true;
    }
    
    private void showLoginNameStepTwo() {

        // Unlike the mobile number flow, the back stack is not cleared before step two.
        ChangeLoginNameStepTwoFragment loginNameStepTwoFragment = ChangeLoginNameStepTwoFragment.newInstance();
        showFragment(loginNameStepTwoFragment, "changeLoginNameStepTwoFragment", true);
    }
    
    private void showPasswordReceipt() {
        ChangePasswordReceiptFragment receiptFragment = ChangePasswordReceiptFragment.newInstance();
        showFragment(receiptFragment, "changePasswordReceiptFragment", true);
        changed = true;
    }
    
    private void showFinancialServicesDisabledReceipt() {
        DisableFinancialServicesReceiptFragment receiptFragment = DisableFinancialServicesReceiptFragment.newInstance();
        showFragment(receiptFragment, "disableFinancialServicesReceiptFragment", true);
        changed = true;
    }
    
    private void showRemoveFrequentlyUsedReceipt() {
        changed = true;
        RemoveFrequentlyUsedReceiptFragment receiptFragment = RemoveFrequentlyUsedReceiptFragment.newInstance();
        showFragment(receiptFragment, "removeFrequentlyUsedReceiptFragment", true);
    }
    
    private void showSettingsFragment() {
        SettingFragment settingFragment = SettingFragment.newInstance();
        showFragment(settingFragment, "settingFragment", true);
    }
    
    private void showUpdateFrequentlyUsedReceipt() {
        changed = true;
        UpdateFrequentlyUsedReceiptFragment receiptFragment = UpdateFrequentlyUsedReceiptFragment.newInstance();
        showFragment(receiptFragment, "updateFrequentlyUsedReceiptFragment", true);
    }
    
    private void showUpdateFrequentlyUsedForm(String id, String sourceNumber, String destinationNumber,
                                               FrequentlyUsedType type) {
        UpdateFrequentlyUsedFragment fragment = UpdateFrequentlyUsedFragment.newInstance(id, sourceNumber,
                destinationNumber, type);
        showFragment(fragment, "updateFrequentlyUsedFragment", true);
    }
    
    @Override
    public void onAccountSelected(String accountNumber) {
        try {
            // Requires the fragment under "changeAccountSettingFragment" to be an
            // AccountSettingFragment; a ServiceException from it is shown as a message resource
            // instead of propagating.
            AccountSettingFragment fragment = (AccountSettingFragment) findFragmentByTag("changeAccountSettingFragment");
            fragment.changeDefaultAccount(accountNumber);
        } catch (ServiceException e) {
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        }
    }
    
    @Override
    public boolean shouldReturnToMain() {
        return true;
    }
    
    @Override
    public void onAccountVisibilityChanged(String key, boolean value) {
        try {
            AccountSettingFragment fragment = (AccountSettingFragment) findFragmentByTag("changeAccountSettingFragment");
            // Uses the same tag lookup and error handling as onAccountSelected, here to set one
            // account's visibility flag by key.
            fragment.setAccountFlag(key, value);
        } catch (ServiceException e) {
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        }
    }
    
    @Override
    public void onUpdateFrequentlyUsed(String id, String title, String description,
                                       FrequentlyUsedType type) {
        // title and description are passed by position as the form's source and destination
        // numbers.
        showUpdateFrequentlyUsedForm(id, title, description, type);
    }
    
    @Override
    public void onRemoveFrequentlyUsed(final String itemId) {
        // itemId is final so the anonymous listener can capture it; showNotice runs only when the
        // confirm dialog fires this listener.
        View.OnClickListener dialogDismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankingFacade.showNotice(SettingActivity.this,itemId);
            }
        };
        String title = getString(R.string.frequently_used_remove_dialog_title);
        String message = getString(R.string.frequently_used_remove_dialog_message);
        showConfirmDialog(title, message, dialogDismissListener);
    }
    
    @Override
    public void onBackPressed() {
        BackNavigator.handleBackPress(this, changed);
        // Reset after use so the next back press only reports receipts shown after this one.
        changed = false;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String viewToShow = getIntent().getStringExtra("viewToShow");
        // On recreation the system restores the fragments, so none is added. changed is rebuilt
        // from whether a viewToShow extra exists, since the receipt that extra opened may still be
        // showing.
        if (savedInstanceState != null) {
            changed = viewToShow != null;
        } else if (viewToShow == null) {
            showSettingsFragment();
        } else {
            // Values are matched ignoring case, and an unknown value shows no fragment. For
            // example, "mobilePermitSetting" opens the shared receipt with
            // ReceiptType.MobilePermision and sets changed.
            if (viewToShow.equalsIgnoreCase("changeUserAccSetting")) {
                ChangeSettingReceiptFragment.ReceiptType receiptType = ChangeSettingReceiptFragment.ReceiptType.Account;
                showAccountSettingReceipt(receiptType);
            } else if (viewToShow.equalsIgnoreCase("mobilePermitSetting")) {
                ChangeSettingReceiptFragment.ReceiptType receiptType = ChangeSettingReceiptFragment.ReceiptType.MobilePermision;
                showAccountSettingReceipt(receiptType);
            } else if (viewToShow.equalsIgnoreCase("disableFinancialServicesReceipt")) {
                showFinancialServicesDisabledReceipt();
            } else if (viewToShow.equalsIgnoreCase("changeCardSettingSms")) {
                ChangeSettingReceiptFragment.ReceiptType receiptType = ChangeSettingReceiptFragment.ReceiptType.Card;
                showAccountSettingReceipt(receiptType);
            }
        }

        // request the list when it has not been loaded yet
        if (AppState.getAccountController().getFtTypes() == null) {
            final FTTypeListParam param = new FTTypeListParam();
            // FA sends "fa" and EN sends "en"; any other language leaves the parameter's language
            // unset.
            if (AppState.getLanguage().equals(Language.FA)) {
                String language = "fa";
                param.setLanguage(language);
            } else if (AppState.getLanguage().equals(Language.EN)) {
                String language = "en";
                param.setLanguage(language);
            }
            BankingFacade.openTypeList(this, param);
        }
    }
    
    
    public void onEventMainThread(CardRequestFactory.ChangeCardSettingRequest event) {
        
        dismissProgressDialog();
        // Cards are replaced only when the response holds a non-null list, and the receipt is
        // shown either way.
        if (((AccountSummary) event.getData()).getCards() != null){
            AppState.getAccountController().setCards(((AccountSummary) event.getData()).getCards());
        }
        showAccountSettingReceipt(ChangeSettingReceiptFragment.ReceiptType.Card);
    }

    
    public void onEventMainThread(FrequentlyUsedItemEvents.AddItemEvent event) {
        dismissProgressDialog();
        showAddFrequentlyUsedReceipt();
    }
    
    public void onEventMainThread(FrequentlyUsedItemEvents.RemoveItemEvent event) {
        dismissProgressDialog();
        showRemoveFrequentlyUsedReceipt();
    }
    
    public void onEventMainThread(FrequentlyUsedItemEvents.UpdateItemEvent event) {
        dismissProgressDialog();
        showUpdateFrequentlyUsedReceipt();
    }


    public void onEventMainThread(FinancialServiceEvents.DisableFinancialServicesEvent event) {
        dismissProgressDialog();
        showFinancialServicesDisabledReceipt();
    }

    
    public void onEventMainThread(UserSettingsEvents.ChangeEmailEvent event) {
        dismissProgressDialog();
        showEmailReceipt();
    }
    
    public void onEventMainThread(UserSettingsEvents.ChangeLanguageEvent event) {
        dismissProgressDialog();
        // A language change closes the settings screen without showing a receipt.
        finish();
    }

    public void onEventMainThread(UserSettingsEvents.ChangeMobileNumberStepOneEvent event) {
        dismissProgressDialog();
        // Success of step one replaces the whole back stack with step two of the mobile number
        // change.
        showMobileNumberStepTwo();
    }

    public void onEventMainThread(UserSettingsEvents.ChangeMobileNumberStepTwoEvent event) {
        dismissProgressDialog();
        showMobileNumberReceipt();
    }
    
    public void onEventMainThread(UserSettingsEvents.ChangeAccountSettingEvent event) throws CryptoException {
        dismissProgressDialog();
        Account primaryAccount = event.getData().getPrimaryAccount();
        // The primary account alias is saved as the default payment source only when it is
        // non-empty.
        if (!TextUtils.isEmpty(primaryAccount.getAlias())) {
            PrefsStore.saveDefaultPaymentSource(this, primaryAccount.getAlias());
        }
        showAccountSettingReceipt(ChangeSettingReceiptFragment.ReceiptType.Account);
    }
    
    public void onEventMainThread(UserSettingsEvents.FundTransferTypesEvent event) {
        dismissProgressDialog();
        // Stored unchecked as a raw List; a null payload leaves the types unloaded, so onCreate
        // asks again next time.
        List accounts = (List) event.getData();
        AppState.getAccountController().setFtTypes(accounts);
    }
    
    public void onEventMainThread(UserSettingsEvents.MobileTransferPermissionEvent event) {
        dismissProgressDialog();
        showAccountSettingReceipt(ChangeSettingReceiptFragment.ReceiptType.MobilePermision);
    }
    
    public void onEventMainThread(UserSettingsEvents.DefineFtMaxAmountEvent event) {
        dismissProgressDialog();
        UserDefinedFtMaxAmountReceiptFragment fragment = UserDefinedFtMaxAmountReceiptFragment.newInstance();
        showFragment(fragment, "userDefinedFtMaxAmountReceiptFragment", true);
        // This receipt is built inline instead of by a show helper, but it still marks changed.
        changed = true;
    }
    
    public void onEventMainThread(AccountEventHandler.ChangeLoginNameStepOneEvent event) {
        dismissProgressDialog();
        showLoginNameStepTwo();
    }
    
    public void onEventMainThread(AccountEventHandler.ChangeLoginNameStepTwoEvent event) {
        dismissProgressDialog();
        // The cached random value is cleared before the receipt is shown, in the same way as after
        // a password change.
        clearCachedData();
        showLoginNameReceipt();
    }
    
    public void onEventMainThread(AccountEventHandler.ChangePasswordEvent event) {
        dismissProgressDialog();
        clearCachedData();
        showPasswordReceipt();
    }

    @Override
    public void onItemMoved2(int itemFrom, int itemTo) {
        // Moves an account from position itemFrom to itemTo in the account setting fragment, and a
        // ServiceException becomes a message.
        try {
            ((AccountSettingFragment) findFragmentByTag("changeAccountSettingFragment"))
                    .moveAccount(itemFrom, itemTo);
        } catch (ServiceException e) {
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        }
    }

    @Override
    public void onPermitChanged(String key, boolean value) {
        // Casts the fragment under the same "changeAccountSettingFragment" tag that the account
        // callbacks use, so this only works while a MobileTransferPermissionFragment holds that
        // tag.
        MobileTransferPermissionFragment fragment = (MobileTransferPermissionFragment) findFragmentByTag("changeAccountSettingFragment");
        fragment.updatePermission(key,value);
    }

    @Override
    public void onItemMoved(int itemFrom, int itemTo) {
        // Card reordering goes to the fragment tagged "changeCardSettingFragment", while
        // onItemMoved2 reorders accounts in the account setting fragment.
        try {
            ((CardSettingFragment) findFragmentByTag("changeCardSettingFragment"))
                    .moveCard(itemFrom, itemTo);
        } catch (ServiceException e) {
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        }
    }
}
