/*
 * Collects a money transfer's source, destination, amount and, where enabled, token and transfer
 * type, then validates them and builds the TransferOrder handed to the next step. The static
 * factories pack defaults and payment-request data into the argument Bundle. onExtraViewsSetup
 * later reads those arguments into fields and wires the text watchers, the token spinner touch
 * handler and the pay button. Edits to the destination and amount fields re-run the visibility
 * rules for the IBAN transfer type panel and the token panel. The two batch flags are static, so
 * all instances share them, and each factory call resets both.
 */
package com.valvirix.mobilebank.ui.moneyTransfer;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.TokenType;
import com.valvirix.mobilebank.model.enums.TransferChannel;
import com.valvirix.mobilebank.model.enums.TransferType;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.model.enums.PaymentFragmentType;
import com.valvirix.mobilebank.model.enums.PaymentType2;

import app.util.AppState;
import app.util.Base64Util;
import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.AbstractPaymentSource;
import app.model.Account;
import app.model.CardAccount;
import app.model.TransferOrder;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.transfer.ui.PaymentDestValidator;
import app.transfer.ui.SpinnerItemAdapter;

import java.util.ArrayList;

public class MoneyTransferFragment2 extends TransferBaseFragment {
    /**
     * Marker interface the host activity must implement. It declares no methods, and onAttach
     * enforces it with a ClassCastException.
     */
    public interface MoneyTransferListener {

    }
    /**
     * Holds the host activity, assigned in onAttach after the type check.
     */
    private MoneyTransferListener listener;
    /**
     * Assigned by submitTransfer as soon as buildTransferRequest returns, even if a later check
     * then throws. The pay button only passes it on when submitTransfer completes without
     * throwing.
     */
    private TransferOrder transferRequest;
    /**
     * Static, so every instance shares it. As a boxed Boolean it is unboxed in conditions, which
     * is why the declaration below also initialises it.
     */
    private static Boolean isBatchTransfer;
    /**
     * The chained assignment sets both flags to false at class load, so neither is null when
     * unboxed.
     */
    private static Boolean isIbanBatch = isBatchTransfer = false;
    /**
     * Set from the argument flag in onExtraViewsSetup or hasContactPicker. It gates the prefilled
     * amount and destination and the payment-request overrides in submitTransfer.
     */
    private boolean isFromPaymentRequest = false;
    private String paymentSettlementId;
    private String paymentMobileNumber;
    /**
     * Read from the arguments, where prepareInstance stores MANUAL when none is given, and copied
     * into the order's status.
     */
    private TransferChannel transferChannelType;
    /**
     * Evaluated once per instance from the debug setting. It only switches the settlement field to
     * free text in batch mode.
     */
    private final boolean isSettlementEnabled = AppConfig.isDebugEnabled();

