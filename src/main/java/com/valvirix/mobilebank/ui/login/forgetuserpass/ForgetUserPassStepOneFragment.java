/*
 * First step of credential recovery. The user types a username or mobile number plus the captcha
 * text, and validateAndSubmit turns that into a PaymentInfo held in requestData. The next button
 * then sends it, with device info, through BankingFacade.requestRecovery. On API 23 and later, if
 * READ_PHONE_STATE is not yet granted, sending waits for onRequestPermissionsResult. newInstance
 * registers the fragment on EventBus for RefreshCaptchaEvent and onDestroy unregisters it, while
 * the activity delivers captcha bytes through CaptchaCallback.
 */
package com.valvirix.mobilebank.ui.login.forgetuserpass;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.EditTextUserName;

import app.ui.base.BaseFragment;
import app.config.AppConfig;
import de.greenrobot.event.EventBus;
import events.RefreshCaptchaEvent;
import app.error2.ServiceException;
import app.model.PaymentInfo;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.util.AmountFormatter;
import app.util.AndroidUtils;

public class ForgetUserPassStepOneFragment extends BaseFragment implements ForgetUserNameOrPasswordActivity.CaptchaCallback {
    private EditText captchaInput;
    private ImageView captchaImage;
    private EditTextUserName userNameInput;
    /**
     * Built by validateAndSubmit before the permission check; submitRequest and setDeviceInfo need
     * it to be non-null.
     */
    private PaymentInfo requestData;

    private void submitRequest() {
            // Device info is written into the status field just before sending. Step one passes
            // false as the last argument, and step two's captcha resend passes true.
            setDeviceInfo();
            BankingFacade.requestRecovery(getActivity(), this.requestData,
                    false);

    }

    /**
     * Delegates to BankingFacade.openSplash; the image arrives separately, through
     * onCaptchaReceived.
     */
    private void refreshCaptcha() {
        BankingFacade.openSplash(getActivity());
    }

    @Override
    protected int getAppTitleRes() {
        return R.string.forget_user_pass;
    }

    @Override
    protected boolean shouldShowTitle() {
        return !AppConfig.isHeaderHidden();
    }

    public static ForgetUserPassStepOneFragment newInstance() {
        ForgetUserPassStepOneFragment f = new ForgetUserPassStepOneFragment();
        f.setArguments(new Bundle());
        // Registered before the fragment is attached so events can reach it as soon as it exists;
        // onDestroy is the matching unregister.
        EventBus.getDefault().register(f);
        return f;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void bindLogo(View rootView) {
        ImageView logo = (ImageView) rootView
                .findViewById(R.id.forget_user_pass_bank_logo);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetUserPassStepOneFragment.this
                        .redirectToWelcomeIfNeeded();
            }
        });
    }

    private void bindCaptcha(View rootView) {
        captchaInput = (EditText) rootView
                .findViewById(R.id.forget_user_pass_captcha_text);
        captchaImage = (ImageView) rootView
                .findViewById(R.id.forget_user_pass_captcha_image);

        // A captcha is requested every time the view is created.
        refreshCaptcha();
    }

    private void bindViews(View rootView) {
        bindCaptcha(rootView);
        bindLogo(rootView);

        userNameInput = (EditTextUserName) rootView
                .findViewById(R.id.forget_user_pass_user_name_mobile_number);

        ImageView refreshButton = (ImageView) rootView
                .findViewById(R.id.refresh_captcha_image);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptcha();
            }
        });

        Button nextButton = (Button) rootView
                .findViewById(R.id.forget_user_pass_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    validateAndSubmit();
                    // 0 is PackageManager.PERMISSION_GRANTED, so any other result asks for the
                    // permission and leaves sending to the callback; below API 23 the request is
                    // sent at once.
                    if (Build.VERSION.SDK_INT >= 23
                            && getActivity().checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
                        // 11 is the request code checked in onRequestPermissionsResult
                        requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 11);
                    } else {
                        submitRequest();
                    }
                } catch (ServiceException se) {
                    se.printStackTrace();
                    refreshCaptcha();
                    showErrorRes(se.getErrorRes());
                }
            }
        });
        bindLoginButton(rootView);
    }

    private void bindLoginButton(View rootView) {
        // Wired only when the config enables the login button; otherwise this fragment attaches no
        // click handler to it.
        if (AppConfig.isLoginButtonEnabled()) {
            Button loginButton = (Button) rootView
                    .findViewById(R.id.forget_user_pass_login_btn);

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLoginScreen();
                }
            });
        }
    }

    /**
     * One field feeds either id or name: a value AmountFormatter accepts as a mobile number goes
     * into id, anything else into name. The captcha text travels in the type field. Step two later
     * copies both id and name.
     */
    private PaymentInfo buildRequest() {
        PaymentInfo paymentInfo = new PaymentInfo();
        if (AmountFormatter.isMobileNumber(userNameInput.getText().toString())) {
            paymentInfo.setId(userNameInput.getText().toString());
        } else {
            paymentInfo.setName(userNameInput.getText().toString());
        }
        paymentInfo.setType(captchaInput.getText().toString());
        return paymentInfo;
    }

    private void setDeviceInfo() {
        String deviceInfo = AndroidUtils.getDeviceInfo(this
                .getActivity());
        this.requestData.setStatus(deviceInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_forget_user_or_pass_step_one, container,
                false);
        bindViews(rootView);
        return rootView;
    }

    public void validateAndSubmit() throws ServiceException {
        String userNameMobileNumber = userNameInput.getText().toString();

        // Empty input fails before anything is built. Otherwise requestData is replaced even if
        // PinValidator then rejects it, and the next press overwrites it again.
        if (TextUtils.isEmpty(userNameMobileNumber)) {
            throw new ServiceException(
                    R.string.forget_user_pass_empty_mobile_no_or_user_name_error_message);
        } else {
            this.requestData = this.buildRequest();
            PinValidator.validateForgetCredentials(this.requestData);
        }
    }

    public void onEventMainThread(RefreshCaptchaEvent event) {
        refreshCaptcha();
    }

    @Override
    public void onCaptchaReceived(byte[] captcha) {
        // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
        // empty.
        Bitmap image = BitmapFactory.decodeByteArray(captcha, 0,
                captcha.length);
        captchaImage.setImageBitmap(image);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 11 is handled. A denial or an empty result array sends nothing, so the
        // user has to press next again.
        if (requestCode == 11) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                submitRequest();
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) this
                .getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // A fully transparent ARGB colour, applied on every resume.
            actionBar.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }
}
