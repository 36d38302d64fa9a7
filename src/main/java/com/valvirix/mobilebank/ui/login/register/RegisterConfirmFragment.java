/*
 * Screen where the user enters the SMS confirmation code sent during registration or login
 * registration. initViews reads the request details and the login flag from the arguments. The
 * confirm button then builds finalRequestData through PinValidator and sends either a
 * login-register confirmation or a register confirmation. In the non-login case the captcha dialog
 * collects the captcha and card PIN2 into requestData, marks it selected and sends registration
 * again. RegisterActivity answers that resend by calling onConfirmCodeSent, which restarts the
 * code timer on the view kept in confirmView.
 */
package com.valvirix.mobilebank.ui.login.register;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.ui.base.BaseFragment;
import app.config.AppConfig;
import app.dialog.CaptchaDialogFragment;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.model.TransferDetails;

import app.error2.ServiceException;

public class RegisterConfirmFragment extends BaseFragment implements CaptchaDialogFragment.CaptchaDialogListener, RegisterActivity.CaptchaListener {

    /**
     * requestData comes from the arguments; finalRequestData is rebuilt on each confirm tap;
     * confirmView keeps the inflated view so onConfirmCodeSent can restart the timer later.
     */
    private EditText confirmCodeField;
    private TransferDetails requestData, finalRequestData;
    private View confirmView;
    private boolean isLoginRegister = false;

    @Override
    protected int getAppTitleRes() {
        return R.string.register_mobile_confirmation;
    }

    @Override
    protected boolean shouldShowTitle() {
        return !AppConfig.isCompactMode();
    }

    /**
     * Only stops the activity's loading indicator.
     */
    private void requestCaptcha() {
        BankingFacade.stopLoading(getActivity());
    }

    public static RegisterConfirmFragment newInstance(TransferDetails details, boolean isLoginRegister) {
        RegisterConfirmFragment fragment = new RegisterConfirmFragment();
        Bundle args = new Bundle();
        args.putSerializable("registerRequestData", details);
        // The boolean is stored as a Serializable and read back with a Boolean cast in initViews.
        args.putSerializable("isLoginRegisterData", isLoginRegister);
        fragment.setArguments(args);

        return fragment;
    }

    private void initViews(final View view) {
        // Without arguments, requestData stays null and isLoginRegister stays false.
        if (getArguments() != null) {
            requestData = (TransferDetails) getArguments().getSerializable("registerRequestData");
            isLoginRegister = (Boolean) getArguments().getSerializable("isLoginRegisterData");
        }

        confirmCodeField = (EditText) view.findViewById(R.id.confirm_code);

        // Login registration hides the resend button layout; otherwise the refresh button is wired
        // to request a captcha.
        if (isLoginRegister) {
            View confirmCodeButtonLayout = view.findViewById(R.id.btn_Confirm_layout);
            if (confirmCodeButtonLayout != null)
                confirmCodeButtonLayout.setVisibility(View.GONE);
        } else {
            SecureButton refreshBtn = (SecureButton) view.findViewById(R.id.refresh_confirm_code);
            refreshBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRefreshCaptchaClicked(view);
                }
            });
        }

        // The code timer starts as soon as the view is built.
        startConfirmCodeTimer(view, true);

        Button confirmBtn = (Button) view.findViewById(R.id.register_confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // If readConfirmCode throws a ServiceException, no request is sent and the
                    // error resource is shown instead.
                    readConfirmCode();

                    if (isLoginRegister) {
                        BankingFacade.confirmLoginRegister(RegisterConfirmFragment.this.getActivity(), finalRequestData);
                    } else {
                        BankingFacade.confirmRegister(RegisterConfirmFragment.this.getActivity(), finalRequestData);

                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });

    }

    @Override
    public void onRefreshCaptcha(DialogFragment dialog) {
        // The dialog is dismissed after the refresh request.
        requestCaptcha();
        dialog.dismiss();
    }

    @Override
    public void onCaptchaError(DialogFragment dialog, ServiceException e) {
        // The error dialog has an empty title, and its button requests a captcha again.
        showDialogWithButton("", getString(R.string.enter_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshCaptchaClicked(v);
            }
        });
    }

    private void onRefreshCaptchaClicked(View v) {
        requestCaptcha();
    }

    public void onConfirmCodeSent() {
        // Called by RegisterActivity when a resend reply arrives; it relies on onCreateView having
        // stored confirmView.
        startConfirmCodeTimer(confirmView, true);
        MessageDialogs.showToast(getString(R.string.sms_confirm_code));
    }

    public void readConfirmCode() throws ServiceException {
        String confirmCode = confirmCodeField.getText().toString();
        // Builds the final request from the login flag, the original request and the code exactly
        // as typed, including empty text; any validation error propagates to the click handler.
        finalRequestData = PinValidator.createConfirmRequest(isLoginRegister, requestData, confirmCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_register_confirm, container, false);

        confirmView = view;

        initViews(view);
        return view;
    }

    @Override
    public void onCaptchaImage(byte[] captchaImage) {
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode. The dialog also
        // receives this fragment's tag and the request's account number field.
        Bitmap bitmap = BitmapFactory.decodeByteArray(captchaImage, 0, captchaImage.length);
        CaptchaDialogFragment captchaDialog = CaptchaDialogFragment.newInstance(bitmap, "registerConfirmFragment", requestData.getAccountNumber());
        captchaDialog.show(getParentFragmentManager(), "captchaDialog");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Makes the action bar transparent; the cast requires an AppCompatActivity host.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            actionBar.setBackgroundDrawable(colorDrawable);
        }
    }

    @Override
    public void onCaptchaConfirmed(DialogFragment dialog) {
        // The captcha and PIN2 are written into the iban and currency fields, the same mapping
        // RegisterRequestFragment uses. setSelected(true) marks the request as a resend, so
        // RegisterActivity keeps this fragment instead of opening a new one.
        String captcha = ((EditText) dialog.getDialog().findViewById(R.id.captcha_text)).getText().toString();
        String cardPin2 = ((EditText) dialog.getDialog().findViewById(R.id.card_pin2)).getText().toString();
        requestData.setIban(captcha);
        requestData.setCurrency(cardPin2);
        requestData.setSelected(true);
        try {
            // Registration is sent with the resend flag only after validation passes.
            PinValidator.validateRegistration(requestData);
            BankingFacade.register(getActivity(), requestData, true);
        } catch (ServiceException e) {
            e.printStackTrace();
            showErrorRes(e.getErrorRes());
        }
    }

}
