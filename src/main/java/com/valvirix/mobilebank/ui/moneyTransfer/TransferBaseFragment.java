/*
 * Builds the first step of a transfer screen for three flows (money transfer, interbank loan,
 * standing order): onCreateView inflates the layout, places a payment-source child fragment chosen
 * by flow and arguments, inflates the destination section and wires the amount and destination
 * fields. The source fragment is later found by its tag to read currency and payment type, and its
 * callbacks set the amount's decimals and hints and rebuild suggestions. Destination suggestions
 * come from the account controller and are either filtered inline as the user types or picked from
 * a flow-specific dialog; both routes end in selectSuggestion. transferFlow must be set from the
 * arguments before the setup methods run, because most of them branch on it.
 */
package com.valvirix.mobilebank.ui.moneyTransfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.model.enums.TransferType;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.PaymentFragmentType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.ui.widget.Switch;

import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.util.AppState;
import app.util.IbanFormatter;
import app.ui.base.BaseFragment;
import app.garvonia.GarvoNiaDialog.OnSelectListener;
import app.config.AppConfig;
import app.error2.ServiceException;
import filter.DestinationFilterDialog;
import paymentsource.list.LoanChooserDialog;
import app.model.AbstractPaymentSource;
import app.model.AccountBase;
import app.model.Account;
import app.model.CardAccount;
import app.model.ImageInfo;
import app.model.Payment;
import app.paymentsource.PaymentSourceFragment;
import app.service.MessageDialogs;
import standingorder.StandingOrderDestinationDialog;
import app.transfer.ui.SatnaTypeAdapter;
import app.transfer.ui.SpinnerItemAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Abstract base for the transfer screens; subclasses change behaviour by overriding
 * hasContactPicker, hasExtraFields, getFixedAmount, getPrefilledDestination, getPrefilledDestType
 * and onExtraViewsSetup. It receives picks from destination dialogs through onSelected and source
 * changes through the source fragment's listener callbacks.
 */
public abstract class TransferBaseFragment extends BaseFragment implements OnSelectListener, PaymentSourceFragment.Listener {
    protected EditText amountField;
    /**
     * When true, setupDestinationField makes the contact image open the destination picker and
     * adds the watcher that hides the contact name on edits.
     */
    boolean hasContactPicker() {
        return true;
    }
    protected EditText destinationField;
    protected TextView payDestLabel;
    View rootView;
    ListView suggestList;

    /**
     * Set in onCreateView from the "paymentRequestDestType" argument; it stays null when that
     * argument is absent, and openSuggestionPicker treats null the same as ALL.
     */
    PaymentDestinationType destinationType;
    public Spinner transferTypeSpinner;
    /**
     * Payment kind of the source that was read when the suggestions were last built;
     * onPaymentTypeChanged rebuilds the suggestions only when the new kind differs from it.
     */
    PaymentType2 destinationKind;
    TextView contactNameView;
    private ImageView contactImageView;
    protected Switch payaSwitch;
    public Spinner secondSpinner;
    /**
     * Last destination text the formatting watcher handled, so that the setText calls it makes
     * itself stop re-entering once the formatted text no longer changes.
     */
    private String lastDestinationText = "";
    /**
     * Fraction digits for the amount field, one of 0, 2 or 3, set by onSourceChanged from the
     * source currency and read by the amount watcher.
     */
    private int amountDecimals = 0;
    SuggestAdapter suggestAdapter = null;
    /**
     * True right after a suggestion is chosen, so that the filter result produced by that same
     * setText keeps the list hidden; the next user edit clears it again in afterTextChanged.
     */
    Boolean suggestSuppressed = false;
    private PaymentFragmentType transferFlow;
    public SatnaTypeAdapter transferTypeAdapter;
    public SpinnerItemAdapter sourceTypeAdapter;


    private void hideContactName() {
        contactNameView.setVisibility(View.GONE);
        resetContactImage();
    }

