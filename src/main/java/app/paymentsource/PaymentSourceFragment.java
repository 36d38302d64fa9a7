/*
 * Lets the user choose or type the account or card a payment is drawn from. Each static factory
 * goes through createFragment, which stores flags, an optional type limit, an optional title and
 * an optional default source in the arguments. setupViews reads those arguments, loads the
 * customer's accounts and cards from AppState, and calls restoreSelection to pick a starting item.
 * A pick from the dialog, which lists accounts then cards, arrives in onSelected; typed text
 * passes through the watcher, which reformats it and may resolve a new Account or CardAccount.
 * Both paths report to the Listener, and validateSource checks the final choice against the type
 * limit.
 */
package app.paymentsource;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.PaymentType2;

import app.config.AppConfig;
import org.bouncycastle.crypto.CryptoException;
import app.error2.ServiceException;
import app.garvonia.GarvoNiaDialog;
import app.garvonia.GarvoNiaFragment;
import app.model.AbstractPaymentSource;
import app.model.Account;
import app.model.AccountBase;
import app.model.CardAccount;
import app.model.SessionInfo;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.transfer.ui.PaymentDestValidator;
import app.ui.base.BaseActivity;
import app.ui.base.PlainToolbarActivity;
import app.util.AmountFormatter;
import app.util.AppState;
import app.util.PrefsStore;
import v4.ErrorEvent2;

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;

public class PaymentSourceFragment extends GarvoNiaFragment {

    /**
     * Callback registered through setListener. It receives the new source after a pick, a restore
     * or a typed number, and the new type whenever setPaymentType runs, but only if it is set at
     * that moment.
     */
    public interface Listener {
        void onSourceChanged(AbstractPaymentSource selectedSource);

        void onPaymentTypeChanged(PaymentType2 paymentType);
    }

    /**
     * Current source type. It starts as ACCOUNT, becomes the limit in setupViews, follows the type
     * resolved from typed text, and becomes null when setTypeCode gets an empty code.
     */
    private PaymentType2 paymentType = PaymentType2.ACCOUNT;
    /**
     * Replaced in setupViews; with a type limit only the matching list is replaced, so the other
     * keeps its earlier content, an empty list on a first run.
     */
    private List accounts = new ArrayList();
    private List cards = new ArrayList();

    /**
     * When true, typing is disabled and onViewReady shows the transfer-limit button.
     */
    private boolean isTransferSource = false;
    private boolean numberEnabled = true;
    /**
     * When false, setupViews loads getIrrAccounts instead of all accounts.
     */
    private boolean currencySupported = false;
    /**
     * Read only in onViewReady, so it decides the loan-limit button only if set before that runs.
     */
    private boolean loanLimitEnabled = false;
    /**
     * True when the arguments carry limitedPaymentTypeEnum; restoreSelection and validateSource
     * then keep to limitedPaymentType.
     */
    private boolean hasLimitedType = false;
    /**
     * Passed to getCards to choose which cards are loaded.
     */
    private boolean isForBuy = false;
    private PaymentType2 limitedPaymentType;
    private Listener listener;

    @Override
    protected List getItems() {
        // Accounts are added before cards, which is the order the picker dialog receives them in.
        List items = new ArrayList();

        items.addAll(accounts);
        items.addAll(cards);
        return items;
    }

    @Override
    protected GarvoNiaDialog createDialog() {
        // The dialog is given the current value to mark: the account number in displayNumber when
        // it is set, otherwise the card text in numberText.
        return new PaymentSourceListScreen(getActivity(), !TextUtils.isEmpty(displayNumber) ? displayNumber : numberText, getItems());
    }

    /**
     * Dispatches a dialog pick to the account or card handler. The listener then gets
     * getSelectedSource, which is chosen by the current payment type rather than by the kind of
     * item picked.
     */
    @Override
    public void onSelected(AccountBase selected) {
        if (selected instanceof Account) {
            onAccountSelected((Account) selected);
        } else if (selected instanceof CardAccount) {
            onCardSelected((CardAccount) selected);
        }
        if (listener != null) {
            listener.onSourceChanged(getSelectedSource());
        }
    }

