/*
 * Runs the registration flow by showing one fragment at a time and moving between them as
 * greenrobot EventBus replies arrive through the onEventMainThread handlers, which run on the main
 * thread. The usual path is request, then confirm, then finalize, then receipt. In SMS mode the
 * SMS fragment is shown instead, and a login-confirm intent starts on the confirm fragment. Most
 * handlers first dismiss the progress dialog, then either show the next fragment or turn a
 * ServiceException into a message and an AuthException into a global ErrorEvent. captchaListener
 * holds whichever fragment should receive captcha image bytes. A DataSyncEvent marks the user as
 * registered and leaves for the dashboard. Each post-resume outside SMS mode starts a background
 * task that may post a release-date dialog back to the UI thread.
 */
package com.valvirix.mobilebank.ui.login.register;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CredentialType;
import com.valvirix.mobilebank.model.enums.Language;

import exception.AuthException;
import app.ui.base.PlainToolbarActivity;
import app.util.AppState;
import app.config.AppConfig;
import app.dialog.MessageAlertDialog;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.model.TransferDetails;
import app.register.RegisterFinalizeFragment;
import app.register.RegisterReceiptFragment;
import app.register.RegisterSmsFragment;
import app.events.RegistrationEventHandler.LoginConfirmEvent;
import app.events.RegistrationEventHandler.RegisterCaptchaEvent;
import app.events.RegistrationEventHandler.RegisterConfirmEvent;
import app.events.RegistrationEventHandler.RegisterEvent;
import app.events.RegistrationEventHandler.RegisterFinalizeEvent;
import app.error2.ServiceException;
import async.AsyncTaskCallback;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.crypto.CryptoException;

import v4.DataSyncEvent;
import events.ErrorEvent;
import events.ErrorMessageEvent;
import events.ExitEvent;


import app.persian.DateFormatter;
import de.greenrobot.event.EventBus;

public class RegisterActivity extends PlainToolbarActivity {

    /**
     * Implemented by the request and confirm fragments; receives the raw image bytes carried by a
     * RegisterCaptchaEvent.
     */
    public interface CaptchaListener {
        public void onCaptchaImage(byte[] image);
    }

    /**
     * Only showRequestFragment and showConfirmFragment assign this, so the SMS and login-confirm
     * starts leave it unset.
     */
    private CaptchaListener captchaListener;

    /**
     * Stays null when the intent has no language extra; RegisterRequestFragment then keeps its own
     * FA default.
     */
    private Language language;

    private boolean isLoginConfirm = false;

    @Override
    public boolean shouldReturnToMain() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Outside compact mode, back in SMS mode closes the whole application rather than leaving
        // this screen.
        if (!AppConfig.isCompactMode() && AppState.isSmsMode()) {
            exitApplication();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The field is overwritten only when the extra is present.
        if(getIntent().getSerializableExtra("chosenLanguageData") != null){
            language = (Language) getIntent().getSerializableExtra("chosenLanguageData");
        }

        if (getIntent().getBooleanExtra("isLoginConfirm", false))
            isLoginConfirm = true;

        // Runs after both extras are read, because the choice of start fragment and the request
        // fragment's language depend on them.
        showInitialFragment();
    }

    public void onEventMainThread(RegisterEvent event) {
        dismissProgressDialog();

        // A selected request is a resend from the confirm fragment's captcha dialog, so the
        // existing confirm fragment just restarts its timer; an unselected one is the first
        // request and moves the flow to a new confirm fragment.
        if (event.getRequest().isSelected()) {
            RegisterConfirmFragment fragment = (RegisterConfirmFragment) findFragmentByTag("registerConfirmFragment");
            if (fragment == null) {
                // With no confirm fragment under that tag, only a toast reports that the code was
                // sent.
                MessageDialogs.showToast(getString(R.string.sms_confirm_code));
            } else {
                fragment.onConfirmCodeSent();
            }
        } else {
            showConfirmFragment(event.getRequest());
        }
    }

