/*
 * Lets the user buy phone charge for one of four operators, in either a fixed-amount mode using a
 * list or a top-up mode that takes a typed amount and a phone number. The top-up flag decides
 * which amount list or field is shown, whether the phone field appears, and which payment-source
 * and PIN child fragments are attached. Pressing pay validates both child fragments, builds a
 * CustomerProfile request and opens the payment screen. The PIN fragment's OTP callback instead
 * takes a card-only path that starts a countdown and opens the terms screen. Strings given to
 * onSuccessResult are routed to the child fragments or to the focused field.
 */
package app.charge;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.OperatorType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.ui.charge.ChargePurchaseActivity;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.AbstractPaymentSource;
import app.model.Account;
import app.model.ActivationInfo;
import app.model.ContactLists;
import app.model.CustomerProfile;
import app.model.ImageInfo;
import app.navigation.BankingFacade;
import app.paymentsource.PaymentSourceFragment;
import app.pin.PinDetailFragment;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.transfer.ui.PaymentDestValidator;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;
import app.util.AppState;
import app.util.StringResources;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChargePurchaseFragment extends BaseFragment implements PinDetailFragment.OtpRequestListener,BaseActivity.ResendListener {
private ImageView mtnBorder;
private EditText phoneNumberInput;
private ImageView contactImage;
private LinearLayout rtlOperatorLayout;
private ImageView rtlBorder;
private Spinner amountSpinner;
private ImageView mciBorder;
private EditText amountInput;
private ImageView taliyaBorder;
private OperatorType selectedOperator;
/**
 * The last request built by prepareCharge or prepareHarimCharge; the pay dialog and
 * startHarimCharge read it right after it is built.
 */
private CustomerProfile purchaseRequest;
/**
 * True in top-up mode: free amount field for MTN and RTL, phone number field shown, card-for-buy
 * payment source.
 */
private boolean useTopUpCharge = false;
/**
 * Set when the mode comes from newInstanceWithType; it hides the switch so the mode cannot change.
 */
private boolean typeLocked = false;
/**
 * Written by buildPurchase from the card-security check and passed to the next PIN fragment and to
 * validateChargePurchase.
 */
private boolean pinRequired = false;
    View rootView;
    /**
     * Reassigned by attachPaymentFragments on each rebuild; startHarimCharge reads the selected
     * source from it.
     */
    PaymentSourceFragment paymentSourceFragment;
    /**
     * Stops the OTP countdown and empties the progress circle so a resent code starts from zero;
     * it expects startHarimCharge to have set progressTimer.
     */
    @Override
    public void onResend() {
        progressTimer.cancel();
        ProgressBar progressBar = (ProgressBar) getActivity().findViewById(R.id.progress_circle);
        progressBar.setProgress(0);
    }

    /**
     * Countdown started by startHarimCharge and cancelled by onResend.
     */
    CountDownTimer progressTimer;


    /**
     * The requested service type is not used; the charge transaction type is picked from the
     * current mode instead.
     */
    @Override
    public void onHarimOtpRequested(HarimOtpService transactionType)  {
        startHarimCharge();
    }

    private void startHarimCharge() {
        // Top-up mode uses the second charge transaction type, fixed-amount mode the first.
        String transactionType = useTopUpCharge ?
                HarimOtpService.HARIM_OTP_CHARGE.getTransactionType2() :
                HarimOtpService.HARIM_OTP_CHARGE.getTransactionType1();
        AbstractPaymentSource src = paymentSourceFragment.getSelectedSource();
        // Looked up before the try so the catch can reset it, letting the user press the button
        // again after a failure.
        final OneTimePressButton callHarim = (OneTimePressButton) getActivity().findViewById(R.id.call_harim_btn);

        try {
            // Checks run in order: source present, number length, fragment validation through
            // prepareHarimCharge, then card-number validation, so the first failure decides the
            // error shown.
            if (src == null) {
                throw new ServiceException(R.string.unknown_payment_src_error_message);
            }


            if (paymentSourceFragment.getSelectedNumber().length() != 16 ) {
                // Harim charge needs a 16-digit card number
                throw new ServiceException(R.string.harim_params);
            }
            prepareHarimCharge();
            PinValidator.validateCardNumber(src.getLabel(), false, true);

            // The timer starts only after every check passes, so a failed validation leaves no
            // countdown running.
            progressTimer = MessageDialogs.startOtpCountdown((ProgressBar) getActivity().findViewById(R.id.progress_circle));
            // Built from the request that prepareHarimCharge just produced: card label, selected
            // amount without commas, the chosen transaction type and the phone number held in
            // taxCode.
            ActivationInfo activationInfo = new ActivationInfo(src.getLabel(), getSelectedAmount(), transactionType, purchaseRequest.getTaxCode(), "");
            // When configured, the operator's code is sent as the activation code.
            if (AppConfig.isOperatorCodeRequired()) {
                activationInfo.setActivationCode(purchaseRequest.getCardType().getCode());
            }
            BankingFacade.openTerms(getActivity(), activationInfo);

        }  catch (ServiceException e) {
            callHarim.reset();
            e.printStackTrace();
            showErrorRes(e.getErrorRes());
        }
    }

    /**
     * The phone field and contact image are shown only in top-up mode. The number is cleared on
     * every call and the amount list is rebuilt for the new mode.
     */
    private void updatePhoneInputVisibility() {
        int visibility = useTopUpCharge ? View.VISIBLE : View.GONE;

        phoneNumberInput.setVisibility(visibility);
        contactImage.setVisibility(visibility);
        phoneNumberInput.setText("");
        updateAmountList();


    }

    /**
     * Called on every switch toggle. The child fragments are replaced first, then the phone and
     * amount views follow the new mode.
     */
    private void refreshPaymentViews() {
        attachPaymentFragments();
        updatePhoneInputVisibility();
    }

    /**
     * Selecting an operator moves the highlight border and swaps in that operator's amount list or
     * free amount field.
     */
    private void selectOperator(OperatorType operatorType) {
        selectedOperator = operatorType;
        updateOperatorBorders();
        updateAmountList();
    }

    /**
     * Each raw amount goes through formatAmountItem for display; getSelectedAmount strips the
     * commas back out.
     */
    private List<String> formatItems(List<String> items) {
        List<String> formattedList = new ArrayList<>();
        for (String str : items) {
            formattedList.add(AmountFormatter.formatAmountItem(str));
        }
        return formattedList;
    }

    /**
     * Top-up for any operator but MCI reads the free amount field, so "50,000" yields "50000". MCI
     * and fixed mode read the spinner item. Both return null when nothing is entered or selected.
     */
    private String getSelectedAmount() {
        String result = null;

        if (useTopUpCharge && !OperatorType.MCI.equals(selectedOperator)) {
            result = amountInput.getText().length() > 0 ? amountInput.getText().toString().replaceAll(",", "") : null;
        } else {
            result = amountSpinner.getSelectedItem() != null ? ((String) amountSpinner.getSelectedItem()).replaceAll(",", "") : null;
        }

        return result;
    }

    /**
     * An empty bundle leaves the mode unlocked, because getBoolean returns false for the missing
     * flag.
     */
    public static ChargePurchaseFragment newInstance() {
        ChargePurchaseFragment fragment = new ChargePurchaseFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The second flag tells onCreateView that the first is meaningful, so a locked fixed-amount
     * mode (false) can be told apart from no choice.
     */
    public static ChargePurchaseFragment newInstanceWithType(Boolean chargePurchaseType) {
        ChargePurchaseFragment fragment = new ChargePurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("chargePurchaseType", chargePurchaseType);
        bundle.putBoolean("chargePurchaseTypeChange", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    private PaymentSourceFragment getPaymentSourceFragment() {
        // Found by the tag given in attachPaymentFragments.
        return (PaymentSourceFragment) findChildFragment("paymentSourceFragmentTag");
    }

    private PinDetailFragment getPinDetailFragment() {
        return (PinDetailFragment) findChildFragment("pinDetailFragmentTag");
    }

    private void setupAmountInput(View root) {
        amountSpinner = (Spinner) root.findViewById(R.id.amount_list);
        // This runs before amountInput is assigned; with no operator selected yet, the list update
        // touches only the spinner.
        updateAmountList();
        amountInput = (EditText) root.findViewById(R.id.amount);
        amountInput.setVisibility(View.GONE);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Detached while the text is rewritten so setText does not fire this watcher
                // again.
                amountInput.removeTextChangedListener(this);

                try {
                    String originalString = editable.toString();

                    Long longval;
                    // Existing separators are stripped and the number regrouped with US
                    // formatting: typing 7 after "123,456" gives "1234567", then "1,234,567".
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);

                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("###,###");
                    String formattedString = formatter.format(longval);

                    //setting text after format to EditText
                    amountInput.setText(formattedString);
                    // Moves the cursor to the end so typing continues after the last digit.
                    amountInput.setSelection(amountInput.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                // Reattached in every case, including after a parse failure.
                amountInput.addTextChangedListener(this);
            }
        });
    }

    private void setupPayButton(View root) {
        Button payButton = (Button) root.findViewById(R.id.charge_purchase_pay_btn);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Validation failures from either child fragment or from the built request
                    // arrive as ServiceException and are shown as errors; no screen is opened.
                    prepareCharge();
                    // For top-up MTN purchases with the fee notice enabled, a dialog shows the
                    // phone number, the amount and the amount times 1.09 rounded, e.g. 10000 gives
                    // 10900. Payment then opens only from the dialog's button.
                    if (AppConfig.isTopUpFeeShown() && purchaseRequest.isActive() && purchaseRequest.getCardType().equals(OperatorType.MTN)) {
                        showDialogWithButton("",
                                StringResources.format("topup_fee", new String[]{purchaseRequest.getTaxCode(), AmountFormatter.formatAmount(purchaseRequest.getAddress())
                                        , AmountFormatter.formatAmount(String.valueOf(Math.round(Integer.valueOf(purchaseRequest.getAddress()) * 1.09)))}), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        BankingFacade.openPayment(getActivity(), purchaseRequest);
                                    }
                                });

                    } else {
                        BankingFacade.openPayment(getActivity(), purchaseRequest);
                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * Setup UI components
     *
     * @param root current fragment view
     */
    private void setupViews(View root) {
        // Order matters. The switch, which may force top-up, is set up before the child fragments
        // are built. The amount views exist before updatePhoneInputVisibility refreshes the amount
        // list through them.
        setupOperatorButtons(root);
        setupTopUpSwitch(root);
        attachPaymentFragments();
        setupPhoneInput(root);
        setupAmountInput(root);
        setupPayButton(root);
        updatePhoneInputVisibility();

    }

    private void setupOperatorButtons(View root) {
        rtlOperatorLayout = (LinearLayout) root.findViewById(R.id.rtl_operator);
        final LinearLayout mtnOperatorLayout = (LinearLayout) root.findViewById(R.id.mtn_operator);
        final LinearLayout mciOperatorLayout = (LinearLayout) root.findViewById(R.id.mci_operator);
        final LinearLayout taliyaOperatorLayout = (LinearLayout) root.findViewById(R.id.taliya_operator);
        rtlBorder = (ImageView) root.findViewById(R.id.rtl_img_border);
        mciBorder = (ImageView) root.findViewById(R.id.mci_img_border);
        mtnBorder = (ImageView) root.findViewById(R.id.mtn_img_border);
        taliyaBorder = (ImageView) root.findViewById(R.id.taliya_img_border);
        // With RTL limited to top-up, its tile follows the current mode here and again on each
        // switch change.
        if (AppConfig.isRtlTopUpOnly()) {
            rtlOperatorLayout.setVisibility(useTopUpCharge ? View.VISIBLE : View.GONE);
        }
        rtlOperatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOperator(OperatorType.RTL);
            }
        });
        taliyaOperatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOperator(OperatorType.TALIYA);
            }
        });
        mciOperatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOperator(OperatorType.MCI);
            }
        });
        mtnOperatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOperator(OperatorType.MTN);
            }
        });
    }

    private void setupPhoneInput(View root) {
        phoneNumberInput = (EditText) root.findViewById(R.id.phone_number);
        contactImage = (ImageView) root.findViewById(R.id.charge_purchase_mobile_no_img);
        contactImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChargePurchaseActivity activity = (ChargePurchaseActivity) getActivity();
                activity.signOut();
            }
        });
    }

    /**
     * Replaces both child fragments in one transaction so they are rebuilt for the current mode.
     * The new PIN fragment gets this fragment as OTP listener and receives selection events from
     * the payment source. The activity is told to report resends here. Both tags match the ones
     * the getters search for.
     */
    private void attachPaymentFragments() {
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        PinDetailFragment pinDetailFragment = PinDetailFragment.newChargeInstance(useTopUpCharge, pinRequired);
        ft.replace(R.id.payment_pin_detail_fragment, pinDetailFragment, "pinDetailFragmentTag");
        pinDetailFragment.setOtpListener(this);
        ((BaseActivity) getActivity()).setResendListener(this);
        paymentSourceFragment = useTopUpCharge ? PaymentSourceFragment.newCardForBuy() : PaymentSourceFragment.newBuySource();
        paymentSourceFragment.setListener(pinDetailFragment);
        ft.replace(R.id.charge_purchase_payment_source_fragment, paymentSourceFragment, "paymentSourceFragmentTag");
        ft.commit();
    }

    private void setupTopUpSwitch(View root) {
        final Switch topUpSwitch = (Switch) root.findViewById(R.id.use_top_up_charge_switch);

        // A locked mode hides the switch; otherwise the label carries the rial suffix only while
        // unchecked.
        if (typeLocked) {
            topUpSwitch.setVisibility(View.GONE);
        } else {
            topUpSwitch.setText(getResources().getString(R.string.charge_purchase_use_top_up_charge) + " (" + getResources().getString(R.string.rial) + ")");
            topUpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    useTopUpCharge = isChecked;
                    refreshPaymentViews();
                    topUpSwitch.setText(!isChecked ?
                            getResources().getString(R.string.charge_purchase_use_top_up_charge) + " (" + getResources().getString(R.string.rial) + ")" :
                            getResources().getString(R.string.charge_purchase_use_top_up_charge));

                    if (AppConfig.isRtlTopUpOnly()) {
                        rtlOperatorLayout.setVisibility(useTopUpCharge ? View.VISIBLE : View.GONE);
                    }


                }
            });
        }
        // Forced or top-up-only configurations override any locked fixed mode, setting top-up and
        // hiding the switch.
        if (AppConfig.isTopUpOnly() || AppConfig.isTopUpForced()) {
            useTopUpCharge = true;
            topUpSwitch.setVisibility(View.GONE);

        }

    }

    /**
     * Maps the selection onto CustomerProfile fields as the rest of the flow reads them: status
     * holds the payment type, address the amount, taxCode the phone number, cardType the operator
     * and active the top-up flag.
     */
    private CustomerProfile buildPurchase(final PaymentSourceFragment src, final PinDetailFragment pinDetail) {
        CustomerProfile purchase = new CustomerProfile();
        purchase.setStatus(src.getPaymentType());
        AbstractPaymentSource payFromSource = src.getSelectedSource();
        PaymentType2 paymentType = purchase.getStatus();

        // Account payments send the account alias and account PIN; card payments send the card
        // label and second PIN.
        if (paymentType.equals(PaymentType2.ACCOUNT)) {
            purchase.setPhone(((Account)payFromSource).getAlias());
            purchase.setEmail(pinDetail.getAccountPin());
        } else if (paymentType.equals(PaymentType2.CARD)) {
            purchase.setFirstName(payFromSource.getLabel());
            purchase.setLastName(pinDetail.getCardPin2());

            // CVV2 and expire date are only sent for valid destination cards when the feature is enabled
            try {
                // Also sets pinRequired, which the following validateChargePurchase call uses; a
                // ServiceException from the card check counts as not required.
                if (payFromSource.getLabel() != null  && PaymentDestValidator.isValidCardDest(payFromSource.getLabel())&& AppConfig.isCardSecurityRequired()) {
                    pinRequired = true;
                    purchase.setRegion(pinDetail.getCvv2());
                    purchase.setNotes(pinDetail.getExpireDate());
                } else {
                    pinRequired = false;
                }
            } catch (ServiceException e) {
                e.printStackTrace();
                pinRequired = false;
            }

        }


        purchase.setAddress(getSelectedAmount());
        // An empty phone field becomes null rather than an empty string.
        final String phoneNumber = phoneNumberInput.getText().length() > 0 ? phoneNumberInput.getText().toString() : null;
        purchase.setTaxCode(phoneNumber);
        purchase.setCardType(selectedOperator);
        boolean isTopup = useTopUpCharge;
        purchase.setActive(isTopup);

        return purchase;
    }

    private void setAmountAdapter(List<String> items) {
        // Amounts are formatted before reaching the adapter, and the same layout serves the closed
        // and dropdown views.
        ArrayAdapter<String> amountAdapter = new ArrayAdapter<>(getActivity(), R.layout.layout_simple_spinner_dropdown_item, formatItems(items));
        amountAdapter.setDropDownViewResource(R.layout.layout_simple_spinner_dropdown_item);
        amountSpinner.setAdapter(amountAdapter);
    }

    private void setContactImage(Bitmap contactImg) {
        // A null bitmap falls back to the default contact icon.
        if (contactImg != null) {
            contactImage.setImageBitmap(contactImg);
        } else {
            setDefaultContactImage();
        }
    }

    private void setDefaultContactImage() {
        contactImage.setImageResource(R.drawable.contact_icon);
    }

    private void updateOperatorBorders() {
        // Operators are matched by code, ignoring case. At most one border is visible, and
        // INVISIBLE keeps each tile's layout space.
        if (selectedOperator == null) {
            mciBorder.setVisibility(View.INVISIBLE);
            rtlBorder.setVisibility(View.INVISIBLE);
            mtnBorder.setVisibility(View.INVISIBLE);
            taliyaBorder.setVisibility(View.INVISIBLE);
        } else if (selectedOperator.getCode().equalsIgnoreCase(OperatorType.MCI.getCode())) {
            mciBorder.setVisibility(View.VISIBLE);
            rtlBorder.setVisibility(View.INVISIBLE);
            mtnBorder.setVisibility(View.INVISIBLE);
            taliyaBorder.setVisibility(View.INVISIBLE);
        } else if (selectedOperator.getCode().equalsIgnoreCase(OperatorType.MTN.getCode())) {
            mciBorder.setVisibility(View.INVISIBLE);
            rtlBorder.setVisibility(View.INVISIBLE);
            mtnBorder.setVisibility(View.VISIBLE);
            taliyaBorder.setVisibility(View.INVISIBLE);
        } else if (selectedOperator.getCode().equalsIgnoreCase(OperatorType.RTL.getCode())) {
            mciBorder.setVisibility(View.INVISIBLE);
            rtlBorder.setVisibility(View.VISIBLE);
            mtnBorder.setVisibility(View.INVISIBLE);
            taliyaBorder.setVisibility(View.INVISIBLE);
        } else if (selectedOperator.getCode().equalsIgnoreCase(OperatorType.TALIYA.getCode())) {
            mciBorder.setVisibility(View.INVISIBLE);
            rtlBorder.setVisibility(View.INVISIBLE);
            mtnBorder.setVisibility(View.INVISIBLE);
            taliyaBorder.setVisibility(View.VISIBLE);
        }
    }

    private void updateAmountList() {
        // Rebuilds the spinner adapter from the user's charge amount lists on each operator or
        // mode change; Taliya and top-up MTN or RTL get an empty list.
        List<String> items = new ArrayList<>();
        ContactLists list = AppState.getUserData().getChargeAmounts();
        if (selectedOperator != null) {
            // With an operator chosen, the touch listener passes every event through to the
            // spinner.
            amountSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            if (selectedOperator.getCode().equalsIgnoreCase(OperatorType.MCI.getCode())) {
                amountInput.setVisibility(View.GONE);
                amountSpinner.setVisibility(View.VISIBLE);
                // MCI always uses the spinner: getEmails in top-up mode, getAccountIbans
                // otherwise.
                items.addAll(useTopUpCharge ? list.getEmails() : list.getAccountIbans());
            } else if (selectedOperator.getCode().equalsIgnoreCase(OperatorType.MTN.getCode())) {
                if (!useTopUpCharge) {
                    amountInput.setVisibility(View.GONE);
                    amountSpinner.setVisibility(View.VISIBLE);
                    items.addAll(list.getCardNumbers());
                } else {
                    // Top-up MTN and RTL switch to the free amount field, cleared on each change.
                    amountInput.setVisibility(View.VISIBLE);
                    amountInput.setText("");
                    amountSpinner.setVisibility(View.GONE);
                }
            } else if (selectedOperator.getCode().equalsIgnoreCase(OperatorType.RTL.getCode())) {
                if (!useTopUpCharge) {
                    amountInput.setVisibility(View.GONE);
                    amountSpinner.setVisibility(View.VISIBLE);
                    items.addAll(list.getPhoneNumbers());
                } else {
                    amountInput.setVisibility(View.VISIBLE);
                    amountInput.setText("");
                    amountSpinner.setVisibility(View.GONE);
                }
            } else if (selectedOperator.getCode().equalsIgnoreCase(OperatorType.TALIYA.getCode())) {
                // no amount list for Taliya
            }
        } else {
            // Without an operator, the spinner swallows touches except the release, and on release
            // warns that the list is empty; in this branch the adapter is always empty.
            amountSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    boolean result = true;
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        result = false;
                        if (amountSpinner.getAdapter().getCount() == 0) {
                            showErrorRes(R.string.charge_purchase_empty_amount_list_error_message);
                        }
                    }
                    return result;
                }
            });
        }

        setAmountAdapter(items);
    }

    // BaseFragment implementation code
    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_charge_purchase;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_charge_purchase, container, false);

        // Arguments from newInstanceWithType fix the mode and lock the switch; this runs before
        // setupViews so the views are built for that mode.
        if (getArguments() != null && getArguments().getBoolean("chargePurchaseTypeChange")) {
            useTopUpCharge = getArguments().getBoolean("chargePurchaseType");
            typeLocked = true;
        }


        setupViews(rootView);
        return rootView;
    }

    public void showContact(ImageInfo contactInfo) {
        // The phone field is filled from the contact's getMimeType value.
        phoneNumberInput.setText(contactInfo.getMimeType());

        setContactImage(contactInfo.getImage());
    }

    /**
     * Full validation for the pay button: source, then PIN, then the built request. It overwrites
     * purchaseRequest and pinRequired.
     */
    public void prepareCharge() throws ServiceException {
        PaymentSourceFragment src = getPaymentSourceFragment();
        src.validateSource();
        PinDetailFragment pinDetail = getPinDetailFragment();
        pinDetail.validatePin();
        purchaseRequest = buildPurchase(src, pinDetail);
        PinValidator.validateChargePurchase(purchaseRequest, pinRequired);
    }

    /**
     * Same as prepareCharge, but checks the payment type instead of the PIN, for the OTP path.
     */
    public void prepareHarimCharge() throws ServiceException {
        PaymentSourceFragment src = getPaymentSourceFragment();
        src.validateSource();
        PinDetailFragment pinDetail = getPinDetailFragment();
        pinDetail.validatePaymentType();
        purchaseRequest = buildPurchase(src, pinDetail);
        PinValidator.validateChargePurchase(purchaseRequest, pinRequired);
    }

    // BaseFragment implementation code
    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public boolean handlesSuccessResult() {
        return true;
    }

    @Override
    public void onSuccessResult(String s) {
        super.onSuccessResult(s);
        final PaymentSourceFragment paymentSourceFragment = getPaymentSourceFragment();
        // The payment source fragment gets first chance at the string; only unconsumed input goes
        // to the views here.
        boolean processed = paymentSourceFragment.consumeInput(s);

        if (!processed) {
            // Focus picks the target, with the phone field before the amount field. With neither
            // focused, the PIN fragment's focused field gets it. Appending to the amount field
            // also runs its formatting watcher.
            EditText input = phoneNumberInput.hasFocus() ? phoneNumberInput : amountInput.hasFocus() ? amountInput : null;
            if (input != null) {
                String currentValue = phoneNumberInput.hasFocus() ? phoneNumberInput.getText().toString() : amountInput.getText().toString();
                input.setText(currentValue + s);
            } else {
                final PinDetailFragment pinDetailFragment = getPinDetailFragment();
                pinDetailFragment.appendToFocusedField(s);
            }
        }
    }
}