    /**
     * Starts a plain transfer with only a source. When defaultSrcType is null, the source falls
     * back to the customer's primary account alias, because destType is null here.
     */
    public static MoneyTransferFragment2 newInstanceFromSource(String defaultSrcType) {
        return createInstance(defaultSrcType, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Resets both static batch flags before building, so a fragment made through these factories
     * never inherits batch mode from an earlier one.
     */
    private static MoneyTransferFragment2 createInstance(String defaultSrcType, String paymentRequestNumber, String amount,
                                                         String settlementId, String paymentRequestBankName, String paymentRequestMobileNumber, PaymentDestinationType destType,
                                                         String paymentRequestBabatCode, String paymentRequestBabatDesc, TransferChannel transferChannelType) {
        isIbanBatch = isBatchTransfer = false;
        return prepareInstance(defaultSrcType, paymentRequestNumber, amount, settlementId, paymentRequestBankName, paymentRequestMobileNumber,
                destType, paymentRequestBabatCode, paymentRequestBabatDesc, transferChannelType);
    }

    /**
     * Only non-empty strings are stored, so the reading side gets null for any value left blank.
     * The payment request flag depends on paymentRequestNumber alone.
     */
    private static MoneyTransferFragment2 prepareInstance(String defaultSrcNumber, String paymentRequestNumber, String amount,
                                                          String settlementId, String paymentRequestBankName, String paymentRequestMobileNumber, PaymentDestinationType destType,
                                                          String paymentRequestBabatCode, String paymentRequestBabatDesc, TransferChannel transferChannelType) {
        final MoneyTransferFragment2 fragment = new MoneyTransferFragment2();
        final Bundle argument = new Bundle();
        argument.putSerializable("EXTRA_LAYOUT_FRAGMENT_TYPE", PaymentFragmentType.MONEY_TRANSFER);

        // With no explicit source, a card destination defaults to the first card's account number,
        // which requires a non-empty card list. Any other destination defaults to the primary
        // account alias.
        if (defaultSrcNumber == null) {
            String defaultPan;
            if (destType == PaymentDestinationType.CARD) {
                defaultPan = ((CardAccount) AppState.getAccountController().getCardList().get(0)).getAccountNumber();
            } else {
                defaultPan = AppState.getAccountController().getCustomer().getPrimaryAccount().getAlias();
            }
            argument.putString("selectedDefaultTransferSource", defaultPan);
        } else {
            argument.putString("selectedDefaultTransferSource", defaultSrcNumber);
        }

        if (!TextUtils.isEmpty(paymentRequestNumber)) {
            argument.putBoolean("isFromPaymentRequestService", true);
            argument.putString("paymentRequestNumber", paymentRequestNumber);
        }
        if (!TextUtils.isEmpty(amount)) {
            argument.putString("paymentRequestAmount", amount);
        }
        if (!TextUtils.isEmpty(settlementId)) {
            argument.putString("paymentRequestSettlementId", settlementId);
        }
        if (!TextUtils.isEmpty(paymentRequestBabatCode)) {
            argument.putString("paymentRequestBabatCode", paymentRequestBabatCode);
        }
        if (!TextUtils.isEmpty(paymentRequestBabatDesc)) {
            argument.putString("paymentRequestBabatDesc", paymentRequestBabatDesc);
        }
        if (!TextUtils.isEmpty(paymentRequestBankName)) {
            argument.putString("paymentRequestBankName", paymentRequestBankName);
        }
        if (!TextUtils.isEmpty(paymentRequestMobileNumber)) {
            argument.putString("paymentRequestMobileNumber", paymentRequestMobileNumber);
        }
        if (destType != null) {
            argument.putSerializable("paymentRequestDestType", destType);
        }
        // A missing channel is stored as MANUAL, so onExtraViewsSetup finds a channel for every
        // instance these factories create.
        if (transferChannelType != null) {
            argument.putSerializable("transferChannelType", transferChannelType);
        } else {
            argument.putSerializable("transferChannelType", TransferChannel.MANUAL);
        }

        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Maps a resolved transfer type to the token types the account controller allows for it,
     * converting each code through TokenType.getTypeByCode in order. PAYA and POL share one list,
     * and the three internal account transfers share another. SELF hides the token spinner and,
     * like any unmatched type, yields an empty list.
     */
    private ArrayList<TokenType> getTokenTypesFor(TransferType2 transferType2) {
        ArrayList<String> tokenTypes = new ArrayList<>();
        ArrayList<TokenType> tokenTypesNew = new ArrayList<>();

        if (transferType2.equals(TransferType2.PAYA) || transferType2.equals(TransferType2.POL)) {
            // The cast requires the controller to return an ArrayList, not just any List.
            tokenTypes = (ArrayList<String>) AppState.getAccountController().getPayaTokenTypes();
        } else if (transferType2.equals(TransferType2.SATNA)) {
            tokenTypes = (ArrayList<String>) AppState.getAccountController().getSatnaTokenTypes();
        } else if (transferType2.equals(TransferType2.ACCOUNT_TO_ACCOUNT) || transferType2.equals(TransferType2.ACCOUNT_TO_CARD) ||
                transferType2.equals(TransferType2.ACCOUNT_TO_MOBILE)){
            tokenTypes = (ArrayList<String>) AppState.getAccountController().getInternalTokenTypes();
        }  else if (transferType2.equals(TransferType2.SELF)){
            secondSpinner.setVisibility(View.GONE);
        }
        for (int i = 0; i < tokenTypes.size(); i++) {
            tokenTypesNew.add(i, TokenType.getTypeByCode(tokenTypes.get(i)));
        }

        return tokenTypesNew;
    }

    /**
     * The token layout is shown only when token selection is enabled, SMS mode is off and the
     * layout exists in this view. Otherwise it is hidden and secondSpinner is not assigned here.
     */
    private void setupTokenTypeLayout(View v) {
        if (AppConfig.isTokenTypeSelectionEnabled() && !AppState.isSmsMode()) {
            if (v.findViewById(R.id.token_type_selection_layout) != null) {
                v.findViewById(R.id.token_type_selection_layout).setVisibility(View.VISIBLE);
                secondSpinner = (Spinner) v.findViewById(R.id.token_type_list);
                setupTokenTypeSpinner(v);
            }
        } else {
            if (v.findViewById(R.id.token_type_selection_layout) != null) {
                v.findViewById(R.id.token_type_selection_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts with every TokenType. The touch listener later narrows the adapter's items to those
     * allowed for the resolved transfer type.
     */
    private void setupTokenTypeSpinner(View rootView) {
        ArrayList<TokenType> tokenTypes = new ArrayList<>(TokenType.getList());

        secondSpinner = (Spinner) rootView.findViewById(R.id.token_type_list);
        sourceTypeAdapter = new SpinnerItemAdapter(getActivity(), tokenTypes);
        secondSpinner.setAdapter(sourceTypeAdapter);
        secondSpinner.setPromptId(R.string.token_type_error_message);
    }

    /**
     * Shows or hides the IBAN transfer type panel and reloads the type spinner, based on the
     * destination length and the amount. Only destinations longer than 22 characters, dashes
     * removed, can show the panel; shorter ones fall through to GONE.
     */
    private void updateIbanTypeVisibility(View rootView) {
        View type = rootView.findViewById(R.id.iban_transfer_type_selection_layout);
        String str = "";
        if (amountField != null) {
            str = amountField.getText().toString();
        }
        if (destinationField != null) {
            int typeCode = 8; // View.GONE;
            String destinationTag = destinationField.getText().toString().replaceAll("-", "");
            if (destinationTag.length() > 22) {
                typeCode = 0; // View.VISIBLE;
                if (AppConfig.isIbanTransferTypeEnabled()) {
                    type.setVisibility(View.VISIBLE);
                }
                // An empty amount reloads the types and returns before the final setVisibility, so
                // the panel keeps whatever state the line above left.
                if (TextUtils.isEmpty(str)) {
                    reloadTypes();
                    transferTypeSpinner.setSelection(0);
                    return;
                } else if (AppConfig.isAmountLimitEnabled() && Long.parseLong(str.replaceAll(",", "")) > 500000000) {
                    resetTypeAdapter();
                    transferTypeSpinner.setSelection(0);
                } else if (AppConfig.isAmountLimitEnabled() && Long.parseLong(str.replaceAll(",", "")) <= 500000000) {
                    reloadTypes();
                    transferTypeSpinner.setSelection(0);
                } else {
                    return;
                }
            }
            // Reached for short destinations with typeCode still 8. It is also reached for long
            // ones with the amount limit enabled, where typeCode is 0 and the panel is shown even
            // if the IBAN type setting is off.
            type.setVisibility(typeCode);
        } else {
            // With no destination field, the transfer type spinner itself is hidden, not the
            // panel.
            transferTypeSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a TransferOrder from the form. Which source fields are set depends on the resolved
     * type's source type, while their values depend on getSourceKind; when the two disagree, the
     * fields set hold empty strings.
     */
    private TransferOrder buildTransferRequest(TransferType2 transferType2, AbstractPaymentSource paymentSource) {
        String dest = getDestinationDigits();
        if (Base64Util.needsNormalizing(dest)) {
            dest = Base64Util.normalize(dest);
        }

        String sourceNumber = getSourceNumber();

        String cardPan = "";
        String accountNo;

        // For an account source, sourceNumber stays as given and the alias is read from the source
        // object. For a card, the number moves into cardPan and sourceNumber is cleared.
        if (getSourceKind().equals(PaymentType2.ACCOUNT)) {
            Account account = (Account) paymentSource;
            accountNo = account.getAlias();
        } else {
            accountNo = "";
            cardPan = sourceNumber;
            sourceNumber = "";
        }

        String requestType = getAmountDigits();

        final TransferOrder transferOrder = new TransferOrder();
        // The amount digits go into the order through setIban. submitTransfer later reads them
        // back with getIban for the amount limit check.
        transferOrder.setIban(requestType);
        transferOrder.setTransferType(transferType2);
        transferOrder.setStatus(transferChannelType);


        // Outside batch mode the host must be a MoneyTransferActivity, or the cast throws
        // ClassCastException.
        if (!isIbanBatch && !isBatchTransfer) {
            ((MoneyTransferActivity) getActivity()).setTransferType(transferType2);
        }

        if (transferOrder.getTransferType().getSrcType().equals(PaymentType2.ACCOUNT)) {
            transferOrder.setCategory(sourceNumber);//sourceAccountNo
            transferOrder.setChannel(accountNo);
        } else if (transferOrder.getTransferType().getSrcType().equals(PaymentType2.CARD)) {
            transferOrder.setSubject(cardPan);//sourceCardPan
        }

        if (transferOrder.getTransferType().getDestType().equals(PaymentDestinationType.ACCOUNT)) {
            transferOrder.setBranch(dest);//destinationAccount
        } else if (transferOrder.getTransferType().getDestType().equals(PaymentDestinationType.CARD)) {
            transferOrder.setBic(dest);//destinationCard
        } else if (transferOrder.getTransferType().getDestType().equals(PaymentDestinationType.IBAN)) {
            // IBAN destinations get "IR" prepended unless they already start with it in any letter
            // case. For example "12345" becomes "IR12345", while "ir12345" is kept as typed.
            transferOrder.setExecutionDate(dest.toUpperCase().startsWith("IR") ? dest : "IR".concat(dest));//destinationIban
        } else if (transferOrder.getTransferType().getDestType().equals(PaymentDestinationType.MOBILE)) {
            // only the country code prefix is replaced by a leading zero
            if (dest.startsWith("98")) {
                dest = "0" + dest.substring(2);
            } else if (dest.startsWith("+98")) {
                dest = "0" + dest.substring(3);
            } else if (dest.startsWith("0098")) {
                dest = "0" + dest.substring(4);
            }
            // For example "+989121234567" fails the "98" test, matches "+98" and becomes
            // "09121234567". A number such as "09121234567" matches none of the prefixes and is
            // kept.
            transferOrder.setReviewer(dest);//destinationMobile
        }

        // The token type is taken straight from the spinner's selection. Under the same condition,
        // submitTransfer has already rejected a null selection.
        if (AppConfig.isTokenTypeSelectionEnabled() && !AppState.isSmsMode()) {
            transferOrder.setPaymentType((TokenType) secondSpinner.getSelectedItem());
        }

        return transferOrder;
    }

    /**
     * Delegates to PaymentDestValidator with the dash-free destination and the amount digits. A
     * ServiceException from it carries the error resource shown to the user.
     */
    private TransferType2 resolveTransferType(AbstractPaymentSource abstractPaymentSource) throws ServiceException {
        return PaymentDestValidator.resolveTransferType(getDestinationDigits(), abstractPaymentSource, getAmountDigits());
    }

    /**
     * Hides the token layout for destinations of 14 to 19 characters when the source is a card or
     * the first six characters differ from the bank code. It also hides it for 13-character
     * destinations found among the customer's accounts; other lengths show it.
     */
    private void updateTokenVisibility(View rootView) {
        if (destinationField != null) {
            String destinationTag = destinationField.getText().toString().replaceAll("-", "");
            // A 14 to 19 character destination whose first six characters match the bank code,
            // with an account source, matches neither inner branch and leaves the layout as it
            // was.
            if (destinationTag.length() > 13 && destinationTag.length() < 20) {
                if (getSourceKind().equals(PaymentType2.CARD)) {
                    rootView.findViewById(R.id.token_type_selection_layout).setVisibility(View.GONE);
                } else if (!AppConfig.getBankCode().equalsIgnoreCase(destinationTag.substring(0, 6))) {
                    rootView.findViewById(R.id.token_type_selection_layout).setVisibility(View.GONE);
                }
            } else if (destinationTag.length() == 13 && AppState.getAccountController().findAccount(destinationTag) != null) {
                rootView.findViewById(R.id.token_type_selection_layout).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.token_type_selection_layout).setVisibility(View.VISIBLE);
            }
        } else {
            rootView.findViewById(R.id.token_type_selection_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches to amountField. Each edit clears the selected state of the token spinner and, when
     * the IBAN type is enabled, of the transfer type spinner, then re-runs the IBAN panel rules on
     * the new text. secondSpinner is used without a null check, so it must be set before any
     * amount edit.
     */
    private void attachSourceWatcher(final View rootView) {
        amountField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                secondSpinner.setSelected(false);
                if (AppConfig.isIbanTransferTypeEnabled()) {
                    transferTypeSpinner.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (AppConfig.isIbanTransferTypeEnabled() || AppConfig.isAmountLimitEnabled()) {
                    updateIbanTypeVisibility(rootView);
                }
            }
        });
    }

    /**
     * Each destination edit re-shows the token spinner, undoing a hide that getTokenTypesFor made
     * for a SELF transfer. It then re-runs both the IBAN panel rules and the token visibility
     * rules on the new text.
     */
    private void attachDestinationWatcher(final View rootView) {
        destinationField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (AppConfig.isIbanTransferTypeEnabled()) {
                    transferTypeSpinner.setSelected(false);
                }
                if (AppConfig.isTokenTypeSelectionEnabled()) {
                    secondSpinner.setSelected(false);
                    secondSpinner.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (AppConfig.isIbanTransferTypeEnabled() || AppConfig.isAmountLimitEnabled()) {
                    updateIbanTypeVisibility(rootView);
                }
                updateTokenVisibility(rootView);
            }
        });
    }

    /**
     * On each press, validates the form and resolves the transfer type, so the spinner opens with
     * only the token types allowed for that type.
     */
    private void attachTokenTouchListener() {
        if (AppConfig.isTokenTypeSelectionEnabled()) {
            secondSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        try {
                            AbstractPaymentSource paymentSource = getSourceAccountInfo();
                            validateInputs(paymentSource);
                            TransferType2 transferType = resolveTransferType(paymentSource);
                            sourceTypeAdapter.setItems(getTokenTypesFor(transferType));
                        } catch (ServiceException e) {
                            e.printStackTrace();
                            showErrorRes(e.getErrorRes());
                            // Returning true consumes the touch, so the spinner stays closed while
                            // the error is shown. Returning false below lets it open normally.
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Blocks PAYA, SATNA and POL transfers, matched by code ignoring case, when no transfer type
     * is chosen, IBAN type selection is enabled and SMS mode is off. submitTransfer's later cast
     * of that selection relies on this check.
     */
    private void validateIbanType(TransferType2 transferType2) throws ServiceException {
        if (!AppState.isSmsMode() && AppConfig.isIbanTransferTypeEnabled() && (transferType2.getCode().equalsIgnoreCase(TransferType2.PAYA.getCode()) || transferType2.getCode().equalsIgnoreCase(TransferType2.SATNA.getCode()) || transferType2.getCode().equalsIgnoreCase(TransferType2.POL.getCode())) && transferTypeSpinner.getSelectedItem() == null) {
            throw new ServiceException(R.string.ibantransfer_type_error_message);
        }
    }

    private void validateTokenType() throws ServiceException {
        if (secondSpinner.getSelectedItem() == null) {
            throw new ServiceException(R.string.token_type_error_message);
        }
    }

    /**
     * Checks run in this order and the first failure throws: empty destination, destination equal
     * to the source label ignoring case, empty amount, a leading zero for IRR, and more than 15
     * amount digits. The label comparison uses the raw text with dashes included. For example
     * "0500" in IRR fails the fourth check, and "1234567890123456" fails the fifth.
     */
    private void validateInputs(AbstractPaymentSource paymentSource) throws ServiceException {
        if (destinationField.getText().length() == 0) {
            throw new ServiceException(R.string.money_transfer_empty_dest_error_message);
        }
        String str = destinationField.getText().toString();
        if (str.equalsIgnoreCase(paymentSource.getLabel())) {
            throw new ServiceException(R.string.same_src_dest_error_message);
        }
        if (TextUtils.isEmpty(getAmountDigits())) {
            throw new ServiceException(R.string.empty_amount_error_message);
        }
        if (getSourceCurrency().equals(Currency.IRR) && getAmountDigits().startsWith("0")) {
            throw new ServiceException(R.string.amount_value_error_message);
        }
        if (getAmountDigits().length() > 15) {
            throw new ServiceException(R.string.amount_long_lenght_error_message);
        }
    }

    /**
     * Throws a ClassCastException naming the activity if the host does not implement
     * MoneyTransferListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (MoneyTransferListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getName() + " must implement " + MoneyTransferListener.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs after the base class has built its views. It reads the payment-request and channel
     * arguments into fields before the pay button can use them.
     */
    @Override
    protected void onExtraViewsSetup(View rootView, Bundle savedInstanceState) {
        super.onExtraViewsSetup(rootView, savedInstanceState);
        setupTokenTypeLayout(rootView);

        if (getArguments().getBoolean("isFromPaymentRequestService", false)) {
            isFromPaymentRequest = true;
            paymentMobileNumber = getArguments().getString("paymentRequestMobileNumber");
            paymentSettlementId = getArguments().getString("paymentRequestSettlementId");
        }

        if (getArguments().getSerializable("transferChannelType") != null) {
            transferChannelType = ((TransferChannel) getArguments().getSerializable("transferChannelType"));
        }

        EditText paymentRequestSettlementIdEditText = rootView.findViewById(R.id.payment_request_detail_settlement_id);
        TextView paymentRequestSettlementIdLabel = rootView.findViewById(R.id.payment_request_detail_settlement_label);
        // In batch mode with the debug setting on, the settlement field accepts free text. In
        // every other case it accepts numbers only, and IBAN batch mode gives it the bill payment
        // id hint and label.
        if (isSettlementEnabled && isBatchTransfer) {
            paymentRequestSettlementIdEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            paymentRequestSettlementIdEditText.setHint(R.string.payments_settlementId_description_hint);
            paymentRequestSettlementIdLabel.setText(R.string.payments_settlementId_description_hint);
        } else {
            if (isIbanBatch) {
                paymentRequestSettlementIdEditText.setHint(R.string.bill_payment_id_hint);
                paymentRequestSettlementIdLabel.setText(R.string.bill_payment_id_hint);
            }
            paymentRequestSettlementIdEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // The whole settlement block is hidden outside both batch modes, so the field setup above
        // is only visible in batch mode.
        if (!isBatchTransfer && !isIbanBatch) {
            rootView.findViewById(R.id.payment_request_detail_settlement).setVisibility(View.GONE);
        }
        // In SMS mode no watchers or touch listener are attached, so panel visibility stays as
        // first set up.
        if (!AppState.isSmsMode()) {
            attachDestinationWatcher(rootView);
            if (AppConfig.isTokenTypeSelectionEnabled()) {
                attachTokenTouchListener();
            }
            attachSourceWatcher(rootView);
        }

        Button payButton = (Button) rootView.findViewById(R.id.payment_detail_pay_btn);
        if (isBatchTransfer) {
            payButton.setText(R.string.button_title_transfer_batch);
        }
        // openStepTwo is reached only if submitTransfer returns without throwing. Any
        // ServiceException is shown and the user stays on this screen.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    submitTransfer();
                    BankingFacade.openStepTwo(getActivity(), transferRequest);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * Runs a fixed sequence: load the source, validate the form and token, resolve the type, check
     * the IBAN type selection, build the order, adjust its type, apply payment-request values,
     * then run the PinValidator checks. A failing step throws ServiceException and skips the rest,
     * though transferRequest may already have been replaced.
     */
    public void submitTransfer() throws ServiceException {
        // The source must be loaded before getSourceAccountInfo reads it.
        ensureSourceLoaded();
        AbstractPaymentSource abstractPaymentSource = getSourceAccountInfo();
        validateInputs(abstractPaymentSource);
        if (AppConfig.isTokenTypeSelectionEnabled() && !AppState.isSmsMode()) {
            validateTokenType();
        }
        TransferType2 transferType2 = resolveTransferType(abstractPaymentSource);
        validateIbanType(transferType2);
        transferRequest = buildTransferRequest(transferType2, abstractPaymentSource);
        // For PAYA or SATNA with the IBAN type enabled, a POL choice in the spinner switches the
        // order to POL; otherwise an amount over 500000000 takes the spinner's type. For example,
        // an amount of 600000000 resolved as SATNA, with PAYA selected, becomes PAYA.
        if (!AppState.isSmsMode() && AppConfig.isIbanTransferTypeEnabled() && (transferRequest.getTransferType().equals(TransferType2.PAYA)
                || transferRequest.getTransferType().equals(TransferType2.SATNA))) {
            if (((TransferType) transferTypeSpinner.getSelectedItem()).getCode().equalsIgnoreCase(TransferType.POL.getCode())) {
                transferRequest.setTransferType(TransferType2.getTransferTypeByCode(TransferType.POL.getCode()));
            } else if (AppConfig.isAmountLimitEnabled() && Long.valueOf(Long.parseLong(transferRequest.getIban())) > 500000000) {
                transferRequest.setTransferType(TransferType2.getTransferTypeByCode(((TransferType) transferTypeSpinner.getSelectedItem()).getCode()));
            }
        } else if (!AppState.isSmsMode() && AppConfig.isAmountLimitEnabled() && (transferRequest.getTransferType().equals(TransferType2.PAYA)
                || transferRequest.getTransferType().equals(TransferType2.SATNA)) && Long.valueOf(Long.parseLong(transferRequest.getIban())) > 500000000) {
            // With the IBAN type disabled but the amount limit on, only amounts over 500000000
            // take the spinner's type. getIban holds the amount digits that buildTransferRequest
            // stored there.
            transferRequest.setTransferType(TransferType2.getTransferTypeByCode(((TransferType) transferTypeSpinner.getSelectedItem()).getCode()));
        }

        // A payment request overwrites the reviewer with its mobile number, replacing any mobile
        // destination set by buildTransferRequest. It stores "-" as display text when no
        // settlement id was given.
        if (isFromPaymentRequest) {
            transferRequest.setReviewer(paymentMobileNumber);
            String finalPayPaymentId = TextUtils.isEmpty(paymentSettlementId) ? "-" : paymentSettlementId;
            transferRequest.setDisplayText(finalPayPaymentId);
        }
        PinValidator.validateTransferDestination(transferRequest);
        PinValidator.validateAmountFormat(amountField.getText().toString(), getSourceCurrency());
    }

    public static MoneyTransferFragment2 newInstance(String srcPan, String paymentRequestNumber, String amount,
                                                     String paymentRequestSettlementId, String paymentRequestBankName, String paymentRequestMobile, PaymentDestinationType destType,
                                                     String paymentRequestBabatCode, String paymentRequestBabatDesc, TransferChannel transferChannelType) {
        return createInstance(srcPan, paymentRequestNumber, amount, paymentRequestSettlementId, paymentRequestBankName, paymentRequestMobile, destType,
                paymentRequestBabatCode, paymentRequestBabatDesc, transferChannelType);
    }

    /**
     * Only dashes are removed; spaces or other separators stay in the result.
     */
    private String getDestinationDigits() {
        return destinationField.getText().toString().replaceAll("-", "");
    }

    /**
     * The amount is fixed only for payment requests; null means no fixed amount.
     */
    @Override
    protected String getFixedAmount() {
        if (this.isFromPaymentRequest) {
            return getArguments().getString("paymentRequestAmount");
        }
        return null;
    }

    @Override
    protected String getPrefilledDestination() {
        if (isFromPaymentRequest) {
            return getArguments().getString("paymentRequestNumber");
        }
        return null;
    }

    /**
     * Checks the argument flag directly, so it does not depend on isFromPaymentRequest having been
     * set yet.
     */
    @Override
    protected PaymentDestinationType getPrefilledDestType() {
        if (getArguments().getBoolean("isFromPaymentRequestService", false)) {
            return (PaymentDestinationType) getArguments().getSerializable("paymentRequestDestType");
        }
        return null;
    }

    @Override
    protected boolean hasExtraFields() {
        return isBatchTransfer || isIbanBatch;
    }

    /**
     * As a side effect, also sets isFromPaymentRequest from the arguments. The picker is offered
     * in either batch mode, or when the transfer is not from a payment request.
     */
    @Override
    protected boolean hasContactPicker() {
        if (getArguments().getBoolean("isFromPaymentRequestService", false)) {
            isFromPaymentRequest = true;
        }
        return isBatchTransfer || isIbanBatch || !isFromPaymentRequest;
    }

    /**
     * The account batch title takes precedence when both flags are set.
     */
    @Override
    public int getAppTitleRes() {
        if (isBatchTransfer) {
            return R.string.action_bar_title_transfer_batch_account;
        } else if (isIbanBatch) {
            return R.string.action_bar_title_transfer_batch_iban;
        }
        return R.string.action_bar_title_transfer_step_one;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public boolean handlesSuccessResult() {
        return true;
    }

    /**
     * Non-empty input that the source fragment does not consume is appended to the focused field,
     * with the destination taking precedence over the amount. If neither field has focus, the
     * input is dropped.
     */
    @Override
    public void onSuccessResult(String amplituteReference) {
        super.onSuccessResult(amplituteReference);
        if (!TextUtils.isEmpty(amplituteReference) && !getSourceFragment().consumeInput(amplituteReference)) {
            if (destinationField.hasFocus()) {
                destinationField.setText(destinationField.getText() + amplituteReference);
                return;
            }
            if (amountField.hasFocus()) {
                amountField.setText(amountField.getText() + amplituteReference);
            }
        }
    }
}
