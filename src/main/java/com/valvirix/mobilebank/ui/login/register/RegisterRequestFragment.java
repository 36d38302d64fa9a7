/*
 * First registration form, collecting mobile number, captcha, card number, card PIN2 and either a
 * national or a foreign identity code. On submit it packs these into a TransferDetails whose
 * general fields carry the form values, validates it and, from Android M on, makes sure
 * READ_PHONE_STATE is granted. It then attaches device info and calls BankingFacade.register as a
 * first request. An optional Harim OTP button starts a countdown that onResend cancels. The
 * fragment registers on the EventBus in newInstance and unregisters in onDestroy, so
 * CaptchaRefreshEvent reaches it for its whole life.
 */
package com.valvirix.mobilebank.ui.login.register;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;


import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;
import app.util.AndroidUtils;
import app.config.AppConfig;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.model.ActivationInfo;
import app.model.TransferDetails;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import app.error2.ServiceException;

import events.CaptchaRefreshEvent;
import de.greenrobot.event.EventBus;

public class RegisterRequestFragment extends BaseFragment implements BaseActivity.ResendListener, RegisterActivity.CaptchaListener {
    /**
     * Built on each register tap and kept so the permission callback can submit it later.
     */
    private TransferDetails requestData;
    private EditText foreignerCodeField, captchaTextField, nationalCodeField, cardNumberField, cardPin2Field, mobileNumberField;
    private ImageView captchaImageView;
    private Switch iranianSwitch;
    private LinearLayout otpLayout;
    private boolean isIranian;
    /**
     * The FA default is replaced only by a non-null language argument.
     */
    private Language language = Language.FA;

    /**
     * Last text seen by the card-number watcher; it stops the watcher from reacting to its own
     * setText.
     */
    private String previousCardNumber = "";


    private void setupCaptcha(View rootView) {
        captchaTextField = (EditText) rootView.findViewById(R.id.captcha_text);
        captchaImageView = (ImageView) rootView.findViewById(R.id.captcha_image);

        // A captcha is requested as soon as the form is set up.
        requestCaptcha();
    }

    private void requestCaptcha() {
        BankingFacade.stopLoading(getActivity());
    }

    public static RegisterRequestFragment newInstance(Language language) {
        Bundle args = new Bundle();
        RegisterRequestFragment fragment = new RegisterRequestFragment();
        args.putSerializable("chosenLanguage", language);
        fragment.setArguments(args);
        // Registered before the fragment is attached; onDestroy unregisters it.
        EventBus.getDefault().register(fragment);
        return fragment;
    }

