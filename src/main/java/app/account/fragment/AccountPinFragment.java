/*
 * Collects input either for changing an account PIN or, in forget mode, for retrieving one with a
 * card number and card PIN, then validates it and hands a BankDetails request to the next screen.
 * onCreateView binds the views and wires the card-number formatter, the forget switch, the
 * optional Harim OTP button and the confirm button. isForgetPass, set by the switch, decides which
 * layouts show, which checks run and how buildPinRequest fills the request. On confirm, submitPin
 * runs first to validate and build pinRequest, which submitForgetPin or submitChangePin then
 * passes on, while onResend stops the countdown that requestHarimOtp started.
 */
package app.account.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.ActivationInfo;
import app.model.BankDetails;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;
import app.util.AppState;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

/**
 * A fragment containing logic to initialize account pin report.
 */

public class AccountPinFragment extends BaseFragment implements BaseActivity.ResendListener {

    /**
     * Set from the arguments in onCreateView only when a non-empty code was passed; otherwise it
     * stays null and buildPinRequest copies null into the change request.
     */
    private String accountCode;
    /**
     * Rebuilt on every confirm by buildPinRequest, then read by the mode-specific validator and
     * the navigation call.
     */
    private BankDetails pinRequest;
    /**
     * Shown at the top of the screen and copied into the forget-mode request.
     */
    private String accountDisplayNumber;
    /**
     * Bundle key shared by createInstance and onCreateView.
     */
    private static final String ACCOUNT_CODE = "accountCodeData";
    /**
     * Starts false, so the change-PIN layouts show first; only the forget switch changes it.
     */
    private boolean isForgetPass = false;
    private LinearLayout getPassLayout;
    private LinearLayout changePassLayout;
    private LinearLayout newPassLayout;
    private EditText cardNumberInput;
    private EditText cardPinInput;
    private EditText currentPinInput;
    private EditText newPinInput;
    private EditText confirmPinInput;
    private OneTimePressButton callHarimButton;
    private LinearLayout otpLayout;
    /**
     * Last card-number text seen by the watcher, which lets it recognise the re-entry caused by
     * its own setText.
     */
    private String lastCardNumber = "";
    /**
     * Started by requestHarimOtp and cancelled by onResend.
     */
    CountDownTimer otpTimer;

    /**
     * Paired with onSuccessResult below, which consumes the delivered result text.
     */
    @Override
    public boolean handlesSuccessResult() {
        return true;
    }

    /**
     * Validates the card number, starts the countdown on the activity's progress circle, and opens
     * the terms screen with an ActivationInfo carrying the card digits and the account-PIN OTP
     * transaction type. If validation throws, no timer starts, the one-time-press button is reset
     * so it can be pressed again, and a fixed parameter error is shown rather than the exception's
     * own message.
     */
    private void requestHarimOtp() {
        try {
            // Dashes in the displayed text are removed both here and for the request, so
            // "1234-5678" is checked and sent as "12345678".
            PinValidator.validateCardNumber(cardNumberInput.getText().toString().replaceAll("-", ""),false,true);
            otpTimer = MessageDialogs.startOtpCountdown((ProgressBar) getActivity().findViewById(R.id.progress_circle));
            ActivationInfo activationInfo = new ActivationInfo(cardNumberInput.getText().toString().replaceAll("-", ""), null, HarimOtpService.HARIM_OTP_GET_ACCPIN.getTransactionType1());
            BankingFacade.openTerms(getActivity(), activationInfo);
        } catch (ServiceException e) {
            ((OneTimePressButton) getActivity().findViewById(R.id.call_harim_btn)).reset();
            e.printStackTrace();
            showErrorRes(R.string.harim_params);
        }
    }

    /**
     * Appends the result to whichever of the five inputs has focus, tested in the order below; an
     * empty or null result, or no focused input, leaves every field unchanged. Appending to the
     * card number field also runs its formatting watcher.
     */
    @Override
    public void onSuccessResult(String result) {
        super.onSuccessResult(result);
        if (!TextUtils.isEmpty(result)) {
            if (cardNumberInput.hasFocus()) {
                cardNumberInput.setText(cardNumberInput.getText() + result);
            } else if (cardPinInput.hasFocus()) {
                cardPinInput.setText(cardPinInput.getText() + result);
            } else if (currentPinInput.hasFocus()) {
                currentPinInput.setText(currentPinInput.getText() + result);
            } else if (newPinInput.hasFocus()) {
                newPinInput.setText(newPinInput.getText() + result);
            } else if (confirmPinInput.hasFocus()) {
                confirmPinInput.setText(confirmPinInput.getText() + result);
            }
        }
    }

