/*
 * Collects a transfer's destination, amount and optional babat description, checks them, and turns
 * them into a TransferOrder that is handed on as a single item of a batch account transfer or a
 * batch IBAN transfer. newInstance stores the mode flags both in static fields and in the
 * arguments, then createFragment writes the remaining inputs into the arguments. onExtraViewsSetup
 * reads those arguments to prefill and adapt the form, and it wires the pay button. A click runs
 * submitTransfer, which validates the input, resolves the transfer type and builds
 * pendingTransfer. The click handler then rejects duplicate batch items or passes the order to
 * BankingFacade.
 */
package com.valvirix.mobilebank.ui.moneyTransfer;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.PaymentFragmentType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.model.enums.TransferChannel;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;

import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.AbstractPaymentSource;
import app.model.Account;
import app.model.BatchIbanAccountResult;
import app.model.ContactItem;
import app.model.TransferOrder;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.transfer.ui.PaymentDestValidator;
import app.transfer.ui.TransferDescriptionAdapter;
import app.util.AppState;
import app.util.Base64Util;

import java.util.ArrayList;

/**
 * Fragment for entering a money transfer. It is also used to add items to
 * batch account transfers and batch IBAN transfers.
 */
public class MoneyTransferFragment extends TransferBaseFragment {

    private MoneyTransferListener listener;
    /**
     * Holds the request built by the latest submitTransfer call; the pay button handler reads its
     * slots back right after that call.
     */
    private TransferOrder pendingTransfer;
    /**
     * These flags are static, so they are shared by every instance; newInstance also keeps them in
     * the arguments, and restoreModeFlags sets them back from this fragment's own arguments.
     */
    private static Boolean isBatchAccount = false;
    private static Boolean isBatchIban = false;
    private static Boolean isPrefilled = false;
    /**
     * Filled from the arguments only in prefilled mode.
     */
    private String settlementId;
    private Spinner babatSpinner;
    private TextView babatDescView;
    private TransferDescriptionAdapter babatAdapter;
    /**
     * Babat code to preselect; it must be set before the views are built, because setupBabatList
     * only reads it there.
     */
    private String babatSelection;
    private String babatDescription;
    /**
     * Read from the arguments in onExtraViewsSetup and copied into each request's status.
     */
    private TransferChannel transferChannelType;
    private static String batchSourceId;
    /**
     * Fixed when the instance is constructed; it switches the settlement field to free text in
     * batch account mode.
     */
    private final boolean isSettlementIdEnabled = AppConfig.isDebugEnabled();

    /**
     * Strips the hyphens used for grouping, so "1234-5678" becomes "12345678"; validation and type
     * resolution both use this form.
     */
    private String getDestinationDigits() {
        return destinationField.getText().toString().replaceAll("-", "");
    }


    public interface MoneyTransferListener {
    }

    public static MoneyTransferFragment newInstance(PaymentDestinationType destType, String sourceAccountId,
                                                    String destinationValue, String amount, String settlementId,
                                                    Boolean isBatchAccount, Boolean isBatchIban, String batchSourceId,
                                                    Boolean isPrefilled) {
        // The statics must be set before createFragment, which reads isPrefilled and isBatchIban
        // to decide whether destinationValue is stored; all four flag arguments must be non-null
        // because they are unboxed.
        MoneyTransferFragment.isBatchAccount = isBatchAccount;
        MoneyTransferFragment.isBatchIban = isBatchIban;
        MoneyTransferFragment.batchSourceId = batchSourceId;
        MoneyTransferFragment.isPrefilled = isPrefilled;
        MoneyTransferFragment fragment = createFragment(sourceAccountId, destinationValue, amount, settlementId, null, null, destType, null);
        fragment.getArguments().putBoolean("isBatchAccount", isBatchAccount);
        fragment.getArguments().putBoolean("isBatchIban", isBatchIban);
        fragment.getArguments().putBoolean("isPrefilled", isPrefilled);
        fragment.getArguments().putString("batchSourceId", batchSourceId);
        return fragment;
    }