    /**
     * Rebuilds the inline suggestion list from the current flow's items and adds the watcher that
     * feeds the typed text to the adapter's filter; it runs from onStart and again when the
     * source's payment kind changes.
     */
    private void setupSuggestions() {
        List<AccountBase> suggestItems = getSuggestionItems();
        // The adapter copies this list into its own lists, so the filter always works from the
        // full set captured here.
        suggestAdapter = new SuggestAdapter(AppState.getContext(), R.layout.suggest_frequent, (ArrayList) suggestItems);
        suggestList.setAdapter(suggestAdapter);
        // The list stays hidden until a filter result with at least one match is published.
        suggestList.setVisibility(View.GONE);
        suggestList.setTextFilterEnabled(true);
        suggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AccountBase item = (AccountBase) parent.getItemAtPosition(position);
                selectSuggestion(item);
            }
        });

        destinationField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hyphens are removed before filtering so that formatted input such as "1234-5678"
                // still matches titles stored without separators.
                suggestAdapter.getFilter().filter(s.toString().replaceAll("-", ""));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the flag set by selectSuggestion, so that the next published filter
                // result may show the list again.
                suggestSuppressed = false;

                final ScrollView scrollView = rootView.getRootView().findViewById(R.id.transfer_step_one);
                // Scrolls the enclosing step-one scroll view so that the suggestion list stays
                // visible under the field; 100 pixels are subtracted from the list's bottom edge.
                scrollView.scrollTo(0, (int) suggestList.getY() + suggestList.getHeight() - 100);
            }
        });

    }

    /**
     * Builds picker items for one destination type: cards for CARD, the profile's accounts plus
     * saved account transfers for ACCOUNT, saved IBAN plus loan-IBAN transfers for IBAN, and saved
     * mobile transfers for MOBILE. Any other type gives an empty list.
     */
    private List collectAccountsForType(PaymentDestinationType destinationType) {
        List destinationSuggestions = new ArrayList();

        if (destinationType == PaymentDestinationType.CARD) {
            destinationSuggestions.addAll(AppState.getAccountController().getCardList());
        } else if (destinationType == PaymentDestinationType.ACCOUNT) {
            List<Account> accountTransfers = AppState.getAccountController().getProfile().getAccounts();
            destinationSuggestions.addAll(accountTransfers);
            destinationSuggestions.addAll(AppState.getAccountController().getTransfersByType(FrequentlyUsedType.ACCOUNT));

        } else if (destinationType == PaymentDestinationType.IBAN) {
            List<Payment> ibanTransfers = AppState.getAccountController().getTransfersByType(FrequentlyUsedType.IBAN);
            destinationSuggestions.addAll(ibanTransfers);
            destinationSuggestions.addAll(AppState.getAccountController().getTransfersByType(FrequentlyUsedType.LOAN_IBAN));

        } else if (destinationType == PaymentDestinationType.MOBILE) {
            destinationSuggestions.addAll(AppState.getAccountController().getTransfersByType(FrequentlyUsedType.MOBILE));
        }


        return destinationSuggestions;
    }


    private int getLayoutId() {


        return R.layout.money_transfer_destination;

    }

    /**
     * Items for the interbank-loan flow, which are only the saved loan-IBAN transfers.
     */
    protected List getInterbankLoanItems() {
        List itemList = new ArrayList();
        List<Payment> accountList = AppState.getAccountController().getTransfersByType(FrequentlyUsedType.LOAN_IBAN);
        itemList.addAll(accountList);
        return itemList;
    }

    /**
     * Items for the standing-order flow: saved account transfers first, then the branch accounts
     * grouped under IRR.
     */
    protected List getStandingOrderItems() {
        List itemList = new ArrayList();
        List<Payment> accountList = AppState.getAccountController().getTransfersByType(FrequentlyUsedType.ACCOUNT);
        List<Account> branches = AppState.getAccountController().getBranchesByGroup(Currency.IRR);
        itemList.addAll(accountList);
        itemList.addAll(branches);
        return itemList;
    }

    /**
     * Chooses the inline suggestion source by flow. In the money-transfer flow it also records the
     * source's current payment kind in destinationKind, which onPaymentTypeChanged compares
     * against later. For any other flow it returns null.
     */
    private List<AccountBase> getSuggestionItems() {
        if (transferFlow.equals(PaymentFragmentType.MONEY_TRANSFER)) {
            destinationKind = getSourceKind();
            return getTransferDestinations(destinationKind);

        } else if (transferFlow.equals(PaymentFragmentType.INTERBANK_LOAN))
            return getInterbankLoanItems();
        else if (transferFlow.equals(PaymentFragmentType.STANDING_ORDER))
            return getStandingOrderItems();

        return null;
    }

    /**
     * The IBAN transfer-type selection layout is hidden on every path. The type spinner and its
     * adapter are built only when Paya or Satna is enabled, the app is not in SMS mode and the
     * flow is not a standing order.
     */
    private void setupTransferTypeSelector(View rootView) {
        if ((AppConfig.isPayaEnabled()  || AppConfig.isSatnaEnabled()) && AppState.isSmsMode() == false) {
            if (!(transferFlow.equals(PaymentFragmentType.STANDING_ORDER))) {
                rootView.findViewById(R.id.iban_transfer_type_selection_layout).setVisibility(View.GONE);
                transferTypeSpinner = (Spinner) rootView.findViewById(R.id.transfer_type_list);
                setupTypeSpinner(rootView);
                return;
            }
        }

        // This null check lets a destination layout without the selection block pass through.
        if (rootView.findViewById(R.id.iban_transfer_type_selection_layout) != null)
            rootView.findViewById(R.id.iban_transfer_type_selection_layout).setVisibility(View.GONE);
    }

    private void setupTypeSpinner(View view) {
        // Copies the bank-configured type list, so that later addSatna and removeSatna calls on
        // the adapter work on this copy.
        final ArrayList<TransferType> list = new ArrayList<>(TransferType.getListBasedOnBankConfig());
        transferTypeSpinner = (Spinner) view.findViewById(R.id.transfer_type_list);
        transferTypeAdapter = new SatnaTypeAdapter(getActivity(), list);
        transferTypeSpinner.setAdapter(transferTypeAdapter);
        transferTypeSpinner.setPromptId(R.string.cheque_transfer_type);
    }

    /**
     * Looks up the destination views, which exist only after the destination ViewStub has been
     * inflated, and attaches the focus, formatting and contact watchers. With the default
     * overrides (contact picker on, no extra fields) it returns early, so prefillDestination and
     * lockAmount run only when there is no contact picker or when hasExtraFields is true.
     */
    private void setupDestinationField(View rootView, Bundle argument) {
        contactNameView = (TextView) rootView.findViewById(R.id.payment_dest_contact_name);
        destinationField = (EditText) rootView.findViewById(R.id.payment_dest);
        // Restricts typing to the formatter's allowed characters; this is why selectSuggestion
        // removes the "IR" from IBAN titles.
        destinationField.setKeyListener(DigitsKeyListener.getInstance(AmountFormatter.getAllowedDigits()));
        if (transferFlow.equals(PaymentFragmentType.STANDING_ORDER))
            destinationField.setHint(R.string.account_details_account_number);
        suggestList = (ListView) rootView.findViewById(R.id.suggestlistView);
        destinationField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the inline suggestions whenever the field loses focus, even if a filter is
                // still pending.
                if (hasFocus == false) {
                    suggestList.setVisibility(View.GONE);
                }

            }
        });
        destinationField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a number starting with "0" is left as typed, so mobile numbers
                // are never grouped the way account and card numbers are.
                if (destinationField.getText().length() == 0 || destinationField.getText().toString().startsWith("0"))
                    return;

                // Replaces the international prefix with "0", so "+98912..." becomes "0912...".
                // The setText call fires this watcher again, and that call then returns at the
                // leading-zero check.
                if (destinationField.getText().toString().startsWith("+98")) {
                    destinationField.setText(destinationField.getText().toString().replace("+98", "0"));
                    return;
                }

                String value = destinationField.getText().toString();
                // Without this guard the setText below would recurse forever. For example, the raw
                // input is stored, its formatted form is written, the next call reformats that
                // form to the same text and writes it, and the call after that sees an equal value
                // and stops.
                if (value.equalsIgnoreCase(lastDestinationText)) {
                    return;
                }

                lastDestinationText = value;

                value = AmountFormatter.cleanNumber(destinationField.getText().toString());

                destinationField.setText(AmountFormatter.formatNumber(value));
                // Moves the cursor to the end, because setText would otherwise put it at the
                // start.
                destinationField.setSelection(destinationField.getText().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        contactImageView = (ImageView) rootView.findViewById(R.id.payment_dest_contact_img);
        contactImageView.setContentDescription(getString(R.string.choose_payment_destination));
        if (this.hasContactPicker()) {
            contactImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSuggestionPicker();
                }
            });
            destinationField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit clears the shown contact name and resets the icon. selectSuggestion
                    // and setContactDetails set the name after their setText for this reason, so
                    // the name they set stays visible.
                    hideContactName();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            destinationField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditText editText = (EditText) view;
                    // A field whose input type has been set to TYPE_NULL is unlocked on tap: it is
                    // cleared, given phone input and its contact details are dropped.
                    if (editText.getInputType() == InputType.TYPE_NULL) {
                        editText.setText("");
                        editText.setInputType(InputType.TYPE_CLASS_PHONE);
                        contactImageView.setImageResource(R.drawable.ic_action_edit);
                        contactNameView.setText(null);
                        contactNameView.setVisibility(View.GONE);

                    }
                }
            });
            if (!this.hasExtraFields()) {
                return;
            }
        }

        prefillDestination();
        // lockAmount only does something when getFixedAmount returns a non-empty value.
        lockAmount(this.getFixedAmount());
    }

    /**
     * Opens the destination dialog that matches the flow; every dialog reports its pick through
     * onSelected. In the money-transfer flow the unfiltered case (no type, or ALL) lists
     * destinations for the source's kind and passes true for the bill-id flag, while a fixed
     * destination type lists only that type's items with the flag false.
     */
    private void openSuggestionPicker() {
        if (transferFlow.equals(PaymentFragmentType.MONEY_TRANSFER)) {
            List items;
            Boolean billIdComaptible = false;
            if (destinationType == null || destinationType == PaymentDestinationType.ALL) {
                PaymentType2 kind = getSourceKind();
                items = getTransferDestinations(kind);
                billIdComaptible = true;
            } else {
                items = collectAccountsForType(destinationType);
            }
            DestinationFilterDialog destFilterDialog = new DestinationFilterDialog(
                    getActivity(), destinationField.getText().toString().replaceAll("-", ""), items, billIdComaptible);

            destFilterDialog.setOnSelectListener(this);
            destFilterDialog.show();
        } else if (transferFlow.equals(PaymentFragmentType.INTERBANK_LOAN)) {
            List items = getInterbankLoanItems();
            LoanChooserDialog destFilterDialog = new LoanChooserDialog(
                    getActivity(), R.string.interbank_loan_payment_choose_bill_id, destinationField.getText().toString().replaceAll("-", ""), items
            );
            destFilterDialog.setOnSelectListener(this);
            destFilterDialog.show();
        } else if (transferFlow.equals(PaymentFragmentType.STANDING_ORDER)) {
            List items = getStandingOrderItems();
            StandingOrderDestinationDialog destFilterDialog = new StandingOrderDestinationDialog(
                    getActivity(), destinationField.getText().toString(), items
            );
            destFilterDialog.setOnSelectListener(this);
            destFilterDialog.show();
        }
    }

    /**
     * A null bitmap falls back to the default edit icon rather than leaving an old contact
     * picture.
     */
    private void setContactImage(Bitmap imageData) {
        if (imageData != null) {
            contactImageView.setImageBitmap(imageData);
        } else {
            resetContactImage();
        }
    }

    private void resetContactImage() {
        contactImageView.setImageResource(R.drawable.ic_action_edit);
    }


    /**
     * Applies a chosen destination from the inline list, a dialog or a prefill: the title goes
     * into the field, the currency text goes into the contact-name view, and that view is hidden
     * when the currency text is empty. With a null item it only hides the list.
     */
    private void selectSuggestion(AccountBase item) {
        if (item != null) {
            String title = item.getTitle();

            if (item.getStatus().equals(FrequentlyUsedType.IBAN) || item.getStatus().equals(FrequentlyUsedType.LOAN_IBAN)) {
                // The field accepts only the formatter's characters, so the IBAN country code is
                // removed, for example "IR820540..." becomes "820540...".
                title = title.replace("IR", "");
            }

            destinationField.setText(title);

            contactNameView.setText(item.getCurrency());
            if (TextUtils.isEmpty(item.getCurrency()))
                contactNameView.setVisibility(View.GONE);
            else
                contactNameView.setVisibility(View.VISIBLE);
        }
        // Set after setText so that the filter result started by that setText, which is published
        // later on the main thread, keeps the list hidden.
        suggestSuppressed = true;
        if (suggestList != null)
            suggestList.setVisibility(View.GONE);
    }

    /**
     * The argument is written only when getFixedAmount is non-empty; the field is then disabled so
     * the user cannot change the amount.
     */
    private void lockAmount(String amount) {
        if (!TextUtils.isEmpty(this.getFixedAmount())) {
            amountField.setText(amount);
            amountField.setEnabled(false);
        }
    }

    /**
     * Shows a destination supplied by a subclass as if it had been picked, then disables the
     * field. A Payment is built from the title and from the frequently-used type whose code
     * matches the prefilled destination type, so selectSuggestion can read its title and status.
     */
    private void prefillDestination() {
        String destinationTitle = this.getPrefilledDestination();
        PaymentDestinationType destinationTye = getPrefilledDestType();
        if (TextUtils.isEmpty(destinationTitle)) {
            return;
        }
        Payment account = new Payment();
        account.setDescription(destinationTitle);
        FrequentlyUsedType frequentlyUsedType = FrequentlyUsedType.getFrequentlyUsedTypeByCode(destinationTye.getCode());
        account.setType(frequentlyUsedType);
        this.selectSuggestion(account);
        destinationField.setEnabled(false);
    }

    @Override
    public void onSelected(AccountBase item) {
        this.selectSuggestion(item);
    }

    @Override
    public void onPaymentTypeChanged(PaymentType2 newKind) {
        if (newKind.equals(PaymentType2.ACCOUNT)) {
            destinationField.setHint(R.string.payments_dest_withmobile_hint);
            if (destinationType == PaymentDestinationType.IBAN) {
                destinationField.setHint(R.string.frequently_used_type_iban_number_hint);
            } else if (destinationType == PaymentDestinationType.ACCOUNT) {
                destinationField.setHint(R.string.frequently_used_type_account_number_hint);
            }
        } else if (newKind.equals(PaymentType2.CARD)) {
            destinationField.setHint(R.string.payments_card_dest_hint);
        }
        // Suggestions are rebuilt only after a first build has recorded a kind and only when the
        // kind really changes, because the item sets differ between account and card sources.
        if (destinationKind != null && !newKind.equals(destinationKind)) {
            setupSuggestions();
        }
    }

    /**
     * Requires setupTypeSpinner to have created the adapter, which happens only on the Paya/Satna
     * path of setupTransferTypeSelector.
     */
    public void resetTypeAdapter() {
        transferTypeAdapter.addSatna();
    }

    /**
     * Removes grouping and decimal separators, giving the amount in the currency's minor units:
     * "12.34" with two decimals becomes "1234", and "1,234,567" in rials becomes "1234567".
     */
    protected String getAmountDigits() {
        String result = amountField.getText().toString();
        result = result.replace(",", "");
        result = result.replace(".", "");
        return result;
    }

    String getPrefilledDestination() {
        return null;
    }

    PaymentDestinationType getPrefilledDestType() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {
        final View rootView;

        // A saved state that carries a layout id re-inflates that layout and restores the flow;
        // the saved default source is copied back into the arguments so the code below picks it up
        // in the same way as a fresh start.
        if ((savedInstanceState != null) && (savedInstanceState.get("layoutName") != null)) {
            rootView = inflater.inflate((int) savedInstanceState.get("layoutName"), container, false);
            if (savedInstanceState.getSerializable("EXTRA_LAYOUT_FRAGMENT_TYPE") != null) {
                transferFlow = (PaymentFragmentType) savedInstanceState.getSerializable("EXTRA_LAYOUT_FRAGMENT_TYPE");
            }

            String paymentSource = savedInstanceState.getString("selectedDefaultTransferSource");
            getArguments().putString("selectedDefaultTransferSource", paymentSource);
        } else {
            rootView = inflater.inflate(R.layout.fragment_transfer_step_one,
                    container, false);
        }

        this.rootView = rootView;
        // Arguments override any restored flow; the setup methods called later depend on
        // transferFlow being non-null.
        if (getArguments().getSerializable("EXTRA_LAYOUT_FRAGMENT_TYPE") != null) {
            transferFlow = (PaymentFragmentType) getArguments().getSerializable("EXTRA_LAYOUT_FRAGMENT_TYPE");
        }

        PaymentSourceFragment paymentSourceFragment = null;

        String selectedPaymentSourceNumber = null;
        PaymentType2 sourceType = null;

        if (!TextUtils.isEmpty(getArguments().getString("selectedDefaultTransferSource"))) {
            selectedPaymentSourceNumber = getArguments().getString("selectedDefaultTransferSource");
        }
        // The argument is compared with enum constants, so it is expected to be a serialized
        // PaymentDestinationType; any other non-empty value maps to ALL.
        if ((getArguments().get("paymentRequestDestType") != null) && (getArguments().get("paymentRequestDestType").toString().length() != 0)) {
            if ((getArguments().get("paymentRequestDestType").equals(PaymentDestinationType.IBAN))) {
                destinationType = PaymentDestinationType.IBAN;
            } else if ((getArguments().get("paymentRequestDestType").equals(PaymentDestinationType.ACCOUNT))) {
                destinationType = PaymentDestinationType.ACCOUNT;
            } else if ((getArguments().get("paymentRequestDestType").equals(PaymentDestinationType.CARD))) {
                destinationType = PaymentDestinationType.CARD;
            } else {
                destinationType = PaymentDestinationType.ALL;
            }
        }
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if ((transferFlow != null) && (transferFlow.equals(PaymentFragmentType.MONEY_TRANSFER))) {
            // An account or IBAN destination limits the source chooser to accounts; other
            // destinations leave the source type open.
            if (destinationType != null && (destinationType == PaymentDestinationType.ACCOUNT || destinationType == PaymentDestinationType.IBAN))
                sourceType = PaymentType2.ACCOUNT;

            if (!TextUtils.isEmpty(selectedPaymentSourceNumber)) {
                paymentSourceFragment = PaymentSourceFragment.newTransferSourceForType((String) selectedPaymentSourceNumber, sourceType);
            } else
                paymentSourceFragment = PaymentSourceFragment.newTransferSourceAny();

            paymentSourceFragment.setListener(this);
        } else if ((transferFlow != null) && (transferFlow.equals(PaymentFragmentType.INTERBANK_LOAN))) {
            paymentSourceFragment = PaymentSourceFragment.newDefaultAccountSource();
        } else if ((transferFlow != null) && (transferFlow.equals(PaymentFragmentType.STANDING_ORDER))) {
            if (!TextUtils.isEmpty(selectedPaymentSourceNumber)) {
                paymentSourceFragment = PaymentSourceFragment.newTransferAccount(AppConfig.isStandingOrderSourceFiltered(), (String) selectedPaymentSourceNumber);
            } else
                paymentSourceFragment = PaymentSourceFragment.newTransferAccountChooser();

        }

        // The tag is what getSourceFragment uses to find the source fragment later, so it must
        // match.
        transaction.replace(R.id.payment_source_list_layout,
                paymentSourceFragment, "paymentSourceFragmentTag");
        transaction.commit();

        // The destination section has to be inflated from the stub before setupDestinationField
        // searches for its views below.
        int layoutId = this.getLayoutId();

        ViewStub scheduledStub = (ViewStub) rootView.findViewById(R.id.payment_detail_dest_stub);
        payDestLabel = (TextView) rootView.findViewById(R.id.payments_destination_label);
        scheduledStub.setLayoutResource(layoutId);
        scheduledStub.inflate();

        amountField = (EditText) rootView.findViewById(R.id.payment_detail_amount);
        payaSwitch = (Switch) rootView.findViewById(R.id.paya_switch_id);
        if (payaSwitch != null) {
            payaSwitch.setVisibility(View.GONE);
        }

        if (!AppConfig.isSatnaEnabled()) {
            if (AppConfig.isExtraTransferFieldsEnabled() && (this.transferFlow.equals(PaymentFragmentType.MONEY_TRANSFER))) {
                if (this.hasExtraFields()) {

                }
            }
        }

        // Reformats the amount on every edit. The watcher removes itself first so that its own
        // setText does not call it again, and it re-adds itself at the end.
        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String current = s.toString();
                amountField.removeTextChangedListener(this);
                try {
                    String cleanString;
                    // the locale's currency determines how many fractional digits are shown
                    java.util.Locale locale = new java.util.Locale("en", "IR");
                    // Picks a locale whose currency has the wanted number of fraction digits:
                    // en_US for 2 and en_OM for 3, with en_IR as the default for rials.
                    if (amountDecimals == 2)
                        locale = new java.util.Locale("en", "US");
                    else if (amountDecimals == 3)
                        locale = new java.util.Locale("en", "OM");


                    // The character class removes R, p, commas, dots and whitespace, leaving only
                    // the digits typed so far.
                    String replaceable = String.format("[Rp,.\\s]",
                            NumberFormat.getCurrencyInstance().getCurrency().getSymbol(locale));

                    //Remove unnecessary char from string
                    cleanString = current.replaceAll(replaceable, "");
                    try {
                        // Empty or non-numeric text makes parseDouble throw; the inner catch then
                        // writes the text back with the removed characters still gone.
                        double parsed = Double.parseDouble(cleanString);
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(locale);
                        DecimalFormatSymbols symbols = ((DecimalFormat) formatter).getDecimalFormatSymbols();
                        // An empty currency symbol makes the output show only the grouped number.
                        symbols.setCurrencySymbol("");
                        ((DecimalFormat) formatter).setDecimalFormatSymbols(symbols);
                        // as many fraction digits as the currency has (rials none), whatever the platform's table says
                        formatter.setMaximumFractionDigits(amountDecimals);
                        String formatted = formatter.format(parsed);
                        // The digits are treated as minor units. With 2 decimals, "1234" is
                        // divided by 100 and shows as "12.34"; typing one more digit gives
                        // "12345", which shows as "123.45". With 0 decimals, "1234567" shows as
                        // "1,234,567".
                        if (amountDecimals == 2)
                            formatted = formatter.format(parsed / (100));
                        else if (amountDecimals == 3)
                            formatted = formatter.format(parsed / (1000));

                        current = formatted.replaceAll(String.format("[Rp\\s]",
                                NumberFormat.getCurrencyInstance().getCurrency().getSymbol(locale)), "");
                    } catch (NumberFormatException e) {

                    }


                    amountField.setText(current);

                    // Puts the cursor after the last digit, because setText resets the selection.
                    int cursorPos = amountField.getText().length();

                    //Set new cursor position
                    amountField.setSelection(cursorPos);

                } catch (NumberFormatException e) {
                    //If parsing error occurred
                    e.printStackTrace();
                }

                //Recover listener
                amountField.addTextChangedListener(this);
            }
        });
        // The interbank-loan flow uses the rial hint from the start; in other flows
        // onSourceChanged sets the hint once a source is known.
        if (this.transferFlow.equals(PaymentFragmentType.INTERBANK_LOAN)) {
            this.amountField.setHint(R.string.transfer_irr_amount_hint);
        }
        Button payButton = (Button) rootView.findViewById(R.id.payment_detail_pay_btn);


        // Runs after the destination stub is inflated and the amount field is looked up, since
        // lockAmount and prefillDestination use both.
        setupDestinationField(rootView, getArguments());
        setupTransferTypeSelector(rootView);
        this.onExtraViewsSetup(rootView, getArguments());
        return rootView;
    }

    /**
     * Hook for subclasses, called last in onCreateView once every shared view exists; the default
     * does nothing.
     */
    protected void onExtraViewsSetup(View rootView, Bundle argument) {

    }

    /**
     * Default false; with a contact picker this makes setupDestinationField skip prefilling the
     * destination and locking the amount.
     */
    boolean hasExtraFields() {
        return false;
    }

    String getFixedAmount() {
        return null;
    }

    /**
     * Reads the currency from the source fragment rather than from the argument. IRR gives 0
     * decimals, a currency with 2 fractional digits gives 2, and any other currency gives 3, which
     * the amount watcher then uses.
     */
    @Override
    public void onSourceChanged(AbstractPaymentSource paymentSource) {
        Currency currency = this.getSourceCurrency();
        if (currency.equals(Currency.IRR)) {
            amountField.setHint(R.string.transfer_irr_amount_hint);
            amountDecimals = 0;
        } else if (currency.getFractionalUnitDigit() == 2) {
            amountField.setHint(R.string.transfer_2_fractional_amount_hint);
            amountDecimals = 2;
        } else {
            amountField.setHint(R.string.transfer_3_fractional_amount_hint);
            amountDecimals = 3;
        }
    }

    /**
     * Money-transfer suggestions for a source kind: an account source lists profile accounts, then
     * cards, then the filtered saved transfers, and a card source lists cards, then saved card
     * transfers. Any other kind gives an empty list.
     */
    protected List getTransferDestinations(PaymentType2 destinationKind) {
        List destinationSuggestions = new ArrayList();
        List<CardAccount> cards = AppState.getAccountController().getCardList();
        if (destinationKind.equals(PaymentType2.ACCOUNT)) {
            List<Account> profileAccounts = AppState.getAccountController().getProfile().getAccounts();
            List<Payment> ibanTransfers = AppState.getAccountController().getFilteredTransfers();
            destinationSuggestions.addAll(profileAccounts);
            destinationSuggestions.addAll(cards);
            destinationSuggestions.addAll(ibanTransfers);
        } else if (destinationKind.equals(PaymentType2.CARD)) {
            List<Payment> cardTransfers = AppState.getAccountController().getTransfersByType(FrequentlyUsedType.CARD);
            destinationSuggestions.addAll(cards);
            destinationSuggestions.addAll(cardTransfers);
        }
        return destinationSuggestions;
    }


    Currency getSourceCurrency() {
        return this.getSourceFragment().getCurrency();
    }

    /**
     * Finds the child added in onCreateView by its tag; every source getter below goes through it,
     * so they depend on that transaction having been applied.
     */
    protected PaymentSourceFragment getSourceFragment() {
        PaymentSourceFragment fragment = (PaymentSourceFragment) this.findChildFragment("paymentSourceFragmentTag");
        return fragment;
    }

    PaymentType2 getSourceKind() {
        return this.getSourceFragment().getPaymentType();
    }

    protected AbstractPaymentSource getSourceAccountInfo() {
        return this.getSourceFragment().getSelectedSource();
    }

    String getSourceNumber() {
        return this.getSourceFragment().getSelectedNumber();
    }

    /**
     * Delegates validation to the source fragment, which may throw ServiceException.
     */
    protected void ensureSourceLoaded() throws ServiceException {
        this.getSourceFragment().validateSource();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilt on every start, so the suggestions reflect the account controller's current
        // lists and the current source kind.
        setupSuggestions();
        return;
    }

    /**
     * Removes the Satna entry from the type adapter; like resetTypeAdapter, it requires the
     * spinner to have been set up.
     */
    public void reloadTypes() {
        transferTypeAdapter.removeSatna();
    }

    /**
     * Fills the destination from contact data: the value of getMimeType goes into the field, the
     * name goes into the contact-name view (hidden when empty), and the image replaces the icon or
     * the default icon is restored.
     */
    void setContactDetails(ImageInfo imageInfo) {
        if (imageInfo != null) {
            destinationField.setText(imageInfo.getMimeType());
            contactNameView.setText(imageInfo.getName());

            if (TextUtils.isEmpty(imageInfo.getName()))
                contactNameView.setVisibility(View.GONE);
            else
                contactNameView.setVisibility(View.VISIBLE);

            setContactImage(imageInfo.getImage());
        }
    }

    /**
     * Inline suggestion adapter. It keeps two copies of the initial list: allItems, which is never
     * changed and is what the filter searches, and items, which holds the current matches and is
     * what getView draws from.
     */
    public class SuggestAdapter extends ArrayAdapter<AccountBase> {

        private ArrayList<AccountBase> items;
        /**
         * A separate copy is needed because publishResults clears the adapter's own backing list;
         * filtering from it would lose items.
         */
        private final ArrayList<AccountBase> allItems;
        private SuggestFilter filter;

        public SuggestAdapter(Context context, int textViewResourceId, ArrayList<AccountBase> list) {
            super(context, textViewResourceId, list);
            items = new ArrayList<AccountBase>();
            items.addAll(list);
            allItems = new ArrayList<AccountBase>();
            allItems.addAll(list);
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new SuggestFilter();
            }
            return filter;
        }

        private class SuggestViewHolder {

            TextView codeView;
            TextView nameView;

        }

        /**
         * Card icons come from the first six digits of the title with hyphens removed, looked up
         * as a drawable named "bin_" plus those digits; a failed lookup shows the gray card icon.
         */
        private void setCardIcon(AccountBase entity, ImageView itemIconView) {
            String code = entity.getTitle();
            code = code.replaceAll("-", "");
            code = "bin_" + code.substring(0, 6);
            try {
                Drawable dr = MessageDialogs.getDrawableByName(code);
                itemIconView.setImageDrawable(dr);
            } catch (Exception ex) {
                itemIconView.setImageResource(R.drawable.icon_card_gray);
            }
        }

        /**
         * IBAN icons use a bin key built from the number and mapped to a bin code, looked up as a
         * "bin_" drawable; a failed lookup shows the gray IBAN icon.
         */
        private void setIbanIcon(String number, View view) {
            String ibanPrefix = AccountNumberUtils.buildBinKey(number);
            String code = "bin_" + IbanFormatter.getBinCode(ibanPrefix);
            ImageView itemIconView = (ImageView) view.findViewById(R.id.item_type_img);
            try {
                Drawable dr = MessageDialogs.getDrawableByName(code);
                itemIconView.setImageDrawable(dr);
            } catch (Exception ex) {
                itemIconView.setImageResource(R.drawable.icon_iban_gray);
            }
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            SuggestViewHolder holder = null;

            // Reuses recycled rows through a view holder, so the code and name views are looked up
            // only once per row.
            if (row == null) {
                LayoutInflater mInflater = (LayoutInflater) AppState
                        .getContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                row = mInflater.inflate(R.layout.suggest_frequent, null);

                holder = new SuggestViewHolder();
                holder.codeView = (TextView) row.findViewById(R.id.code);
                holder.nameView = (TextView) row.findViewById(R.id.name);
                row.setTag(holder);
            } else {
                holder = (SuggestViewHolder) row.getTag();
            }

            // With no current matches the row is returned without binding, so get(position) is
            // never called on an empty list.
            if (items.size() == 0)
                return row;
            AccountBase entity = items.get(position);
            String code = entity.getTitle();
            holder.codeView.setText(code);
            holder.nameView.setText(entity.getCurrency());
            TextView destinationTypeText = (TextView) row.findViewById(R.id.textView1);
            destinationTypeText.setText(getString(entity.getStatus().getName()));
            ImageView itemIconView = (ImageView) row.findViewById(R.id.item_type_img);
            // The icon follows the item's frequently-used type; a type not listed here keeps
            // whatever icon the recycled row already had.
            if (entity.getStatus().equals(FrequentlyUsedType.BILL))
                itemIconView.setImageResource(R.drawable.icon_bill);
            else if (entity.getStatus().equals(FrequentlyUsedType.LOAN))
                itemIconView.setImageResource(R.drawable.icon_loan);
            else if (entity.getStatus().equals(FrequentlyUsedType.IBAN) || entity.getStatus().equals(FrequentlyUsedType.LOAN_IBAN))
                setIbanIcon(code, row);
            else if (entity.getStatus().equals(FrequentlyUsedType.CARD))
                setCardIcon(entity, itemIconView);
            else if (entity.getStatus().equals(FrequentlyUsedType.ACCOUNT))
                itemIconView.setImageResource(R.drawable.icon_account);
            else if (entity.getStatus().equals(FrequentlyUsedType.MOBILE))
                itemIconView.setImageResource(R.drawable.mobile_icon);

            return row;
        }

        public class SuggestFilter extends Filter {

            /**
             * Runs on the filter's worker thread and returns matches from allItems without
             * changing adapter state.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                if (constraint != null && constraint.toString().length() > 0) {
                    ArrayList<AccountBase> filt = new ArrayList<AccountBase>();
                    int count = allItems.size();
                    for (int i = 0; i < count; i++) {
                        AccountBase entity = allItems.get(i);
                        // An item matches when its title starts with the typed text, when its
                        // title starts with "ir" plus the text (so "8205" finds "IR8205..."), or
                        // when its currency text contains the text, all compared in lower case.
                        if (entity.getTitle().toLowerCase().startsWith(constraint.toString()) || entity.getTitle().toLowerCase().startsWith("ir" + constraint.toString())
                                || entity.getCurrency().toLowerCase().contains(constraint)) {
                            filt.add(entity);
                        }
                    }
                    result.count = filt.size();
                    result.values = filt;
                } else {
                    // An empty constraint returns the full list, so clearing the field restores
                    // every suggestion.
                    synchronized (this) {
                        result.values = allItems;
                        result.count = allItems.size();
                    }
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                items = (ArrayList<AccountBase>) results.values;
                if (items.size() == 0) {
                    suggestList.setVisibility(View.GONE);
                } else {

                    if (suggestSuppressed) {
                        suggestList.setVisibility(View.GONE);
                    } else {
                        suggestList.setVisibility(View.VISIBLE);
                    }

                    notifyDataSetChanged();
                    // Clearing and re-adding changes the adapter's own backing list; items stays
                    // as its own reference, so the loop can still read it.
                    clear();
                    int count = items.size();
                    for (int i = 0; i < count; i++) {
                        add(items.get(i));
                    }
                    notifyDataSetChanged();

                }
            }
        }

    }

}