    /**
     * Factory method that will create an instance of {@code AccountPinFragment} and apply a series of parameters to.
     *
     * @param accountCode the Account code
     * @return the created {@code AccountPinFragment} instance
     */
    public static AccountPinFragment createInstance(String accountCode) {
        AccountPinFragment fragment = new AccountPinFragment();
        Bundle args = new Bundle();
        // onCreateView reads this value back under the same key.
        args.putString(ACCOUNT_CODE, accountCode);
        fragment.setArguments(args);
        return fragment;
    }

    private void clearInputs() {
        // Clearing the card number field fires its watcher, which returns early on empty text.
        cardNumberInput.setText("");
        cardPinInput.setText("");
        currentPinInput.setText("");
        newPinInput.setText("");
        confirmPinInput.setText("");
    }

    /**
     * Call when we are changing "forget password" toggle to ensure that layout are correctly toggled.
     */
    private void updatePassLayoutVisibility() {
        // Forget mode shows only the card layout; change mode shows both the current-PIN and
        // new-PIN layouts.
        if (isForgetPass) {
            getPassLayout.setVisibility(View.VISIBLE);
            changePassLayout.setVisibility(View.GONE);
            newPassLayout.setVisibility(View.GONE);
        } else {
            getPassLayout.setVisibility(View.GONE);
            changePassLayout.setVisibility(View.VISIBLE);
            newPassLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_pin, container, false);

        TextView accountNumberView = (TextView) view.findViewById(R.id.account_pin_account_number);
        // The lookup runs only for a non-empty code, and its result is dereferenced directly, so
        // the code must match an account known to the account controller.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(AccountPinFragment.ACCOUNT_CODE))) {
            accountCode = getArguments().getString(AccountPinFragment.ACCOUNT_CODE);
            accountDisplayNumber = AppState.getAccountController().findAccountByCode(accountCode).getAccountNumber();
            accountNumberView.setText(accountDisplayNumber);
        }

        //Handle visibility layout
        getPassLayout = (LinearLayout) view.findViewById(R.id.account_pin_get_pass_layout);