    public void onEventMainThread(final RegisterCaptchaEvent event) {
        dismissProgressDialog();

        // Forwards the bytes to the fragment last stored as captchaListener.
        captchaListener.onCaptchaImage(event.getResponse());
    }

    public void onEventMainThread(LoginConfirmEvent event) {
        dismissProgressDialog();

        try {
            // For a resend only a toast is shown; otherwise the response language is applied
            // first, and the status screen opens only if that step does not throw.
            if (event.getRequest().isSelected()) {
                MessageDialogs.showToast(getString(R.string.sms_confirm_code));
            } else {
                applyLanguage(event.getResponse());
                storePasswordInfo(event.getRequest());
            }
        } catch (ServiceException e) {
            // A ServiceException shows its own message resource, while an AuthException is posted
            // to the bus as an ErrorEvent for global handling.
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        } catch (AuthException e) {
            EventBus.getDefault().post(new ErrorEvent());
        }
    }

    public void onEventMainThread(RegisterConfirmEvent event) {
        dismissProgressDialog();

        // An accepted code moves on to the finalize step with the same request details.
        showFinalizeFragment(event.getRequest());
    }

    public void onEventMainThread(RegisterFinalizeEvent event) {
        dismissProgressDialog();

        try {
            // The receipt is shown only if applying the response language does not throw.
            applyLanguage(event.getResponse());
            showReceiptFragment(event.getRequest().getBankName());
        } catch (ServiceException e) {
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        } catch (AuthException e) {
            EventBus.getDefault().post(new ErrorEvent());
        }
    }

    public void onEventMainThread(DataSyncEvent event) {
        try {
            // The registered flag is set before the account reset and exit; if a CryptoException
            // is thrown, the activity stays open and the message is posted as an
            // ErrorMessageEvent.
            AppState.getFlags().setRegistered(true);
            AppState.resetAccount();
            exitRegistration();
        } catch (CryptoException e) {
            Log.e("CryptoException", e.getMessage(), e);
            e.printStackTrace();
            EventBus.getDefault().post(new ErrorMessageEvent(e.getMessage()));
        }
    }

