/*
 * Collects the secrets that authorize a payment: an account PIN or token, or a card second PIN
 * with CVV2 and expiry date, plus optional settlement and payment identifiers. The static
 * factories pack the OTP service, payment type, transfer type and flags into the arguments bundle.
 * onCreateView reads them back, and initViews wires the fields before updateLayoutForPaymentType
 * shows either the account set or the card set. PaymentSourceFragment callbacks clear the inputs
 * and redo that layout. The host calls validatePin before reading values through the getters, and
 * the OTP button forwards to the listener given by setOtpListener, which must be set before the
 * button can be pressed.
 */
package app.pin;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AmountFormatter;
import app.util.AppState;
import app.config.AppConfig;
import app.model.AbstractPaymentSource;
import app.paymentsource.PaymentSourceFragment;
import app.service.PinValidator;
import app.transfer.ui.PaymentDestValidator;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.AuthenticationType;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.model.enums.TokenType;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.ui.widget.InputWatcher;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

import app.error2.ServiceException;

import app.persian.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PinDetailFragment extends Fragment
        implements PaymentSourceFragment.Listener {

    /**
     * Read from the arguments in onCreateView. It gates the CVV2, expiry and settlement fields in
     * both layouts, and the card-mode CVV2 and expiry checks in validateCardPin.
     */
    private boolean isTransferService = false;
    /**
     * Starts from the arguments and is rewritten by onSourceChanged. When true it forces CVV2 and
     * expiry to be shown and required even if the config allows skipping them.
     */
    private boolean isTransferServiceShetabi = false;
    private EditText accountPinInput;
    private EditText cardPin2Input;
    private EditText cvv2Input;
    private EditText expireYearInput;
    private EditText expireMonthInput;
    private EditText paymentIdInput;
    /**
     * Package-private and assigned only in onCreateView; the setup methods look views up through
     * it, so they must not run before the view exists.
     */
    View rootView;
    private EditText settlementIdInput;
    private LinearLayout otpLayout;
    private boolean hasMultiAuth;
    /**
     * Defaults to true; newTransferInstance passes false for SELF transfers, and the charge and
     * bill factories pass false too. When false, the account PIN field is hidden and an empty PIN
     * passes validation unless multi-auth is on.
     */
    private boolean hasAccountPin = true;
    /**
     * Taken from AppConfig.isDebugEnabled(); in account mode it switches the settlement field to
     * free text with letters and symbols.
     */
    private final boolean persianKeyboardEnabled = AppConfig.isDebugEnabled();
    /**
     * When set and the source is not Shetabi, CVV2 is neither shown nor checked, and getCvv2
     * returns a fixed string instead of field text.
     */
    private final boolean cvv2Skippable = AppConfig.isCvv2Skippable();
    private final boolean isShetabFlag = AppConfig.isShetabEnabled();
    private final boolean isBillPayment = AppConfig.isBillPaymentEnabled();
    private final boolean numericPinOnly = AppConfig.isNumericPinOnly();
    private final boolean isSmsOtpOnly = AppConfig.isSmsOtpOnly();
    private final boolean expireDateRequired = AppConfig.isExpireDateRequired();
    private TransferType2 transferType;
    private Spinner authSpinner;
    /**
     * onCreateView resets this to ACCOUNT before reading the arguments, and onPaymentTypeChanged
     * and onSourceChanged also overwrite it, so the value seen at validation is whichever of these
     * ran last.
     */
    private static PaymentType2 paymentType;
    /**
     * Set by newInstance and restored from the arguments in onCreateView, so each fragment keeps
     * the service it was created for.
     */
    private HarimOtpService otpType;
    /**
     * Set by newInstance and restored from the arguments in onCreateView, so each fragment keeps
     * the token type it was created for.
     */
    private TokenType pinType;
    /**
     * Rebuilt from the arguments in onCreateView; filled only when multi-auth is on.
     */
    private List<AuthenticationType> authTypes = new ArrayList<>();
    /**
     * Created only when hasMultiAuth is true, so getSelectedAuthType is usable only in that case.
     */
    private EnumDropdownAdapter authAdapter;
    private boolean isFromPaymentRequest;
    /**
     * Static, so the value set by newBillInstance stays in force for every fragment built later;
     * the other factories never change it.
     */
    private static Boolean harimOtpEnabled = Boolean.TRUE;

    /**
     * Must be set before the OTP button is clicked, since the click handler calls it without a
     * null check.
     */
    private OtpRequestListener otpListener;
    private OneTimePressButton otpButton;

    private RelativeLayout expireDateLayout;

    /**
     * Card or account mode comes from isCard. isTransferService is null, so the key is absent and
     * onCreateView reads false, which keeps the CVV2, expiry and settlement fields out of
     * validation; hasAccountPin is false, so an empty account PIN is accepted.
     */
    public static PinDetailFragment newChargeInstance(boolean isCard, boolean isShetabi) {
        return newInstance(HarimOtpService.HARIM_OTP_CHARGE, isCard ? PaymentType2.CARD : PaymentType2.ACCOUNT, null,
                isShetabi, null, null, null, Boolean.FALSE, null, Boolean.FALSE, null);
    }

    /**
     * Account mode with a PAYA transfer, so setupAccountPinMode shows the payment id field and
     * hides the settlement field; the account PIN is required and must be 4 characters because
     * multi-auth is off.
     */
    public static PinDetailFragment newNoCardPinInstance(boolean hasMultiAuth, List<AuthenticationType> authTypes) {
        return newInstance(HarimOtpService.HARIM_OTP_NOCARDPIN2_SERVICE, PaymentType2.ACCOUNT, Boolean.TRUE,
                Boolean.FALSE, TransferType2.PAYA, Boolean.FALSE, null, hasMultiAuth, authTypes, Boolean.TRUE, null);
    }

    public static PinDetailFragment newTransferInstance(PaymentType2 paymentType, boolean isTransferService,
                                                        boolean isShetabi, TransferType2 transferType,
                                                        boolean isFromPaymentRequestService, String settlementId, boolean hasMultiAuthentication, List<AuthenticationType> authenticationTypeList,
                                                        TokenType tokenType) {
        // transferType must be non-null here because equals is called on it; only SELF turns the
        // account PIN off.
        boolean hasAccountPin = !(transferType.equals(TransferType2.SELF));
        return newInstance(HarimOtpService.HARIM_OTP_TRANSFER, paymentType, isTransferService, isShetabi,
                transferType, isFromPaymentRequestService, settlementId, hasMultiAuthentication, authenticationTypeList, hasAccountPin, tokenType);
    }

    /**
     * Without multi-auth the spinner gets no adapter; setupAccountPinMode then keeps it hidden.
     */
    private void initAuthSpinner(View rootView) {
        authSpinner = rootView.findViewById(R.id.auth_types);
        if (hasMultiAuth) {
            authAdapter = new EnumDropdownAdapter(getActivity(), authTypes);
            authSpinner.setAdapter(authAdapter);
        }
    }

    /**
     * Wires focus hopping between the two expiry fields so the user can type year and month in one
     * go, in either order.
     */
    private void initExpireDateFields(View rootView) {
        expireDateLayout = rootView.findViewById(R.id.payment_expire_date_layout);
        expireYearInput = rootView.findViewById(R.id.payment_expire_date_year);
        expireMonthInput = rootView.findViewById(R.id.payment_expire_date_month);
        expireYearInput.setHint(getString(R.string.payments_expire_date_year_hint));
        expireMonthInput.setHint(getString(R.string.payments_expire_date_month_hint));

        expireYearInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            // s is the year field's full text, so parsing it fails on an empty field and that case
            // is swallowed. Typing "05" gives length 2 and value 5, so focus moves to the month
            // field; "00" parses to 0 and focus stays.
            public void onTextChanged(CharSequence s, int p2, int p3, int count) {
                try {
                    int value = Integer.parseInt(s.toString());
                    if (expireYearInput.getText().toString().length() == 2 && value != 0)
                        expireMonthInput.requestFocus();
                } catch (NumberFormatException e) {
                    //ignored to avoid empty string exception
                }
            }

            public void afterTextChanged(Editable p1) {
            }
        });
        expireMonthInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            // The month text must be two characters, parse to at most 12 and not be "00" before
            // focus jumps to the year; "07" jumps, while "13" or a single "7" stays put.
            public void onTextChanged(CharSequence s, int p2, int p3, int p4) {
                String month = expireMonthInput.getText().toString();
                try {
                    if (Integer.parseInt(s.toString()) <= 12 && month.length() == 2 && !month.equals("00"))
                        expireYearInput.requestFocus();
                } catch (NumberFormatException e) {
                    //ignored to avoid empty string exception
                }
            }

            public void afterTextChanged(Editable p1) {
            }
        });
    }

    /**
     * Must run after onCreateView has restored otpType, which it reads twice. The OTP row shows
     * only when the service supports it and the static switch is on; otherwise the row and its
     * progress circle are hidden.
     */
    private void initViews(View rootView) {
        initAuthSpinner(rootView);
        accountPinInput = rootView.findViewById(R.id.payment_account_pin);
        cardPin2Input = rootView.findViewById(R.id.card_pin2);
        cardPin2Input.setLongClickable(AppConfig.isPin2LongClickable());
        otpLayout = rootView.findViewById(R.id.btn_OTP_layout);
        if (otpType.isCardpin2WithHarimOTPsupport() && harimOtpEnabled) {
            otpLayout.setVisibility(View.VISIBLE);
            otpButton = rootView.findViewById(R.id.call_harim_btn);
            otpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otpListener.onHarimOtpRequested(otpType);
                }
            });
        } else {
            otpLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.progress_circle).setVisibility(View.GONE);
        }

        cvv2Input = rootView.findViewById(R.id.payment_cvv2);
        initExpireDateFields(rootView);
        settlementIdInput = rootView.findViewById(R.id.payment_settlementId);
        paymentIdInput = rootView.findViewById(R.id.payment_paymentId);
        // Performs the first layout pass; later passes come from the source and type callbacks.
        updateLayoutForPaymentType(otpType.isCardpin2WithHarimOTPsupport());
    }

    /**
     * Account mode. The hint follows a fixed priority: the token type's name when token types are
     * enabled and one was given, then the token hint with the spinner for multi-auth, and
     * otherwise the plain account PIN hint. Every card-only field is hidden.
     */
    private void setupAccountPinMode() {
        if (hasAccountPin) {
            accountPinInput.setVisibility(View.VISIBLE);
        } else {
            accountPinInput.setVisibility(View.GONE);
        }
        if (AppConfig.isTokenTypeEnabled() && pinType != null) {
            accountPinInput.setHint(pinType.getName());
            authSpinner.setVisibility(View.GONE);
        } else {
            if (hasMultiAuth) {
                accountPinInput.setHint(R.string.payments_pay_token_pin_hint);
                authSpinner.setVisibility(View.VISIBLE);
            } else {
                accountPinInput.setHint(R.string.payments_pay_account_pin_hint);
                authSpinner.setVisibility(View.GONE);
            }
        }

        cardPin2Input.setVisibility(View.GONE);
        cardPin2Input.setLongClickable(AppConfig.isPin2LongClickable());
        // Fetched again through rootView, so this also works when the method is called from a
        // callback rather than from initViews.
        otpLayout = rootView.findViewById(R.id.btn_OTP_layout);
        otpLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.progress_circle).setVisibility(View.GONE);
        cvv2Input.setVisibility(View.GONE);
        expireDateLayout.setVisibility(View.GONE);

        // Settlement id applies only to transfers of type SELF or ACCOUNT_TO_*, and not when the
        // PIN config is numeric-only. Because of the short-circuit, transferType is read only for
        // transfer services, so charge and OTP fragments never touch it.
        if (isTransferService && !numericPinOnly &&
                (transferType.equals(TransferType2.SELF) || transferType.equals(TransferType2.ACCOUNT_TO_ACCOUNT)
                        || transferType.equals(TransferType2.ACCOUNT_TO_CARD) || transferType.equals(TransferType2.ACCOUNT_TO_MOBILE))) {
            settlementIdInput.setVisibility(View.VISIBLE);
            // A settlement id passed by the factory is shown and locked against editing.
            if (!TextUtils.isEmpty(getArguments().getString("settlementId"))) {
                settlementIdInput.setText(getArguments().getString("settlementId"));
                settlementIdInput.setEnabled(false);
            }
            // Three input modes: free text with mixed scripts when the debug-backed switch is on
            // outside SMS mode and outside payment requests, digits only under SMS-OTP-only
            // config, and otherwise the default watcher.
            if (persianKeyboardEnabled && !AppState.isSmsMode() && !isFromPaymentRequest) {
                settlementIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                // Each layout pass adds another watcher, so a field can end up with several
                // watchers after repeated source or type changes.
                settlementIdInput.addTextChangedListener(new InputWatcher(InputWatcher.Mode.DIGIT_EN_FA_LETTER_SYMBOLE, settlementIdInput));
                settlementIdInput.setHint(R.string.payments_settlementId_description_hint);
            } else if (isSmsOtpOnly) {
                settlementIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                settlementIdInput.addTextChangedListener(new InputWatcher(InputWatcher.Mode.DIGIT, settlementIdInput));
            } else {
                settlementIdInput.addTextChangedListener(new InputWatcher(settlementIdInput));
            }
        } else {
            settlementIdInput.setVisibility(View.GONE);
        }
        // PAYA, SATNA and POL transfers take a payment id instead, prefilled and locked from the
        // same "settlementId" argument.
        if (isTransferService && (transferType.equals(TransferType2.PAYA) || transferType.equals(TransferType2.SATNA) || transferType.equals(TransferType2.POL))) {
            paymentIdInput.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getArguments().getString("settlementId"))) {
                paymentIdInput.setText(getArguments().getString("settlementId"));
                paymentIdInput.setEnabled(false);
            }
        } else {
            paymentIdInput.setVisibility(View.GONE);
        }
    }

    /**
     * Card mode: the second PIN is always shown, and the OTP row is rebuilt with the same
     * visibility rule as in initViews.
     */
    private void setupCardPinMode(boolean isCardpin2WithHarimOTPsupport) {
        cardPin2Input.setVisibility(View.VISIBLE);

        cardPin2Input.setLongClickable(AppConfig.isPin2LongClickable());

        otpLayout = rootView.findViewById(R.id.btn_OTP_layout);
        if (isCardpin2WithHarimOTPsupport && harimOtpEnabled) {
            otpLayout.setVisibility(View.VISIBLE);
            otpButton = rootView.findViewById(R.id.call_harim_btn);
            otpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otpListener.onHarimOtpRequested(otpType);
                }
            });
        } else {
            otpLayout.setVisibility(View.GONE);
        }

        accountPinInput.setVisibility(View.GONE);
        authSpinner.setVisibility(View.GONE);
        // Example: with cvv2Skippable on and a non-Shetabi transfer, both clauses are false and
        // CVV2 is hidden. A Shetabi source shows it when the Shetabi-card config is on, even
        // outside a transfer service.
        if ((isTransferService && (!cvv2Skippable || isTransferServiceShetabi)) ||
                (AppConfig.isShetabiCardEnabled() && isTransferServiceShetabi)) {
            cvv2Input.setVisibility(View.VISIBLE);
        } else {
            cvv2Input.setVisibility(View.GONE);
        }
        // The transfer clause mirrors the expiry condition in validateCardPin; the Shetabi-card
        // clause can show the fields without them being validated when isTransferService is false.
        if ((isTransferService && (expireDateRequired || isBillPayment ||
                ((isShetabFlag || cvv2Skippable || isSmsOtpOnly) && isTransferServiceShetabi)))
                || (AppConfig.isShetabiCardEnabled() && isTransferServiceShetabi)) {
            expireDateLayout.setVisibility(View.VISIBLE);
        } else {
            expireDateLayout.setVisibility(View.GONE);
        }

        // In card mode the settlement id is numeric only and appears for transfers when Shetab or
        // bill payment is enabled, regardless of the transfer type.
        if (isTransferService && (isShetabFlag || isBillPayment)) {
            settlementIdInput.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getArguments().getString("settlementId"))) {
                settlementIdInput.setText(getArguments().getString("settlementId"));
                settlementIdInput.setEnabled(false);
            }
            settlementIdInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            settlementIdInput.addTextChangedListener(new InputWatcher(InputWatcher.Mode.DIGIT, settlementIdInput));
        } else {
            settlementIdInput.setVisibility(View.GONE);
        }
        // The payment id never applies to card mode.
        paymentIdInput.setVisibility(View.GONE);
    }

    /**
     * Either a non-empty PIN passes the length check for its kind or a ServiceException is thrown.
     * getAccountPin returns null for empty text, which TextUtils.isEmpty also treats as empty.
     */
    private void validateAccountPin() throws ServiceException {
        // With a token type, PIN codes need exactly 4 characters and any other token needs 6;
        // "12345" with TokenType.PIN fails the length check.
        if (AppConfig.isTokenTypeEnabled() && pinType != null) {
            if (TextUtils.isEmpty(getAccountPin())) {
                if (pinType.getCode() == TokenType.PIN.getCode())
                    throw new ServiceException(R.string.empty_account_pin_error_message);
                else
                    throw new ServiceException(R.string.empty_token_pin_error_message);
            } else if (getAccountPin().length() != 4 && pinType.getCode() == TokenType.PIN.getCode()) {
                throw new ServiceException(R.string.account_pin_length_error_message);
            } else if (getAccountPin().length() != 6 && pinType.getCode() != TokenType.PIN.getCode()) {
                throw new ServiceException(R.string.account_token_length_error_message);
            }
        } else {
            // Without a token type, multi-auth wants 6 characters and a plain account PIN wants 4.
            // When neither multi-auth nor hasAccountPin applies, an empty value passes and a
            // non-empty one is not checked at all.
            if (TextUtils.isEmpty(getAccountPin())) {
                if (hasMultiAuth)
                    throw new ServiceException(R.string.empty_token_pin_error_message);
                else if (hasAccountPin)
                    throw new ServiceException(R.string.empty_account_pin_error_message);
            } else if (hasMultiAuth) {
                if (getAccountPin().length() != 6)
                    throw new ServiceException(R.string.account_token_length_error_message);
            } else if (hasAccountPin && getAccountPin().length() != 4)
                throw new ServiceException(R.string.account_pin_length_error_message);
        }
    }

    /**
     * The second PIN is always checked first, and any ServiceException from PinValidator
     * propagates unchanged. CVV2 and expiry are checked only for transfer services.
     */
    private void validateCardPin() throws ServiceException {
        PinValidator.validateCardPin2(getCardPin2());
        if (isTransferService) {

            // Same condition that makes the CVV2 field visible for transfers; fewer than 4
            // characters is rejected, so "123" fails the length check.
            if (!cvv2Skippable || isTransferServiceShetabi) {
                String cvv2 = null;
                if (cvv2Input.getText().length() > 0) cvv2 = cvv2Input.getText().toString();

                if (TextUtils.isEmpty(cvv2)) {
                    throw new ServiceException(R.string.empty_card_cvv2_error_message);
                } else if (cvv2.length() < 4) {
                    throw new ServiceException(R.string.card_cvv2_length_error_message);
                }
            }
            if (expireDateRequired || isBillPayment ||
                    ((isShetabFlag || cvv2Skippable || isSmsOtpOnly) && isTransferServiceShetabi)) {
                String year = expireYearInput.getText().toString();
                String month = expireMonthInput.getText().toString();
                // The month is zero-padded to two digits: year "05" and month "7" give "0507".
                // When both fields are empty the result is "" and the emptiness error fires; year
                // "5" and month "12" give "512", which fails the length check.
                String expireDate = year + (month.length() == 1 ? "0" + month : month);

                if (TextUtils.isEmpty(expireDate)) {
                    throw new ServiceException(R.string.empty_card_expire_date_error_message);
                } else if (expireDate.length() < 4) {
                    throw new ServiceException(R.string.card_expire_date_length_error_message);
                } else if (!AmountFormatter.isValidExpireDate(expireDate)) {
                    throw new ServiceException(R.string.card_expire_date_format_error_message);
                }
            }
        }
    }

    /**
     * Any payment type other than ACCOUNT or CARD leaves the layout as it was.
     */
    private void updateLayoutForPaymentType(boolean isCardpin2WithHarimOTPsupport) {
        if (getPaymentType().equals(PaymentType2.ACCOUNT)) {
            setupAccountPinMode();
        } else if (getPaymentType().equals(PaymentType2.CARD)) {
            setupCardPinMode(isCardpin2WithHarimOTPsupport);
        }
    }

    /**
     * Only the text is reset; a field disabled by a prefilled settlement id stays disabled.
     */
    private void clearInputs() {
        accountPinInput.setText("");
        cardPin2Input.setText("");
        cvv2Input.setText("");
        expireYearInput.setText("");
        expireMonthInput.setText("");
        settlementIdInput.setText("");
        paymentIdInput.setText("");
    }

    /**
     * Optional arguments are written to the bundle only when non-null, so onCreateView falls back
     * to its defaults for the missing keys. The payment type also goes into a static field, which
     * makes the last built fragment decide it for all instances.
     */
    private static PinDetailFragment newInstance(@NonNull HarimOtpService service, @Nullable PaymentType2 paymentType2,
                                                 @Nullable Boolean isTransferService, @Nullable Boolean isTransferServiceShetabi,
                                                 TransferType2 transferType2, Boolean isFromPaymentRequestService, String settlementId,
                                                 Boolean hasMultiAuthtication, List<AuthenticationType> authenticationTypeList, Boolean hasAccountPin, TokenType pinType) {
        PinDetailFragment fragment = new PinDetailFragment();
        Bundle bundle = new Bundle();
        if (paymentType2 != null) {
            bundle.putSerializable("paymentTypeEnum", paymentType2);
            paymentType = paymentType2;
        }
        if (isTransferService != null)
            bundle.putSerializable("isTransferService", isTransferService);
        if (isTransferServiceShetabi != null)
            bundle.putSerializable("isTransferServiceShetabi", isTransferServiceShetabi);
        if (transferType2 != null)
            bundle.putSerializable("transferTypeEnum", transferType2);
        if (isFromPaymentRequestService != null)
            bundle.putSerializable("isFromPaymentRequestService", isFromPaymentRequestService);
        if (!TextUtils.isEmpty(settlementId))
            bundle.putString("settlementId", settlementId);
        if (hasMultiAuthtication != null) {
            bundle.putBoolean("hasMultiAuthentication", hasMultiAuthtication);
            // The list is cast to Serializable, so callers with multi-auth must pass a
            // serializable list; null is stored as is.
            bundle.putSerializable("authenticationTypeList", (Serializable) authenticationTypeList);
        }

        if (hasAccountPin != null)
            bundle.putBoolean("hasAccountPin", hasAccountPin);

        // The service and pinType are always written, and pinType may be null, which onCreateView
        // reads back as null.
        bundle.putSerializable("harimOtpService", service);
        bundle.putSerializable("pinType", pinType);
        fragment.setArguments(bundle);
        // Also set directly so the instance holds them before onCreateView, which restores them
        // from the bundle.
        fragment.otpType = service;
        fragment.pinType = pinType;
        return fragment;
    }

    /**
     * Passes no payment type, so the static type keeps its last value until onCreateView, which
     * then finds no key and falls back to ACCOUNT.
     */
    public static PinDetailFragment newOtpInstance(@NonNull HarimOtpService service) {
        return newInstance(service, null, null, null, null, null, null, Boolean.FALSE, null, Boolean.TRUE, null);
    }

    public static PinDetailFragment newBillInstance(PaymentType2 paymentType, Boolean otpEnabled, Boolean isShetabi) {
        // Writes the static switch, which affects every later fragment's OTP row, not only this
        // one.
        harimOtpEnabled = otpEnabled;
        // isTransferService is absent, so in card mode only the second PIN is validated; the
        // Shetabi flag still affects which fields are shown.
        return newInstance(HarimOtpService.HARIM_OTP_BILL, paymentType, null, isShetabi, null, null, null,
                Boolean.FALSE, null, Boolean.FALSE, null);
    }

    /**
     * Returns "-" for an empty field rather than an empty string.
     */
    public String getPaymentId() {
        return paymentIdInput.getText().length() > 0 ? paymentIdInput.getText().toString() : "-";
    }

    public PaymentType2 getPaymentType() {
        return paymentType;
    }

    /**
     * Returns "-" for an empty field rather than an empty string.
     */
    public String getSettlementId() {
        return settlementIdInput.getText().length() > 0 ? settlementIdInput.getText().toString() : "-";
    }

    @Override
    public void onPaymentTypeChanged(PaymentType2 paymentTypeEnum) {
        clearInputs();
        paymentType = paymentTypeEnum != null ? paymentTypeEnum : PaymentType2.ACCOUNT;
        updateLayoutForPaymentType(otpType.isCardpin2WithHarimOTPsupport());
    }

    /**
     * Lets an on-screen keypad type into whichever field has focus, checked in a fixed order. It
     * returns false for an empty value or when no field is focused. setText fires the expiry
     * watchers, so appending a year's second digit can move focus to the month.
     */
    public boolean appendToFocusedField(@NonNull String value) {
        if (!TextUtils.isEmpty(value)) {
            if (accountPinInput.hasFocus()) {
                accountPinInput.setText(accountPinInput.getText() + value);
                return true;
            } else if (cardPin2Input.hasFocus()) {
                cardPin2Input.setText(cardPin2Input.getText() + value);
                return true;
            } else if (cvv2Input.hasFocus()) {
                cvv2Input.setText(cvv2Input.getText() + value);
                return true;
            } else if (expireYearInput.hasFocus()) {
                expireYearInput.setText(expireYearInput.getText() + value);
                return true;
            } else if (expireMonthInput.hasFocus()) {
                expireMonthInput.setText(expireMonthInput.getText() + value);
                return true;
            } else if (settlementIdInput.hasFocus()) {
                settlementIdInput.setText(settlementIdInput.getText() + value);
                return true;
            } else if (paymentIdInput.hasFocus()) {
                paymentIdInput.setText(paymentIdInput.getText() + value);
                return true;
            }
        }
        return false;
    }

    public void setOtpListener(OtpRequestListener otpListener) {
        this.otpListener = otpListener;
    }

    /**
     * A null payment type is rejected; any type other than ACCOUNT or CARD passes without checks.
     */
    public void validatePin() throws ServiceException {
        if (getPaymentType() == null) {
            throw new ServiceException(R.string.empty_account_or_card_pin_error_message);
        } else if (getPaymentType().equals(PaymentType2.ACCOUNT)) {
            validateAccountPin();
        } else if (getPaymentType().equals(PaymentType2.CARD)) {
            validateCardPin();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; setup code reads views through rootView.
        rootView = inflater.inflate(R.layout.fragment_pin_detail, container, false);
        // Reset so that arguments without a payment type default to ACCOUNT.
        paymentType = PaymentType2.ACCOUNT;
        if (getArguments() != null) {
            if (getArguments().getSerializable("paymentTypeEnum") != null)
                paymentType = (PaymentType2) getArguments().getSerializable("paymentTypeEnum");
            // getBoolean supplies defaults for keys the factory left out because their values were
            // null.
            isTransferService = getArguments().getBoolean("isTransferService", false);
            isTransferServiceShetabi = getArguments().getBoolean("isTransferServiceShetabi", false);
            isFromPaymentRequest = getArguments().getBoolean("isFromPaymentRequestService", false);
            transferType = (TransferType2) getArguments().getSerializable("transferTypeEnum");

            hasMultiAuth = getArguments().getBoolean("hasMultiAuthentication", false);
            authTypes = new ArrayList<>();
            if (hasMultiAuth) {
                // When multi-auth is on, the list must be present, since addAll is called on it.
                List<AuthenticationType> authenticationTypes = (List<AuthenticationType>) getArguments().getSerializable("authenticationTypeList");
                authTypes.addAll(authenticationTypes);
            }

            hasAccountPin = getArguments().getBoolean("hasAccountPin", true);
            // Overwrites otpType only when the key is set; newInstance always writes it.
            if (getArguments().getSerializable("harimOtpService") != null)
                otpType = (HarimOtpService) getArguments().getSerializable("harimOtpService");
            pinType = (TokenType) getArguments().getSerializable("pinType");
        }
        initViews(rootView);

        return rootView;
    }

    /**
     * Only checks that a payment type is set; no field values are checked.
     */
    public void validatePaymentType() throws ServiceException {
        if (getPaymentType() == null) {
            throw new ServiceException(R.string.empty_account_or_card_pin_error_message);
        }
    }

    @Override
    public void onSourceChanged(AbstractPaymentSource paymentSource) {
        clearInputs();
        try {
            if (paymentType == null) {
                paymentType = PaymentType2.ACCOUNT;
                isTransferServiceShetabi = false;
            } else if (paymentSource != null && paymentSource.getPaymentType() != null) {
                if (paymentSource.getPaymentType().equals(PaymentType2.CARD) &&
                        paymentSource.getLabel() != null && AppConfig.isShetabiCardEnabled() &&
                        PaymentDestValidator.isValidCardDest(paymentSource.getLabel())) {
                    isTransferServiceShetabi = true;
                    paymentType = PaymentType2.CARD;
                } else {
                    isTransferServiceShetabi = false;
                }
            } else {
                isTransferServiceShetabi = false;
            }

            updateLayoutForPaymentType(otpType.isCardpin2WithHarimOTPsupport());
        } catch (ServiceException e) {
            e.printStackTrace();
            isTransferServiceShetabi = false;
        }
    }

    /**
     * Returns null, not "", for an empty field; validateAccountPin relies on TextUtils.isEmpty
     * treating both alike.
     */
    public String getAccountPin() {
        return accountPinInput.getText().length() > 0 ? accountPinInput.getText().toString() : null;
    }

    /**
     * Uses the spinner's current position to index the adapter, which exists only in multi-auth
     * mode.
     */
    public AuthenticationType getSelectedAuthType() {
        return authAdapter.getItem(authSpinner.getSelectedItemPosition());
    }

    public String getCardPin2() {
        return cardPin2Input.getText().length() > 0 ? cardPin2Input.getText().toString() : null;
    }

    /**
     * When CVV2 is skippable and the source is not Shetabi, a fixed string replaces the field.
     * Otherwise the raw text is returned, possibly empty.
     */
    public String getCvv2() {
        return cvv2Skippable && !isTransferServiceShetabi ? "1111" : cvv2Input.getText().toString();
    }

    /**
     * Uses the same condition as the expiry check in validateCardPin but without requiring a
     * transfer service, and applies the same month padding.
     */
    public String getExpireDate() {
        if (expireDateRequired || isBillPayment ||
                ((isShetabFlag || cvv2Skippable || isSmsOtpOnly) && isTransferServiceShetabi)) {
            String year = expireYearInput.getText().toString();
            String month = expireMonthInput.getText().toString();
            return year + (month.length() == 1 ? "0" + month : month);
        }
        // no expiry date is entered: derive a four digit value from today's date
        String currentDate = DateFormatter.formatDate(System.currentTimeMillis()).replaceAll("/", "");
        // With the slashes removed, an eight-character result keeps characters 2 to 5 and a
        // six-character result keeps its first four. Any other length is returned whole.
        if (currentDate.length() == 8) {
            currentDate = currentDate.substring(2, 6);
        } else if (currentDate.length() == 6) {
            currentDate = currentDate.substring(0, 4);
        }
        return currentDate;
    }

    /**
     * Implemented by the host to start the OTP flow; the fragment passes its own otpType, fixed at
     * creation.
     */
    public interface OtpRequestListener {
        void onHarimOtpRequested(@NonNull HarimOtpService service);
    }
}
