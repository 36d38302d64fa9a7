/*
 * Screen that reads a gift card number and a PIN, validates them and opens a balance request.
 * Where card-gift push OTP is supported, it also lets the user request an OTP first. Text typed in
 * the card field is reformatted as the user types, and lastCardNumber stops that reformatting from
 * looping. The confirm button builds balanceRequest, validates it through requestBalance and then
 * hands it to BankingFacade. The OTP button starts otpTimer before opening the terms step.
 * onResend, reached through the activity's resend listener, cancels that same timer, so the two
 * share its state.
 */
package giftcard.balance;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.ActivationInfo;
import app.model.SessionInfo;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.util.AmountFormatter;

public class GiftCardBalanceFragment extends BaseFragment implements BaseActivity.ResendListener {


    /**
     * Set by requestBalance and read right after by the confirm click handler. It is null until
     * the first confirm.
     */
    private SessionInfo balanceRequest;
    private EditText pinEditText;
    private EditText cardNumberEditText;
    /**
     * Instance of the Call Harim button.
     */
    private OneTimePressButton callHarimButton;
    /**
     * The After OTP push layout.
     */
    private LinearLayout otpLayout;
    /**
     * Countdown of the pending OTP request.
     */
    CountDownTimer otpTimer;
    /**
     * Last entered CardNumber in edit text.
     */
    private String lastCardNumber = "";
    // Required default constructor
    public GiftCardBalanceFragment() {
    }

    //------------------------------------------------------------------------------------------------------------------
    // Factory method
    //------------------------------------------------------------------------------------------------------------------

    public static GiftCardBalanceFragment newInstance() {
        // The fragment takes no arguments, so an empty Bundle is attached.
        GiftCardBalanceFragment fragment = new GiftCardBalanceFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    //------------------------------------------------------------------------------------------------------------------
    // BaseFragment implementation
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_card_balance, container, false);

        setupViews(view);

        return view;
    }

    //------------------------------------------------------------------------------------------------------------------

    private void setupViews(View view) {

        cardNumberEditText = (EditText) view.findViewById(R.id.gift_card_number);
        cardNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text returns early and leaves lastCardNumber unchanged, so clearing the
                // field does not trigger formatting.
                if (cardNumberEditText.getText().length() == 0) {
                    return;
                }
                String str = cardNumberEditText.getText().toString();
                // The setText below re-enters this callback. Returning when the text matches the
                // last seen value ends that recursion once the formatter gives back the text it
                // was given.
                if (str.equalsIgnoreCase(lastCardNumber)) {
                    return;
                } else {
                    lastCardNumber = str;
                }
                // Replacing the text moves the caret, so the next line puts it back at the end for
                // further typing.
                cardNumberEditText.setText(AmountFormatter.formatGiftCardNumber(cardNumberEditText.getText().toString()));
                cardNumberEditText.setSelection(cardNumberEditText.getText().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        pinEditText = (EditText) view.findViewById(R.id.card_pin2);
        // Long-press on the PIN field follows the app-wide setting.
        if (AppConfig.isLongClickEnabled()) {
            pinEditText.setLongClickable(true);
        } else {
            pinEditText.setLongClickable(false);
        }
        otpLayout = (LinearLayout) view.findViewById(R.id.btn_OTP_layout);
        /*
          Called when a Push OTP is supported.
         */
        if (HarimOtpService.HARIM_OTP_CARDGIFT.isCardpin2WithHarimOTPsupport()) {

            ((BaseActivity) getActivity()).setResendListener(this);
            // The OTP controls are shown only in this branch, after the fragment has registered
            // with the activity as its resend listener.
            otpLayout.setVisibility(View.VISIBLE);
            callHarimButton = (OneTimePressButton) view.findViewById(R.id.call_harim_btn);
            callHarimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    submitOtpRequest();

                }
            });

        } else {
            // Without push OTP support the OTP row stays hidden and callHarimButton is never
            // looked up, so it stays null.
            otpLayout.setVisibility(View.GONE);
        }

        Button confirmButton = (Button) view.findViewById(R.id.gift_card_balance_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openRequest is reached only if requestBalance did not throw. A validation
                // failure shows the exception's own message resource instead.
                try {
                    requestBalance();
                    BankingFacade.openRequest(getActivity(), balanceRequest);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    private SessionInfo buildBalanceRequest() {
        // The PIN text goes into the device id, and the card number with every dash removed goes
        // into the session id. For example, '1234-5678-9012' is sent as '123456789012'.
        SessionInfo request = new SessionInfo();
        request.setDeviceId(pinEditText.getText().toString());
        String str = cardNumberEditText.getText().toString();
        str = str.replaceAll("-", "");
        request.setSessionId(str);
        return request;
    }

    // Actions
    public void requestBalance() throws ServiceException {
        // Stored in the field before validation, so the click handler can pass the same object on.
        balanceRequest = buildBalanceRequest();

        // validate data
        PinValidator.validateGiftCardWithPin2(balanceRequest);
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_gift_card_balance;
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

    @Override
    public void onSuccessResult(String resultData) {
        super.onSuccessResult(resultData);
        // Empty results are ignored. Otherwise the text is appended to whichever of the two fields
        // has focus, and to neither if none does.
        if (!TextUtils.isEmpty(resultData)) {
            // Appending to the card field also fires the text watcher, so the result is
            // reformatted like typed input.
            if (cardNumberEditText.hasFocus()) {
                cardNumberEditText.setText(cardNumberEditText.getText() + resultData);

            } else if (pinEditText.hasFocus()) {

                pinEditText.setText(pinEditText.getText() + resultData);
            }
        }
    }

    /*
        Func Name : submitOtpRequest()
        Arguments : Nothing
        Return Value : Nothing
        Functionality : Submit To Push OTP
         */
    private void submitOtpRequest() {

        try {


            // The card number is checked without its dashes. If this throws, no timer is started
            // and the terms screen is not opened.
            PinValidator.validateCardNumber(cardNumberEditText.getText().toString().replaceAll("-", ""), false, true);

            // start the OTP timer
            otpTimer = MessageDialogs.startOtpCountdown((ProgressBar) getActivity().findViewById(R.id.progress_circle));

            // The same dash-stripped card number goes into the activation info, together with the
            // card-gift transaction type.
            ActivationInfo activationInfo = new ActivationInfo(cardNumberEditText.getText().toString().replaceAll("-", ""), null,
                    HarimOtpService.HARIM_OTP_CARDGIFT.getTransactionType1());
            BankingFacade.openTerms(getActivity(), activationInfo);

        } catch (ServiceException e) {
            ((OneTimePressButton) getActivity().findViewById(R.id.call_harim_btn)).reset();
            // The one-time button has just been reset so it can be pressed again. The message
            // shown is the fixed OTP-parameters string, not the exception's own resource.
            e.printStackTrace();
            showErrorRes(R.string.harim_params);
        }
    }

    /**
     * Stops the OTP countdown and clears its progress.
     */
    @Override
    public void onResend() {

        // Cancels the timer stored by submitOtpRequest and sets the activity's progress circle
        // back to zero.
        otpTimer.cancel();
        ProgressBar progressBar = (ProgressBar) getActivity().findViewById(R.id.progress_circle);
        progressBar.setProgress(0);

    }


}