    public void onEventMainThread(ExitEvent event) {
        exitRegistration();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every post-resume, so the release-date check repeats each time the screen comes
        // back to the foreground.
        checkRootedDevice(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void checkRootedDevice(final Context context) {
        // Skipped entirely in SMS mode.
        if (!AppState.isSmsMode()) {
            AsyncTaskCallback asyncTaskCallback = new AsyncTaskCallback() {

                @Override
                public void onPreExecute() {

                }

                @Override
                public Object doInBackground(Object... params) {
                    // The day calculation runs in the task's background step; the dialog itself is
                    // posted to the UI thread.
                    showCertificateExpiryWarning(context);
                    return null;
                }

                @Override
                public void onPostExecute(Object result) {

                }
            };

            asyncTaskCallback.execute();
        }
    }

    private void exitRegistration() {
        // Finishing after opening the dashboard removes this activity, so back cannot return to
        // registration.
        openDashboard();
        finish();
    }

    public Date currentDate() {
        return new Date(System.currentTimeMillis());
    }

    private void showCertificateExpiryWarning(final Context context) {
        // Whole days since the release date; TimeUnit.convert truncates toward zero, so 36 hours
        // gives 1 and minus 36 hours gives -1.
        long diff = currentDate().getTime() - AppConfig.getReleaseDate().getTime();
        long diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        Runnable dialogRunnable = null;
        // Any result of zero or less returns with no dialog, on every SDK level. A positive gap
        // shows the same dialog in both branches: 5 days on SDK 21 or higher takes the first
        // branch, and 20 days takes the second.
        if (diffInDays <= 14 && (Build.VERSION.SDK_INT >= 21 || diffInDays <= 0)) {
            if (diffInDays <= 0) {
                return;
            }

            dialogRunnable = new Runnable() {

                @Override
                public void run() {
                    String releaseDate = DateFormatter.format(AppConfig.getReleaseDate().getTime());

                    // The body string includes the formatted release date, and bindDismiss
                    // receives this activity.
                    MessageAlertDialog dialog = new MessageAlertDialog(context,
                            getString(R.string.rooted_device_error_title),
                            getString(R.string.ssl_cer_deadline_error_body, releaseDate));
                    dialog.bindDismiss(RegisterActivity.this);
                    // Neither the back key nor a touch outside the dialog closes it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.show();
                }
            };
        } else {
            dialogRunnable = new Runnable() {

                @Override
                public void run() {
                    String releaseDate = DateFormatter.format(AppConfig.getReleaseDate().getTime());

                    MessageAlertDialog dialog = new MessageAlertDialog(context,
                            getString(R.string.rooted_device_error_title),
                            getString(R.string.ssl_cer_deadline_error_body, releaseDate));
                    dialog.bindDismiss(RegisterActivity.this);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.show();
                }
            };
        }

        // Posted with runOnUiThread because this method runs on the background task's thread.
        runOnUiThread(dialogRunnable);
    }

    private void showInitialFragment() {
        // SMS mode takes precedence over the login-confirm flag.
        if (AppState.isSmsMode())
            showSmsFragment();
        else {
            if (isLoginConfirm) {
                // The extra is passed to the fragment as read, including when it is absent.
                TransferDetails loginConfirmData = (TransferDetails) getIntent().getSerializableExtra("loginConfirmRegisterData");
                showLoginConfirmFragment(loginConfirmData);
            } else {
                showRequestFragment();
            }
        }
    }

    private void showRequestFragment() {
        RegisterRequestFragment fragment = RegisterRequestFragment.newInstance(language);
        showMasterFragment(fragment, "registerRequestFragment");
        // The request fragment becomes the receiver for captcha images.
        captchaListener = fragment;
    }

    private void showLoginConfirmFragment(TransferDetails loginConfirmRegisterData) {
        // The true flag makes the confirm fragment hide its resend controls and send a login
        // confirmation; it is not stored as captchaListener.
        RegisterConfirmFragment fragment = RegisterConfirmFragment.newInstance(loginConfirmRegisterData, true);
        showMasterFragment(fragment, "registerConfirmFragment");

    }

    private void showConfirmFragment(TransferDetails details) {
        RegisterConfirmFragment fragment = RegisterConfirmFragment.newInstance(details, false);
        showMasterFragment(fragment, "registerConfirmFragment");
        // Replaces the request fragment as the captcha receiver, so later resend captchas open the
        // confirm fragment's dialog.
        captchaListener = fragment;
    }

    private void showFinalizeFragment(TransferDetails details) {
        RegisterFinalizeFragment fragment = RegisterFinalizeFragment.newInstance(details);
        showMasterFragment(fragment, "registerFinalizeFragment");
    }

    private void showReceiptFragment(String data) {
        RegisterReceiptFragment fragment = RegisterReceiptFragment.newInstance(data);
        showMasterFragment(fragment, "registerReceiptFragment");
    }

    private void showSmsFragment() {
        RegisterSmsFragment fragment = RegisterSmsFragment.newInstance();
        showMasterFragment(fragment, "registerSmsFragment");
    }

    private void storePasswordInfo(TransferDetails details) {
        // Opens the status screen for the PASSWORD credential type with the request's bank and
        // owner names.
        BankingFacade.openStatus(this, CredentialType.PASSWORD, details.getBankName(), details.getOwnerName());
    }

    @Override
    protected boolean isBackNavigationEnabled() {
        // Compact mode always disables back navigation; otherwise the base class decides.
        return !AppConfig.isCompactMode() && super.isBackNavigationEnabled();
    }
}