    /**
     * Copies this fragment's own flags back into the shared statics, which a later newInstance
     * call may have overwritten; fragments whose arguments lack the flags keep whatever static
     * values are current.
     */
    private void restoreModeFlags() {
        Bundle args = getArguments();
        if (args == null || !args.containsKey("isBatchAccount")) return;
        isBatchAccount = args.getBoolean("isBatchAccount");
        isBatchIban = args.getBoolean("isBatchIban");
        isPrefilled = args.getBoolean("isPrefilled");
        batchSourceId = args.getString("batchSourceId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the statics match this fragment's arguments from the start
        // of its own setup.
        restoreModeFlags();
        super.onCreate(savedInstanceState);
    }

    private void setupBabatSection(View view) {
        // When babat is off, the section is hidden and babatSpinner stays null, so
        // buildTransferRequest only touches it under the same setting.
        if (AppConfig.isBabatEnabled()) {
            view.findViewById(R.id.babat_layout).setVisibility(View.VISIBLE);
            babatSpinner = view.findViewById(R.id.babat_list);
            babatDescView = view.findViewById(R.id.babat_desc);
            setupBabatList(view);
            // Restores a description given earlier through setBabatDescription.
            if (babatDescription != null && !babatDescription.isEmpty()) {
                babatDescView.setText(babatDescription);
            }
        } else {
            view.findViewById(R.id.babat_layout).setVisibility(View.GONE);
        }
    }

    private void setupBabatList(View view) {
        // SMS mode builds the adapter from the context alone; otherwise a list is only attached
        // when descriptions exist, so the spinner may have no adapter and its selected item is
        // then null.
        if (AppState.isSmsMode()) {
            babatAdapter = new TransferDescriptionAdapter(getContext());
            babatSpinner.setAdapter(babatAdapter);
        } else {
            if (AppState.getAccountController().getTransferDescriptions() != null
                    && AppState.getAccountController().getTransferDescriptions().size() > 0) {
                ArrayList<TransferDescriptionResponse> babatList = new ArrayList<>();
                // Position 0 is a placeholder whose code is empty, so an untouched spinner yields
                // "" as the recipient code.
                babatList.add(new TransferDescriptionResponse("", getString(R.string.select_babat)));
                babatList.addAll(AppState.getAccountController().getTransferDescriptions());
                babatAdapter = new TransferDescriptionAdapter(getContext(), babatList);
                babatSpinner.setAdapter(babatAdapter);
                if (babatSelection != null && !babatSelection.isEmpty()) {
                    // Indexes line up with babatList because the adapter was built from it; with
                    // no matching code the spinner keeps its default item.
                    for (int i = 0; i < babatAdapter.getCount(); i++) {
                        if (babatSelection.equals(babatList.get(i).getCode())) {
                            babatSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    private static MoneyTransferFragment createFragment(String sourceAccountId, String destinationValue, String amount,
                                                        String settlementId, String bankName, String mobileNumber,
                                                        PaymentDestinationType destType, TransferChannel transferChannelType) {
        MoneyTransferFragment fragment = new MoneyTransferFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_LAYOUT_FRAGMENT_TYPE", PaymentFragmentType.MONEY_TRANSFER);
        // Without a source, a card destination falls back to the first card's account number and
        // any other type to the primary account's alias; a card destination therefore needs a
        // non-empty card list.
        if (sourceAccountId == null) {
            if (destType == PaymentDestinationType.CARD)
                sourceAccountId = AppState.getAccountController().getCardList().get(0).getAccountNumber();
            else
                sourceAccountId = AppState.getAccountController().getCustomer().getPrimaryAccount().getAlias();
        }
        args.putString("selectedDefaultTransferSource", sourceAccountId);
        // Empty or null optional values are left out of the arguments rather than stored as empty
        // strings.
        if (!TextUtils.isEmpty(amount)) {
            args.putString("paymentRequestAmount", amount);
        }
        if (!TextUtils.isEmpty(settlementId)) {
            args.putString("paymentRequestSettlementId", settlementId);
        }
        if (!TextUtils.isEmpty(bankName)) {
            args.putString("paymentRequestBankName", bankName);
        }
        if (!TextUtils.isEmpty(mobileNumber)) {
            args.putString("paymentRequestMobileNumber", mobileNumber);
        }
        if (destType != null) {
            args.putSerializable("paymentRequestDestType", destType);
        }
        // A channel is always stored, MANUAL by default, so onExtraViewsSetup finds one for every
        // fragment built here.
        if (transferChannelType != null) {
            args.putSerializable("transferChannelType", transferChannelType);
        } else {
            args.putSerializable("transferChannelType", TransferChannel.MANUAL);
        }
        // Outside prefilled and batch IBAN mode the destination value is dropped.
        if (isPrefilled || isBatchIban)
            args.putString("paymentDestinationFragmentTag", destinationValue);
        fragment.setArguments(args);
        return fragment;
    }

    private TransferOrder buildTransferRequest(TransferType2 transferType,
                                               AbstractPaymentSource sourceAccountInfo) {
        String destination = getDestinationDigits();
        // An encoded destination is decoded before it is copied into the request.
        if (Base64Util.isEncoded(destination))
            destination = Base64Util.decode(destination);
        String sourceAccountNumber = getSourceNumber();
        String source = "";
        String account = "";
        // For an account source the alias is kept next to the number; for any other source the
        // number moves to source and sourceAccountNumber is cleared.
        if (getSourceKind().equals(PaymentType2.ACCOUNT)) {
            account = ((Account) sourceAccountInfo).getAlias();
        } else {
            source = sourceAccountNumber;
            sourceAccountNumber = "";
        }
        String amount = getAmountDigits();

        TransferOrder request = new TransferOrder();
        // The amount digits go into the iban slot; the duplicate checks in the pay button handler
        // read the amount back from getIban, so both sides must use the same slot.
        request.setIban(amount);
        request.setTransferType(transferType);
        request.setStatus(this.transferChannelType);
        if (request.getTransferType().getSrcType().equals(PaymentType2.ACCOUNT)) {
            // The number in the category slot and the code in the channel slot, as the single transfer fills them.
            request.setChannel(account);
            request.setCategory(sourceAccountNumber);
        } else if (request.getTransferType().getSrcType().equals(PaymentType2.CARD))
            request.setSubject(source);
        // Each destination type fills its own slot: an account number goes to branch, a card
        // number to bic, an IBAN to executionDate and a mobile number to reviewer.
        if (request.getTransferType().getDestType().equals(PaymentDestinationType.ACCOUNT)) {
            request.setBranch(destination);
        } else if (request.getTransferType().getDestType().equals(PaymentDestinationType.CARD)) {
            request.setBic(destination);
        } else if (request.getTransferType().getDestType().equals(PaymentDestinationType.IBAN)) {
            // "123456" becomes "IR123456", while a value already starting with "IR" is left as it
            // is.
            if (!destination.startsWith("IR")) {
                destination = "IR" + destination;
            }
            request.setExecutionDate(destination);
        } else if (request.getTransferType().getDestType().equals(PaymentDestinationType.MOBILE)) {
            // Replace the international prefix with a leading 0
            if (destination.startsWith("98"))
                destination = "0" + destination.substring(2);
            else if (destination.startsWith("+98"))
                destination = "0" + destination.substring(3);
            else if (destination.startsWith("0098"))
                destination = "0" + destination.substring(4);
            // For example "+989121234567" and "989121234567" both become "09121234567"; a number
            // without any of the three prefixes is passed through unchanged.
            request.setReviewer(destination);
        }
        if (AppConfig.isBabatEnabled()) {
            // With no adapter or only the placeholder, the code is ""; the description text is
            // stored in the currency slot.
            Object selectedBabat = babatSpinner.getSelectedItem();
            request.setRecipientName(selectedBabat != null ? ((TransferDescriptionResponse) selectedBabat).getCode() : "");
            request.setCurrency(babatDescView.getText().toString());
        }
        return request;
    }

    private void validateInput(AbstractPaymentSource sourceAccountInfo) throws ServiceException {
        // Checks run in order and the first failure throws, so an empty destination is reported
        // before any amount error.
        if (destinationField.getText().length() == 0) {
            throw new ServiceException(R.string.money_transfer_empty_dest_error_message);
        }
        // Compares the raw, unstripped field text with the source label, ignoring case.
        if (destinationField.getText().toString().equalsIgnoreCase(sourceAccountInfo.getLabel())) {
            throw new ServiceException(R.string.same_src_dest_error_message);
        }
        if (TextUtils.isEmpty(getAmountDigits())) {
            throw new ServiceException(R.string.empty_amount_error_message);
        }
        // For example "0500" is rejected only when the source currency is IRR.
        if ((getSourceCurrency().equals(Currency.IRR) && (getAmountDigits().startsWith("0")))) {
            throw new ServiceException(R.string.amount_value_error_message);
        }
        // More than 15 amount digits, such as a 16-digit value, is rejected.
        if (getAmountDigits().length() > 15) {
            throw new ServiceException(R.string.amount_long_lenght_error_message);
        }
    }

    /**
     * Delegates transfer type determination to the validator.
     */
    private TransferType2 resolveTransferType(AbstractPaymentSource sourceAccountInfo) throws ServiceException {
        // Receives the hyphen-stripped destination; a ServiceException thrown here stops
        // submitTransfer before any request is built.
        return PaymentDestValidator.resolveTransferType(
                getDestinationDigits(), sourceAccountInfo, getAmountDigits());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MoneyTransferListener; otherwise attaching fails with a
        // ClassCastException naming the activity's class.
        try {
            listener = (MoneyTransferListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getName() + " must implement " + MoneyTransferListener.class.getName());
        }
    }

    @Override
    protected String getFixedAmount() {
        // Prefilling is handled from the arguments in onExtraViewsSetup, so these hooks give the
        // base class no fixed amount, destination or destination type.
        return null;
    }

    @Override
    protected String getPrefilledDestination() {
        return null;
    }

    @Override
    protected PaymentDestinationType getPrefilledDestType() {
        return null;
    }

    @Override
    public void onSourceChanged(AbstractPaymentSource paymentSource) {
        super.onSourceChanged(paymentSource);
        // A prefilled amount was set before the source was known; its digits are shown again in
        // the source's currency, so a dollar item's "2100000" reads "21,000.00".
        if (isPrefilled) {
            amountField.setText(getAmountDigits());
        }
    }

    public void setBabatSelection(String babatSelection) {
        this.babatSelection = babatSelection;
    }

    public void setBabatDescription(String babatDescription) {
        this.babatDescription = babatDescription;
    }

    public void submitTransfer() throws ServiceException {
        // The source must be loaded before its info, label and currency are read by the steps
        // below.
        ensureSourceLoaded();
        AbstractPaymentSource sourceAccountInfo = getSourceAccountInfo();
        validateInput(sourceAccountInfo);
        // pendingTransfer is assigned before the two PinValidator checks, so it may hold a request
        // even when one of them throws; callers only use it when no exception escapes.
        this.pendingTransfer = buildTransferRequest(resolveTransferType(sourceAccountInfo), sourceAccountInfo);
        PinValidator.validateTransferDestination(this.pendingTransfer);
        // Checks the displayed, formatted amount text against the source currency rather than the
        // stripped digits.
        PinValidator.validateAmountFormat(amountField.getText().toString(), getSourceCurrency());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onExtraViewsSetup(View rootView, Bundle savedInstanceState) {
        super.onExtraViewsSetup(rootView, savedInstanceState);
        setupBabatSection(rootView);
        // Fragments made by createFragment always carry a channel, so this assignment normally
        // runs.
        if (getArguments().getSerializable("transferChannelType") != null)
            this.transferChannelType = (TransferChannel) getArguments()
                    .getSerializable("transferChannelType");
        final EditText settlementIdField = rootView.findViewById(R.id.payment_request_detail_settlement_id);
        TextView settlementDescriptionView = rootView.findViewById(R.id.payment_request_detail_settlement_label);
        // Only batch account mode with the debug setting allows free-text settlement ids; every
        // other case uses a numeric keyboard, and batch IBAN mode relabels the field as a bill
        // payment id.
        if (isSettlementIdEnabled && isBatchAccount) {
            settlementIdField.setInputType(InputType.TYPE_CLASS_TEXT);
            settlementIdField.setHint(R.string.payments_settlementId_description_hint);
            settlementDescriptionView.setText(R.string.payments_settlementId_description_hint);
        } else {
            if (isBatchIban) {
                settlementIdField.setHint(R.string.bill_payment_id_hint);
                settlementDescriptionView.setText(R.string.bill_payment_id_hint);
            }
            settlementIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The settlement section is only shown in a batch mode.
        if (!isBatchAccount && !isBatchIban) {
            rootView.findViewById(R.id.payment_request_detail_settlement).setVisibility(View.GONE);
        }
        // Prefilled values are copied from the arguments that createFragment stored, including the
        // destination it keeps in prefilled mode.
        if (isPrefilled) {
            String amount = getArguments().getString("paymentRequestAmount");
            this.settlementId = getArguments().getString("paymentRequestSettlementId");
            amountField.setEnabled(true);
            amountField.setText(amount);
            settlementIdField.setText(settlementId);
            destinationField.setText(getArguments().getString("paymentDestinationFragmentTag"));
        }
        Button payButton = rootView.findViewById(R.id.payment_detail_pay_btn);
        if (isBatchAccount)
            payButton.setText(R.string.button_title_transfer_batch);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Restored again on each click because another instance may have changed the
                    // shared flags since this view was set up; when neither batch flag is set, the
                    // click does nothing.
                    restoreModeFlags();
                    if (isBatchAccount) {
                        submitTransfer();
                        // The duplicate key is made of the batch source id, source number
                        // (category), account destination (branch), amount (iban) and settlement
                        // text; isPrefilled is passed through to the list's check.
                        if (BatchTransferListActivity.isDuplicateItem(new ContactItem(batchSourceId,
                                        pendingTransfer.getCategory(), pendingTransfer.getBranch(),
                                        pendingTransfer.getIban(), "",
                                        TransferType2.ACCOUNT_TO_ACCOUNT, settlementIdField.getText().toString())
                                , isPrefilled)) {
                            showErrorRes(R.string.batch_transfer_item_duplicated);
                        } else {
                            pendingTransfer.setCode(batchSourceId);
                            pendingTransfer
                                    .setDisplayText(settlementIdField.getText().toString().length() > 0 ?
                                            settlementIdField.getText().toString() : "-");
                            BankingFacade.openStep(getActivity(), MoneyTransferFragment.this.pendingTransfer);
                        }
                    } else if (isBatchIban) {
                        submitTransfer();
                        // The IBAN item key also carries the IR-prefixed IBAN, the babat code and
                        // the babat description read back from the request.
                        if (BatchIbanTransferListActivity.isDuplicateItem(
                                new BatchIbanAccountResult(batchSourceId,
                                        pendingTransfer.getCategory(), pendingTransfer.getExecutionDate(),
                                        pendingTransfer.getIban(), "", "",
                                        settlementIdField.getText().toString(), pendingTransfer.getRecipientName(),
                                        pendingTransfer.getCurrency(), ""), isPrefilled)) {
                            showErrorRes(R.string.batch_transfer_item_duplicated);
                        } else {
                            pendingTransfer.setCode(batchSourceId);
                            pendingTransfer
                                    .setDisplayText(settlementIdField.getText().toString().length() > 0 ?
                                            settlementIdField.getText().toString() : "-");
                            BankingFacade.submitIbanBatchStep(getActivity(), pendingTransfer);
                        }
                    }
                } catch (ServiceException serviceException) {
                    serviceException.printStackTrace();
                    // Validation failures from submitTransfer are shown through their error
                    // resource instead of leaving the screen.
                    showErrorRes(serviceException.getErrorRes());
                }
            }
        });
    }




    @Override
    protected boolean hasContactPicker() { return true; }

    @Override
    protected boolean hasExtraFields() { return isBatchAccount || isBatchIban; }

    @Override
    public int getAppTitleRes() {
        // If both batch flags are set, the batch account title wins.
        if (isBatchAccount)
            return R.string.action_bar_title_transfer_batch_account;
        else if (isBatchIban)
            return R.string.action_bar_title_transfer_batch_iban;
        else
            return R.string.action_bar_title_transfer_step_one;
    }

    @Override
    public boolean shouldShowTitle() { return true; }

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public boolean handlesSuccessResult() {
        return true;
    }

    @Override
    public void onSuccessResult(String result) {
        super.onSuccessResult(result);
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // The source selector gets first claim on the result; if it consumes the result, the
        // fields are left untouched.
        if (getSourceFragment().consumeInput(result))
            return;

        // Append the result to whichever input currently has focus
        if (destinationField.hasFocus()) {
            // Appends rather than replaces, so "1234" followed by a result of "5678" gives
            // "12345678".
            destinationField.setText(destinationField.getText() + result);
        } else if (amountField.hasFocus()) {
            amountField.setText(amountField.getText() + result);
        } else {
            // With neither field focused, the result is dropped.
            return;
        }
    }
}