    @Override
    protected void setupListeners() {
        // Typing is off for transfer sources or when the arguments disable it.
        numberEdit.setEnabled(numberEnabled);
        numberEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Dashes added by the formatter are removed before the text is stored or compared.
                String newText = s.toString().replaceAll("-", "");

                // The raw text goes to displayNumber for accounts and to numberText for cards;
                // with a null type neither field is updated.
                if (PaymentSourceFragment.this.getPaymentType() != null &&
                                PaymentSourceFragment.this.getPaymentType().equals(PaymentType2.ACCOUNT)) {
                    displayNumber = newText;
                } else if (PaymentSourceFragment.this.getPaymentType() != null &&
                                PaymentSourceFragment.this.getPaymentType().equals(PaymentType2.CARD)) {
                    numberText = newText;
                }
                // Clearing the field resets the selection, and the test below then fails, since
                // each of its cases needs 13 or more characters.
                if (newText.length() == 0) {
                    reset();
                }

                // A new source is resolved in four cases. Either both fields are empty with 13 or
                // more characters, or numberText is empty with 16 or more. Otherwise, 16
                // characters must differ from the selected card's number, or 13 from the selected
                // account's number. Example: with type ACCOUNT the text has just gone to
                // displayNumber, so a 16th character typed while numberText is empty meets the
                // second case.
                if ((TextUtils.isEmpty(displayNumber) && TextUtils.isEmpty(numberText) && newText.length() >= 13 || TextUtils
                                .isEmpty(numberText) && newText.length() >= 16) ||
                                (selectedCard != null && !TextUtils.isEmpty(selectedCard.getAccountNumber()) && newText.length() == 16 && !selectedCard
                                                .getAccountNumber().equalsIgnoreCase(newText)) ||
                                (displayNumber != null && !TextUtils.isEmpty(selectedAccount.getNumber())
                                                && newText.length() == 13 &&
                                                !selectedAccount.getNumber().equalsIgnoreCase(newText))) {

                    try {
                        // A null type means the text fits neither form, and nothing changes.
                        PaymentType2 type = PaymentDestValidator.resolveSrcType(newText);
                        if (type == null) {
                            return;
                        }
                        // The type is set first, so the listener hears the type change before the
                        // source change, and the branches below read the new type.
                        PaymentSourceFragment.this.setPaymentType(type);
                        AbstractPaymentSource source = null;
                        if (getPaymentType().equals(PaymentType2.ACCOUNT)) {
                            source = new Account(newText);
                        } else if (getPaymentType().equals(PaymentType2.CARD)) {
                            source = new CardAccount(newText);
                        }
                        // Typed sources go through onSourceSelected, which uses the entered
                        // handlers rather than the handlers for list picks.
                        onSourceSelected(source);
                    } catch (ServiceException e) {
                        // A rejected number is shown as the exception's message resource; the
                        // activity must be a PlainToolbarActivity for the cast to succeed.
                        e.printStackTrace();
                        ((PlainToolbarActivity) getActivity()).showMessageRes(e.getErrorRes());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text and text starting with 0 are left unformatted.
                if (PaymentSourceFragment.this.numberEdit.getText().length() == 0 ||
                                PaymentSourceFragment.this.numberEdit.getText().toString().startsWith("0")) {
                    return;
                }
                String enteredNumber = PaymentSourceFragment.this.numberEdit.getText().toString();
                // pendingNumber holds the text last handled. The setText below fires this watcher
                // again, and the loop stops once formatting leaves the text as it was.
                if (enteredNumber.equalsIgnoreCase(pendingNumber)) {
                    return;
                }
                pendingNumber = enteredNumber;

                PaymentSourceFragment.this.numberEdit.setText(AmountFormatter.format(PaymentSourceFragment.this.numberEdit.getText().toString()));
                // Moves the cursor to the end of the reformatted text.
                PaymentSourceFragment.this.numberEdit.setSelection(PaymentSourceFragment.this.numberEdit.getText().length());
                PaymentSourceFragment.this.updateOtpLayoutVisibility();

            }
        });
    }

    /**
     * Hides the activity's OTP layout when the typed number has 16 characters and matches a
     * customer card whose status reports isBonCard; every other number shows it. Nothing happens
     * when the layout is absent.
     */
    private void updateOtpLayoutVisibility() {
        String enteredNumber = PaymentSourceFragment.this.numberEdit.getText().toString().replaceAll("-", "");

        LinearLayout btn_otp = (LinearLayout) getActivity().findViewById(R.id.btn_OTP_layout);
        if (btn_otp == null) {
            return;
        }
        if (enteredNumber.length() == 16 &&
                        AppState.getData().findCard(enteredNumber) != null &&
                        AppState.getData().findCard(enteredNumber).getCardStatus().isBonCard()) {
            btn_otp.setVisibility(View.GONE);
        } else {
            btn_otp.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Picks the account whose alias matches restoredAccountNumber, ignoring case; the loop keeps
     * the last match. With no match, or with an empty or null key, findDefaultAccountIndex
     * decides. Callers pass a non-empty list, since get(index) needs one.
     */
    private void selectAccountFromList(List accounts, String restoredAccountNumber) {
        {
            int index = -1;

            if (!TextUtils.isEmpty(restoredAccountNumber)) {
                for (int i = 0; i < accounts.size(); i++) {
                    Account account = (Account) accounts.get(i);

                    if (account != null && !TextUtils.isEmpty(restoredAccountNumber) && account.getAlias().equalsIgnoreCase
                                    (restoredAccountNumber)) {
                        index = i;
                    }
                }
            }
            if (index == -1) {
                index = findDefaultAccountIndex(accounts);
            }
            // The field holds the account's number, not the alias used to find it.
            displayNumber = ((Account) accounts.get(index)).getNumber();
            onAccountSelected((Account) accounts.get(index));
        }
    }

    /**
     * Like selectAccountFromList, but it compares the full account number. A value under 13
     * characters is first replaced by the customer's primary account number. Example: a
     * 13-character default from restoreSelection is compared with each account's getNumber().
     */
    private void selectAccountByNumber(List accounts, String restoredAccountNumber) {
        {
            int index = -1;


            if (restoredAccountNumber.length() < 13) {
                restoredAccountNumber = AppState.getData().getCustomer().getPrimaryAccount().getNumber();
            }

            if (!TextUtils.isEmpty(restoredAccountNumber)) {
                for (int i = 0; i < accounts.size(); i++) {
                    Account account = (Account) accounts.get(i);

                    if (account != null && !TextUtils.isEmpty(restoredAccountNumber) && account.getNumber().equalsIgnoreCase
                                    (restoredAccountNumber)) {
                        index = i;
                    }
                }
            }

            // A number not in the list falls back to the default account index.
            if (index == -1) {
                index = findDefaultAccountIndex(accounts);
            }
            displayNumber = ((Account) accounts.get(index)).getNumber();
            onAccountSelected((Account) accounts.get(index));
        }
    }

    /**
     * Picks the card whose account number matches restoredCardNumber, ignoring case, or else
     * findDefaultCardIndex; numberText then holds that card's number. The list must be non-empty.
     */
    private void selectCardFromList(List cards, String restoredCardNumber) {

        int index = -1;

        if (!TextUtils.isEmpty(restoredCardNumber)) {
            for (int i = 0; i < cards.size(); i++) {
                CardAccount card = (CardAccount) cards.get(i);

                if (card != null && !TextUtils.isEmpty(restoredCardNumber) && card.getAccountNumber().equalsIgnoreCase(restoredCardNumber)) {
                    index = i;
                }
            }
        }

        if (index == -1) {
            index = findDefaultCardIndex(cards);
        }

        numberText = ((CardAccount) cards.get(index)).getAccountNumber();
        onCardSelected((CardAccount) cards.get(index));
    }

    /**
     * Chooses the starting source and ends by reporting getSelectedSource to the listener. The
     * default source comes from the arguments, or from the stored preference when the arguments
     * give none. That value is classified by length before the lists are searched.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void restoreSelection(List accounts, List cards, boolean hasLimitedType) throws CryptoException {

        String restoredAccountNumber = "";
        String restoredCardNumber = "";

        Bundle paymentSourceFragmentArguments = getArguments();

        String defaultSource = paymentSourceFragmentArguments.getString("selectedDefaultSource", "");

        // A missing argument key yields an empty string, so the stored preference is tried; if
        // that is empty too, both restore keys stay empty.
        if (TextUtils.isEmpty(defaultSource))
            defaultSource = PrefsStore.getDefaultPaymentSource(getActivity());

        if (!TextUtils.isEmpty(defaultSource)) {
            // A 16-character value is treated as a card number and a 2-character value as an
            // account alias; a 13-character account number is handled by selectAccountByNumber
            // below, or in an account-only list by its account's alias.
            if (defaultSource.length() == 16)
                restoredCardNumber = defaultSource;
            else if (defaultSource.length() == 2 && TextUtils.isEmpty(restoredCardNumber))
                restoredAccountNumber = defaultSource;
            else if (defaultSource.length() == 13 && hasLimitedType)
                restoredAccountNumber = AppState.getInstance().resolveAlias(defaultSource);
        }


        // With a limit only that type's list is tried; an empty or null list calls the handler
        // with null, so nothing is selected.
        if (hasLimitedType) {
            // restore the source within the limited payment type
            if (paymentType.equals(PaymentType2.ACCOUNT)) {
                if (accounts == null || accounts.size() <= 0) {
                    onAccountSelected(null);
                } else {
                    selectAccountFromList(accounts, restoredAccountNumber);
                }
            } else if (paymentType.equals(PaymentType2.CARD)) {

                if (cards != null && cards.size() > 0) {
                    selectCardFromList(cards, restoredCardNumber);
                } else {
                    onCardSelected(null);
                }
            }
        } else {       // no payment source type limit
            // Without a limit, the order is alias, then card number, then 13-character account
            // number, then the default account, the default card, and finally no source. Example:
            // a 13-character default leaves both keys empty here, because resolveAlias runs only
            // with a limit, so selectAccountByNumber handles it.
            if (!TextUtils.isEmpty(restoredAccountNumber) && accounts != null && accounts.size() > 0) {

                selectAccountFromList(accounts, restoredAccountNumber);
            } else if (!TextUtils.isEmpty(restoredCardNumber) && cards != null && cards.size() > 0) {
                selectCardFromList(cards, restoredCardNumber);

            } else if (!TextUtils.isEmpty(defaultSource) && accounts != null && accounts.size() > 0 && defaultSource.length() == 13) {
                selectAccountByNumber(accounts, defaultSource);
            } else if (accounts != null && accounts.size() > 0) {
                // With a null key, selectAccountFromList goes straight to the default account
                // index.
                selectAccountFromList(accounts, null);
            } else if (cards != null && cards.size() > 0) {
                selectCardFromList(cards, null);
            } else {
                onAccountSelected(null);
            }
        }

        if (listener != null) {
            listener.onSourceChanged(getSelectedSource());
        }
    }

    /**
     * Handles a typed source: an Account or CardAccount goes to its entered handler. The listener
     * receives the source object itself, or null when the type was neither.
     */
    private void onSourceSelected(AbstractPaymentSource source) {
        if (source instanceof Account) {
            onAccountEntered((Account) source);
        } else if (source instanceof CardAccount) {
            onCardEntered((CardAccount) source);
        }

        if (listener != null) {
            listener.onSourceChanged(source);
        }
    }

    @Override
    protected void setupViews() {
        // Reset on each call, so a limit applies only when the current arguments carry one.
        hasLimitedType = false;

        if (getArguments() != null) {
            // createFragment always writes these four keys, so the fallbacks here apply only when
            // a key is absent.
            isTransferSource = getArguments().getBoolean("isTransferSource", false);
            numberEnabled = getArguments().getBoolean("isNumberEnabled", true);
            currencySupported = getArguments().getBoolean("isCurrencySupported", true);
            isForBuy = getArguments().getBoolean("isForBuy", false);
            // A transfer source never accepts typing, whatever isNumberEnabled says.
            if (isTransferSource) {
                numberEnabled = false;
            }

            if (getArguments().getSerializable("limitedPaymentTypeEnum") != null) {
                limitedPaymentType = (PaymentType2) getArguments().getSerializable("limitedPaymentTypeEnum");
                // The limit also becomes the current type, so restoreSelection searches that
                // type's list.
                setPaymentType(limitedPaymentType);
                hasLimitedType = true;
            }
        }

        if (hasLimitedType) {

            if (paymentType.equals(PaymentType2.ACCOUNT)) {
                accounts = currencySupported ? AppState.getData().getCustomer().getAccounts() : AppState.getData().getCustomer().getIrrAccounts();
            } else if (paymentType.equals(PaymentType2.CARD)) {
                cards = AppState.getData().getCards(isForBuy);
            }

        } else {
            accounts = currencySupported ? AppState.getData().getCustomer().getAccounts() : AppState.getData().getCustomer().getIrrAccounts();
            cards = AppState.getData().getCards(isForBuy);

        }
        // A CryptoException from restoring is logged and posted as an ErrorEvent2 on the default
        // EventBus instead of reaching the caller.
        try {
            restoreSelection(accounts, cards, hasLimitedType);
        } catch (CryptoException e) {
            Log.e("CryptoException", e.getMessage(), e);
            e.printStackTrace();
            EventBus.getDefault().post(new ErrorEvent2(e.getMessage()));
        }
    }

    /**
     * The factories below differ only in what they pass to createFragment, in this order: typing
     * enabled, transfer source, currency supported, type limit, title resource, default source,
     * buy mode. A null type leaves the source unlimited.
     */
    public static PaymentSourceFragment newTransferAccount(Boolean isNumberEnabled, String selectedDefaultSource) {
        return createFragment(false, isNumberEnabled, false, PaymentType2.ACCOUNT, R.string.transfer_source_label, selectedDefaultSource, false);
    }

    public static PaymentSourceFragment newCardForBuy() {
        return createFragment(true, false, false, PaymentType2.CARD, -1, null, true);
    }

    public static PaymentSourceFragment newAccountNumber() {
        return createFragment(false, false, false, PaymentType2.ACCOUNT, R.string.account_details_account_number, null, false);

    }

    public static PaymentSourceFragment newAccountNumberWithDefault(String selectedDefaultSource) {
        return createFragment(false, false, false, PaymentType2.ACCOUNT, R.string.account_details_account_number, selectedDefaultSource, false);

    }

    public static PaymentSourceFragment newSecondaryAccount(String selectedDefaultSource) {
        return createFragment(false, false, false, PaymentType2.ACCOUNT, R.string.secondary_account, selectedDefaultSource, false);
    }

    public static PaymentSourceFragment newPaymentSource(PaymentType2 paymentTypeEnum, String selectedDefaultSource, Boolean isNumberEnabled) {
        // In card-only configuration the caller's type and default are ignored, and the fragment
        // is limited to cards with no default.
        if (AppConfig.isCardOnlySource())
            return createFragment(isNumberEnabled, false, false, PaymentType2.CARD, -1, null, true);
        else
            return createFragment(isNumberEnabled, false, false, paymentTypeEnum, -1, selectedDefaultSource, true);
    }

    public static PaymentSourceFragment newBuySource() {
        // No type limit, so both accounts and buy-mode cards are loaded, with typing on.
        return createFragment(true, false, false, null, -1, null, true);
    }

    public static PaymentSourceFragment newAccountOrCardWithCurrency() {
        return createFragment(false, false, true, null, R.string.choose_acc_or_card, null, false);
    }

    public static PaymentSourceFragment newAccountChooser() {
        return createFragment(false, false, false, PaymentType2.ACCOUNT, R.string.choose_acc, null, false);
    }

    public static PaymentSourceFragment newPlainAccountSource() {
        return createFragment(false, false, false, PaymentType2.ACCOUNT, -1, null, false);
    }

    public static PaymentSourceFragment newDefaultAccountSource() {
        return createFragment(false, false, false, PaymentType2.ACCOUNT, -1, null, false);
    }

    public static PaymentSourceFragment newChooseAccount() {
        return createFragment(false, false, false, PaymentType2.ACCOUNT, R.string.choose_acc, null, false);
    }

    public static PaymentSourceFragment newPaymentsSource() {
        return createFragment(false, false, false, PaymentType2.ACCOUNT, R.string.payments_source_label, null, false);
    }

    public static PaymentSourceFragment newPaymentsSourceWithDefault(String selectedDefaultSource) {
        return createFragment(false, false, false, PaymentType2.ACCOUNT, R.string.payments_source_label, selectedDefaultSource, false);
    }

    public static PaymentSourceFragment newTransferSourceAny() {
        // Transfer source with no limit: typing is forced off, all accounts and cards are offered,
        // and the transfer-limit button is shown.
        return createFragment(false, true, true, null, R.string.transfer_source_label, null, false);
    }


    public static PaymentSourceFragment newTransferSourceForType(String selectedDefaultSource, PaymentType2 paymentTypeEnum) {
        return createFragment(false, true, true, paymentTypeEnum, R.string.transfer_source_label, selectedDefaultSource, false);
    }

    public static PaymentSourceFragment newCardSourceNoLimit() {
        return createFragment(true, false, false, PaymentType2.CARD, -1, null, false);
    }

    public static PaymentSourceFragment newTransferAccountChooser() {
        return createFragment(false, false, false, PaymentType2.ACCOUNT, R.string.transfer_source_label, null, false);
    }

    /**
     * Packs the options into the argument Bundle read by setupViews and restoreSelection. Keys are
     * left out for a null type, a title of -1 and an empty default, so readers find them absent
     * and use their fallbacks.
     */
    private static PaymentSourceFragment createFragment(boolean isNumberEnabled, boolean isTransferSource, boolean isCurrencySupported,
                                                        PaymentType2 limitedPaymentTypeEnum, int titleLabel, String selectedDefaultSource, boolean forBuy) {
        PaymentSourceFragment fragment = new PaymentSourceFragment();

        Bundle args = new Bundle();

        args.putBoolean("isNumberEnabled", isNumberEnabled);
        args.putBoolean("isTransferSource", isTransferSource);
        args.putBoolean("isCurrencySupported", isCurrencySupported);
        args.putBoolean("isForBuy", forBuy);

        if (limitedPaymentTypeEnum != null) {
            args.putSerializable("limitedPaymentTypeEnum", limitedPaymentTypeEnum);
        }
        if (titleLabel != -1) {
            args.putInt("titleLabel", titleLabel);
        }


        if (!TextUtils.isEmpty(selectedDefaultSource)) {
            args.putString("selectedDefaultSource", selectedDefaultSource);
        }

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * In SMS mode the limit screen is not opened and the not4sms message is shown instead; the two
     * methods below follow the same rule.
     */
    private void openLoanLimit() {
        if (AppState.isSmsMode()) {
            ((BaseActivity) getActivity()).showMessageRes(R.string.not4sms);
        } else {
            BankingFacade.showLoanLimit(getActivity(), getSelectedAccount());
        }
    }

    private void openStandingOrderLimit() {
        if (AppState.isSmsMode()) {
            ((BaseActivity) getActivity()).showMessageRes(R.string.not4sms);
        } else {
            BankingFacade.showStandingOrderLimit(getActivity(), getSelectedAccount().getNumber());
        }
    }

    /**
     * Accounts open the account transfer limit. For cards, a SessionInfo carries the card's
     * account number as its session id.
     */
    private void openTransferLimit() {
        if (AppState.isSmsMode()) {
            ((BaseActivity) getActivity()).showMessageRes(R.string.not4sms);
        } else if (getPaymentType().equals(PaymentType2.ACCOUNT)) {
            BankingFacade.showAccountTransferLimit(getActivity(), getSelectedAccount());
        } else if (getPaymentType().equals(PaymentType2.CARD)) {
            SessionInfo info = new SessionInfo();
            info.setSessionId(getSelectedCard().getAccountNumber());
            BankingFacade.showCardTransferLimit(getActivity(), info);
        }
    }

    /**
     * Sets up both limit buttons once the view exists; isTransferSource and loanLimitEnabled take
     * effect only here.
     */
    @Override
    protected void onViewReady(View v) {
        Button btn = (Button) v.findViewById(R.id.view_transfer_limit_btn);
        // Without a parent fragment the tag is empty, so the standing-order variant never applies.
        final String screenName = getParentFragment() != null ? getParentFragment().getTag() : "";
        if (isTransferSource) {
            btn.setVisibility(View.VISIBLE);
            // The label and the click action use the same test, so the button opens the screen its
            // text names.
            btn.setText(Html.fromHtml(getString(AppConfig.isStandingOrderLimitSupported() && screenName.equalsIgnoreCase("standingOrderStepOneFragment") ? R.string
                    .view_standing_order_limit : R.string.view_transfer_limit)));

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (AppConfig.isStandingOrderLimitSupported() && screenName.equalsIgnoreCase("standingOrderStepOneFragment")) {
                        openStandingOrderLimit();
                    } else {
                        openTransferLimit();
                    }
                }
            });
        } else {
            btn.setVisibility(View.GONE);
        }

        btn = (Button) v.findViewById(R.id.view_loan_limit_btn);
        if (isLoanLimitEnabled()) {

            btn.setVisibility(View.VISIBLE);
            btn.setText(Html.fromHtml(getString(R.string.view_loan_limit)));


            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLoanLimit();
                }
            });
        } else {
            btn.setVisibility(View.GONE);
        }
    }

    /**
     * Cards always count as IRR. An account gives its own currency, and with no selected account
     * the result is also IRR.
     */
    public Currency getCurrency() {
        if (getSelectedSource() != null && getSelectedSource().getPaymentType().equals(PaymentType2.CARD)) {
            return Currency.IRR;
        } else {
            return getSelectedAccount() != null ? getSelectedAccount().getCurrency2() : Currency.IRR;
        }
    }

    public PaymentType2 getPaymentType() {
        return paymentType;
    }

    /**
     * The listener, when set, hears each type change made through here.
     */
    private void setPaymentType(PaymentType2 paymentType) {
        this.paymentType = paymentType;

        if (listener != null) {
            listener.onPaymentTypeChanged(paymentType);
        }
    }

    /**
     * An empty code clears the type, which makes validateSource fail with the unknown-source
     * message.
     */
    @Override
    public void setTypeCode(String paymentTypeCode) {
        setPaymentType(TextUtils.isEmpty(paymentTypeCode) ? null : PaymentType2.getPaymentTypeByCode(paymentTypeCode));
    }


    /**
     * Any type other than CARD, including null, yields the selected account.
     */
    public AbstractPaymentSource getSelectedSource() {
        if (PaymentType2.CARD.equals(getPaymentType())) {
            return getSelectedCard();
        } else {
            return getSelectedAccount();
        }
    }

    /**
     * Cards return getCleanNumber and every other type returns getNumberText, the same values the
     * validators below check.
     */
    public String getSelectedNumber() {
        if (PaymentType2.CARD.equals(getPaymentType())) {
            return getCleanNumber();
        } else {
            return getNumberText();
        }
    }

    public boolean isLoanLimitEnabled() {
        return loanLimitEnabled;
    }

    /**
     * Changes made before this call are not replayed to the listener.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The button state is set in onViewReady, so this has effect only when that runs afterwards.
     */
    public void setLoanLimitEnabled(boolean loanLimitEnabled) {
        this.loanLimitEnabled = loanLimitEnabled;
    }

    /**
     * An empty account number is rejected before PinValidator checks its form.
     */
    private void validateAccountSource() throws ServiceException {
        if (TextUtils.isEmpty(getNumberText())) {
            throw new ServiceException(R.string.empty_src_account_error_message);
        }
        PinValidator.validateAccountNumber(getNumberText(), false, true);
    }

    /**
     * An empty card number is rejected before PinValidator checks its form.
     */
    private void validateCardSource() throws ServiceException {
        if (TextUtils.isEmpty(getCleanNumber())) {
            throw new ServiceException(R.string.empty_src_card_error_message);
        }
        PinValidator.validateCardNumber(getCleanNumber(), false, true);
    }

    /**
     * The checks run in order, and the first failure throws. First the type must not be null, then
     * it must match any limit. For accounts with typing on, the only check left is the alias;
     * otherwise the number checks for the type run. Example: limited to CARD with type ACCOUNT
     * gives limited_src_type_card_error_message.
     */
    public void validateSource() throws ServiceException {
        if (getPaymentType() == null) {
            throw new ServiceException(R.string.unknown_payment_src_error_message);
        }


        if (hasLimitedType && !limitedPaymentType.equals(getPaymentType())) {

            if (getPaymentType().equals(PaymentType2.ACCOUNT)) {
                throw new ServiceException(R.string.limited_src_type_card_error_message);
            } else if (getPaymentType().equals(PaymentType2.CARD)) {
                throw new ServiceException(R.string.limited_src_type_account_error_message);
            }


        } else if (numberEnabled && getPaymentType().equals(PaymentType2.ACCOUNT)) {
            // An empty alias fails with the only-own-account message; this branch does not run
            // validateAccountSource.
            if (TextUtils.isEmpty(getSelectedAccount().getAlias())) {
                throw new ServiceException(R.string.only_own_account_allowed_error_message);
            }
        } else if (getPaymentType().equals(PaymentType2.ACCOUNT)) {
            validateAccountSource();
        } else if (getPaymentType().equals(PaymentType2.CARD)) {
            validateCardSource();
        }


    }
}