    private void setupBankLogo(View rootView) {
        ImageView bankLogo = (ImageView) rootView.findViewById(R.id.register_bank_logo);
        bankLogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                redirectToWelcomeIfNeeded();
            }
        });
    }

    private void setupViews(final View rootView) {

        // Prints the expiry date of every X.509 certificate in the signing keystore
        try {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(new FileInputStream("E:\\androidSign\\keystore-codesigning.jks"), "KEYSTORE_PASSWORD".toCharArray());
            Enumeration enumeration = ks.aliases();
            String alias;
            while (enumeration.hasMoreElements()) {
                alias = (String) enumeration.nextElement();
                if (ks.getCertificate(alias).getType().equals("X.509")) {
                    System.out.println(alias + " expires " + ((X509Certificate) ks.getCertificate(alias)).getNotAfter());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setupCaptcha(rootView);
        setupBankLogo(rootView);
        // This call must come before the switch listener below, because it is what assigns
        // iranianSwitch.
        updateIranianFields(rootView);
        mobileNumberField = (EditText) rootView.findViewById(R.id.mobile_number);
        cardNumberField = (EditText) rootView.findViewById(R.id.card_number);
        cardNumberField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is left alone.
                if (cardNumberField.getText().length() == 0) {
                    return;
                }
                String sCurrentNumber = cardNumberField.getText().toString();
                // The setText below calls this method again; the loop stops once the field text
                // equals the last text seen, which happens when formatting a value gives back that
                // same value.
                if (sCurrentNumber.equalsIgnoreCase(previousCardNumber)) {
                    return;
                }
                previousCardNumber = sCurrentNumber;
                cardNumberField.setText(AmountFormatter.formatCardNumber(cardNumberField.getText().toString()));
                // After reformatting, the cursor is moved to the end of the text.
                cardNumberField.setSelection(cardNumberField.getText().length());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cardPin2Field = (EditText) rootView.findViewById(R.id.card_pin2);
        // Long-press, and with it the paste menu, is enabled only when the config allows pasting.
        if (AppConfig.isPasteAllowed()) {
            cardPin2Field.setLongClickable(true);
        } else {
            cardPin2Field.setLongClickable(false);

        }

        otpLayout = (LinearLayout) rootView.findViewById(R.id.btn_OTP_layout);
        // Only when Harim OTP supports PIN2 is the OTP layout shown and this fragment set as the
        // activity's resend listener.
        if (HarimOtpService.HARIM_OTP_REGISTER.isCardpin2WithHarimOTPsupport()) {
            ((BaseActivity) getActivity()).setResendListener(this);

            otpLayout.setVisibility(View.VISIBLE);

            harimOtpButton = (OneTimePressButton) rootView.findViewById(R.id.call_harim_btn);
            harimOtpButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestHarimOtp();
                }
            });
        } else {
            otpLayout.setVisibility(View.GONE);
        }
        nationalCodeField = (EditText) rootView.findViewById(R.id.national_code);

        // Read here instead of in newInstance, so the default holds whenever the argument is
        // missing or null.
        if (getArguments() != null && getArguments().getSerializable("chosenLanguage") != null) {
            language = (Language) getArguments().getSerializable("chosenLanguage");
        }

        ImageView refreshCaptchaImageView = (ImageView) rootView.findViewById(R.id.refresh_captcha_image);
        refreshCaptchaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCaptcha();
            }
        });

        Button button = (Button) rootView.findViewById(R.id.register_button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The order is build, then validate, then check permission; any
                    // ServiceException requests a new captcha and shows the error.
                    requestData = buildRequestData();
                    PinValidator.validateRegistration(requestData);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                            getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 11 must match the check in onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 11);
                    } else {
                        submitRegistration();
                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                    requestCaptcha();
                    showErrorRes(e.getErrorRes());
                }
            }
        });

        // Each toggle re-runs updateIranianFields, which finds the views again and recomputes
        // isIranian.
        iranianSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateIranianFields(rootView);
            }
        });


        setupLoginButton(rootView);
    }

    private void setupLoginButton(View rootView) {
        // The login button is wired only when the config provides one.
        if (AppConfig.hasLoginButton()) {
            Button button = (Button) rootView.findViewById(R.id.register_login_btn);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openLoginScreen();
                }
            });
        }
    }

    private void updateIranianFields(View rootView) {
        iranianSwitch = (Switch) rootView.findViewById(R.id.iranian_switch);
        nationalCodeField = (EditText) rootView.findViewById(R.id.national_code);
        foreignerCodeField = (EditText) rootView.findViewById(R.id.foreigner_code);

        // Without foreigner support, the national code field is forced visible and isIranian is
        // true.
        if (!AppConfig.supportsForeigners()) {
            nationalCodeField.setVisibility(View.VISIBLE);
            iranianSwitch.setVisibility(View.GONE);
            foreignerCodeField.setVisibility(View.GONE);
            isIranian = true;
        } else {
            iranianSwitch.setVisibility(View.VISIBLE);
            isIranian = iranianSwitch.isChecked();
            if (isIranian) {
                nationalCodeField.setVisibility(View.VISIBLE);
                foreignerCodeField.setVisibility(View.GONE);
            } else {
                nationalCodeField.setVisibility(View.GONE);
                foreignerCodeField.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Generic TransferDetails fields carry the form values, as the inline notes say;
     * RegisterConfirmFragment relies on the same mapping.
     */
    private TransferDetails buildRequestData() {
        TransferDetails details = new TransferDetails();
        details.setAccountNumber(mobileNumberField.getText().toString());//moboile number
        details.setIban(captchaTextField.getText().toString());// captcha
        details.setTransferType(language); // language
        // Dashes added by the formatter are removed, so 1234-5678 is sent as 12345678.
        details.setAmount(cardNumberField.getText().toString().replaceAll("-", "")); // card number
        details.setCurrency(cardPin2Field.getText().toString());  //card pin 2
        details.setFavorite(isIranian);  // is Iranian?

        String remark = "";
        // True only when foreigners are supported and the user is not Iranian; that case takes the
        // foreign code, and every other case takes the national code.
        if (AppConfig.supportsForeigners() && (!AppConfig.supportsForeigners() || !isIranian)) {
            remark = foreignerCodeField.getText().toString();
        } else {
            remark = nationalCodeField.getText().toString();
        }
        details.setRemark(remark);

        return details;
    }

    private void submitRegistration() {
        // Device info is attached just before sending, so both the direct path and the
        // post-permission path include it.
        attachDeviceId();
        // The false flag marks a first request, which RegisterActivity answers by showing the
        // confirm fragment.
        BankingFacade.register(getActivity(), requestData, false);
    }

    private void attachDeviceId() {
        String deviceInfo = AndroidUtils.getDeviceInfo(getActivity());
        requestData.setSwiftCode(deviceInfo);
    }

    @Override
    protected int getAppTitleRes() {
        return R.string.register;
    }

    @Override
    protected boolean shouldShowTitle() {
        return !AppConfig.isCompactMode();
    }

    public void onEventMainThread(CaptchaRefreshEvent event) {
        // A refresh event from the bus runs the same captcha request as the refresh icon.
        requestCaptcha();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_request, container, false);

        setupViews(view);

        return view;
    }

    @Override
    public void onCaptchaImage(byte[] captchaImage) {
        // Shows the decoded captcha in the form's image view.
        Bitmap bitmap = BitmapFactory.decodeByteArray(captchaImage, 0, captchaImage.length);
        captchaImageView.setImageBitmap(bitmap);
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
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        // If permission is denied, nothing is sent and the user must tap register again.
        if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                submitRegistration();
            }
        }
    }

    /**
     * Assigned only in requestHarimOtp and cancelled in onResend.
     */
    CountDownTimer timer;
    private OneTimePressButton harimOtpButton;

    private void requestHarimOtp() {
        try {

            // The dash-free card number is validated before the countdown starts; on failure the
            // button is enabled again and the Harim parameter error is shown.
            String cardPan = cardNumberField.getText().toString().replaceAll("-", "");
            PinValidator.validateCardNumber(cardPan, false, true);


            // The countdown drives the progress circle found in the activity's layout.
            timer = MessageDialogs.startOtpCountdown((ProgressBar) getActivity().findViewById(R.id.progress_circle));
            // The activation info carries the dash-free card number, a null second value and the
            // register OTP transaction type.
            ActivationInfo activationInfo = new ActivationInfo(cardNumberField.getText().toString().replaceAll("-", ""), null, HarimOtpService.HARIM_OTP_REGISTER.getTransactionType1());
            BankingFacade.sendHarimOtpRequest(getActivity(), activationInfo);

        } catch (ServiceException e) {
            harimOtpButton.setEnabled(true);

            e.printStackTrace();
            showErrorRes(R.string.harim_params);

        }
    }

    //Stop timer (resend)
    @Override
    public void onResend() {
        // Stops the countdown and sets the progress circle back to zero.
        timer.cancel();
        ProgressBar pb = (ProgressBar) getActivity().findViewById(R.id.progress_circle);
        pb.setProgress(0);
    }
}
