/*
 * Issuance screen that requests a confirm code, counts down a wait period and submits the code.
 * The first press of the refresh button asks for a code via BankingFacade.openLink with "OGI" and
 * swaps the button for a countdown. When the countdown ends the button returns, and a further
 * press refreshes the screen. Captcha images arrive through showCaptcha from the host activity,
 * and the answer goes out with openRecipient. The confirm button stores the trimmed code in
 * issuanceRequest, validates it and calls openLanguage only on success.
 */
package com.valvirix.mobilebank.ui.card.giftcardissuance;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.util.AppState;

import app.dialog.CaptchaDialogFragment;

import app.error2.ServiceException;

import app.model.KeyValuePair;

import app.model.Nickname;

import app.navigation.BankingFacade;

import app.service.MessageDialogs;

import app.service.PinValidator;

import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;

public class GiftCardIssuanceFragment extends BaseFragment implements CaptchaDialogFragment.CaptchaDialogListener,
        GiftCardIssuanceActivity.GiftCardIssuanceCaptchaListener {

    private View rootView;

    private EditText confirmCodeInput;
    private TextView countdownView;
    private SecureButton refreshButton;
    /**
     * Holds the code from the last confirm click; submitIssuance validates this value, so it must
     * be set before that call.
     */
    private Nickname issuanceRequest = new Nickname();
    /**
     * False until the first code request, after which the refresh button refreshes the screen
     * instead; reset each time the view is created.
     */
    private boolean codeResent;

    private void returnToFirstStep() {
        BankingFacade.refreshScreen(getActivity());
    }

    private void onRefreshClicked(@SuppressWarnings("unused") View v) {
        returnToFirstStep();
    }

    public static GiftCardIssuanceFragment newInstance() {
        return new GiftCardIssuanceFragment();
    }

    private void bindConfirmView(View confirmView) {
        // Local final reference captured by the click listener; it finds the same view id that
        // confirmCodeInput uses.
        final EditText confirmCode = (EditText) confirmView.findViewById(R.id.confirm_code);
        SecureButton confirmButton = (SecureButton) confirmView.findViewById(R.id.virtual_card_issuance_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are dropped before the value is stored and
                // validated.
                issuanceRequest.setValue(confirmCode.getText().toString().trim());
                try {
                    // If validation throws, openLanguage is skipped and the error's message
                    // resource is shown.
                    submitIssuance();
                    BankingFacade.openLanguage(getActivity(), issuanceRequest);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    private void setupConfirmCodeView(final View confirmView) {
        codeResent = false;
        confirmCodeInput = (EditText) confirmView.findViewById(R.id.confirm_code);
        refreshButton = (SecureButton) confirmView.findViewById(R.id.refresh_confirm_code);
        countdownView = (TextView) confirmView.findViewById(R.id.confirm_code_timer);

        // Initial state: the button is visible with the receive-code label and the timer is
        // hidden; the first press flips both.
        refreshButton.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.GONE);

        refreshButton.setText(R.string.receive_confirm_code);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!codeResent) {
                    confirmCodeInput.setText("");
                    BankingFacade.openLink(getActivity(), "OGI");
                    // The label changes while the button is hidden, so it reads refresh when
                    // onFinish shows it again.
                    refreshButton.setText(R.string.refresh_confirm_code);
                    refreshButton.setVisibility(View.GONE);
                    countdownView.setVisibility(View.VISIBLE);
                    // The button stays hidden until the countdown's onFinish.
                    startCountdown(confirmView);
                    codeResent = true;
                } else {
                    // Second and later presses go to onRefreshClicked, which calls
                    // BankingFacade.refreshScreen.
                    onRefreshClicked(confirmView);
                }
            }
        });
    }

    @Override
    public void onCaptchaError(DialogFragment dialog, ServiceException exception) {
        // A captcha failure shows the enter-data message, and its button refreshes the screen.
        showDialogWithButton("", getString(R.string.enter_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshClicked(v);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift_card_issuance, container, false);
        bindConfirmView(rootView);
        setupConfirmCodeView(rootView);
        return rootView;
    }

    public void showConfirmCodeSent() {
        // Starts the base class timer on rootView, which is separate from the CountDownTimer in
        // startCountdown.
        startConfirmCodeTimer(rootView, true);
        MessageDialogs.showLongToast(getString(R.string.sms_confirm_code));
    }

    public void startCountdown(final View confirmView) {
        // The wait is a resource in seconds converted to milliseconds, so 120 becomes 120000; the
        // timer then ticks every 1000 ms.
        int countDownMillis = AppState.getContext().getResources().getInteger(R.integer
                .confirmcode_wait_time_seconds) * 1000;
        // The timer is a local variable; onTick and onFinish update the fields countdownView and
        // refreshButton.
        CountDownTimer timer = new CountDownTimer(countDownMillis, 1000) {

            @Override
            public void onFinish() {
                countdownView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 125999 ms gives 125 s, which is 2 minutes and 5
                // seconds, shown as 02:05.
                int totalSeconds = (int) (millisUntilFinished / 1000);
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;
                // Each part is zero-padded to two digits and minutes are not capped, so 3600 s
                // shows as 60:00.
                String countdownText = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
                countdownView.setText(countdownText);
            }
        };
        timer.start();
    }

    public void submitIssuance() throws ServiceException {
        // Only the confirm code is validated; no card data takes part in issuance.
        PinValidator.validateConfirmCode(issuanceRequest.getValue());
    }

    @Override
    public void showCaptcha(byte[] imageBytes) {
        // The tag passed is the one GiftCardIssuanceActivity uses in showIssuance and in its
        // captcha lookup.
        CaptchaDialogFragment captchaFrag = CaptchaDialogFragment.newInstance(
                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length),
                "giftCardIssuanceFragment", null);
        captchaFrag.show(getFragmentManager(), "captchaDialog");
    }

    @Override
    public void onCaptchaConfirmed(DialogFragment dialog) {
        EditText captchaInput = (EditText) (dialog.getDialog().findViewById(R.id.captcha_text));
        String captchaText = captchaInput.getText().toString();
        // A new request is built for each confirmation, keyed with the same "OGI" constant that
        // openLink receives when a code is requested.
        KeyValuePair captchaRequest = new KeyValuePair();
        captchaRequest.setValue(captchaText);
        captchaRequest.setKey("OGI");
        // The code-sent timer and toast follow directly after this call.
        BankingFacade.openRecipient(getActivity(), captchaRequest);
        showConfirmCodeSent();
    }

    @Override
    public void onRefreshCaptcha(DialogFragment dialog) {
        // Refreshes the screen first, then dismisses the dialog.
        returnToFirstStep();
        dialog.dismiss();
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_gift_card_issuance;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

}