        cardNumberInput = (EditText) view.findViewById(R.id.account_pin_card_number);
        // Reformats the card number as it is typed and keeps the cursor at the end.
        cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cardNumberInput.getText().length() == 0) {
                    // Avoid the overhead of formatting if the value is cleared.
                    return;
                }

                String currentCardNumber = cardNumberInput.getText().toString();

                // If the value equals the last formatted value, skip formatting as it is already done.
                if (currentCardNumber.equalsIgnoreCase(lastCardNumber)) {
                    return;
                } else {
                    // Store the account number of the last iteration.
                    lastCardNumber = currentCardNumber;
                }

                // setText re-enters onTextChanged; the lastCardNumber check above ends the loop
                // once a pass sees the same text it stored on the pass before, that is, once
                // formatting no longer changes the string.
                cardNumberInput.setText(AmountFormatter.formatCardNumber(cardNumberInput.getText().toString()));

                // setText resets the selection, so the cursor is put back at the end for continued
                // typing.
                cardNumberInput.setSelection(cardNumberInput.getText().length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cardPinInput = (EditText) view.findViewById(R.id.card_pin2);
        // Long press on the card PIN field, and with it the copy and paste menu, follows the
        // app-wide setting.
        if (AppConfig.isLongClickEnabled())
            cardPinInput.setLongClickable(true);
        else
            cardPinInput.setLongClickable(false);

        // Showing the pin2 textbox with or without Harim OTP textbox
        otpLayout = (LinearLayout) view.findViewById(R.id.btn_OTP_layout);
        // When the OTP option is supported, the fragment registers with the host activity, which
        // must be a BaseActivity, for resend callbacks and wires the OTP button; otherwise
        // callHarimButton stays null.
        if (HarimOtpService.HARIM_OTP_CARD_ELRATIX.isCardpin2WithHarimOTPsupport()) {
            ((BaseActivity) getActivity()).setResendListener(this);
            otpLayout.setVisibility(View.VISIBLE);

            callHarimButton = (OneTimePressButton) view.findViewById(R.id.call_harim_btn);
            callHarimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestHarimOtp();
                }
            });
        } else {
            otpLayout.setVisibility(View.GONE);
        }

        newPassLayout = (LinearLayout) view.findViewById(R.id.account_pin_new_pass_layout);
        newPinInput = (EditText) view.findViewById(R.id.account_pin_new_pass);
        confirmPinInput = (EditText) view.findViewById(R.id.account_pin_new_pass_confirm);
        changePassLayout = (LinearLayout) view.findViewById(R.id.account_pin_change_pass_layout);
        currentPinInput = (EditText) view.findViewById(R.id.account_pin_current_pass);
        // Runs only after all three layouts are bound, since it touches each; with isForgetPass
        // still false it shows the change-PIN layouts.
        updatePassLayoutVisibility();

        //Handle toggle value,with help of switch
        Switch forgetPinSwitch = (Switch) view.findViewById(R.id.account_forget_pass_switch);
        forgetPinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inputs are cleared before the mode changes, so values typed for one mode are
                // never read into the other mode's request.
                clearInputs();
                isForgetPass = isChecked;
                updatePassLayoutVisibility();
            }
        });

        //Handle logic of report's confirm button
        Button confirmBtn = (Button) view.findViewById(R.id.account_pin_confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitPin validates and builds pinRequest; if it throws, neither navigation call
                // runs and the exception's error resource is shown.
                try {
                    submitPin();
                    if (isForgetPass)
                        submitForgetPin();
                    else
                        submitChangePin();
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });

        return view;
    }

    /**
     * Forget mode puts the account display number into the bic field, the dash-stripped card
     * number into the account number field and the card PIN into the bank name field. Change mode
     * puts the account code, current PIN and new PIN into the branch name, sort code and country
     * fields; the confirm PIN is not copied, because validateInputs has already compared it.
     */
    private void buildPinRequest() {
        pinRequest = new BankDetails();

        if (isForgetPass) {
            pinRequest.setBic(accountDisplayNumber);
            pinRequest.setAccountNumber(cardNumberInput.getText().toString().replaceAll("-", ""));
            pinRequest.setBankName(cardPinInput.getText().toString());
        } else {
            pinRequest.setBranchName(accountCode);
            pinRequest.setSortCode(currentPinInput.getText().toString());
            pinRequest.setCountry(newPinInput.getText().toString());
        }
    }

    /**
     * Only change mode is checked here, in order: empty confirm, confirm shorter than four
     * characters, then a case-insensitive mismatch with the new PIN. For example, new "1234" with
     * confirm "123" fails the length check before any comparison; forget-mode input is left to
     * validateCardPin2Request.
     */
    private void validateInputs() throws ServiceException {
        if (!isForgetPass) {
            if (confirmPinInput.length() == 0) {
                throw new ServiceException(R.string.empty_account_confirm_new_pin_error_message);
            } else if (confirmPinInput.length() < 4) {
                throw new ServiceException(R.string.account_pin_confirm_new_pin_length_error_message);
            } else if (newPinInput.getText().length() > 0 && confirmPinInput.getText().length() > 0
                    && !newPinInput.getText().toString().equalsIgnoreCase(confirmPinInput.getText().toString()))
                throw new ServiceException(R.string.new_account_pin_and_confirm_account_pin_do_not_match_error_message);
        }
    }

    /**
     * Inputs are validated before the request is built, then the mode-specific validator checks
     * the built request; the first ServiceException stops the chain.
     */
    public void submitPin() throws ServiceException {
        validateInputs();
        buildPinRequest();
        if (isForgetPass)
            PinValidator.validateCardPin2Request(pinRequest);
        else
            PinValidator.validateAccountPinChange(pinRequest);
    }

    /**
     * Uses the pinRequest left by the preceding submitPin call.
     */
    private void submitChangePin() {
        BankingFacade.openBeneficiaryOption(getActivity(), pinRequest);
    }

    private void submitForgetPin() {
        // Same contract as submitChangePin, for the forget-mode request.
        BankingFacade.openBeneficiaryDetail(getActivity(), pinRequest);
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_account_pin;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }


    /**
     * Expects otpTimer to have been set by an earlier requestHarimOtp; cancels it and resets the
     * progress circle to empty.
     */
    @Override
    public void onResend() {
        otpTimer.cancel();
        ((ProgressBar)getActivity().findViewById(R.id.progress_circle)).setProgress(0);
    }
}
