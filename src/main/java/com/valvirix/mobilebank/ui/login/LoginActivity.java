/*
 * Hosts the login flow: it shows the login fragment, then reacts to bus events from each login
 * step by opening the confirm-code screen, the registration screen, a news dialog or finally the
 * dashboard. The final login step, a data sync event and a cards summary request all reach
 * exitApp, which opens the dashboard and finishes this screen. Error events close the progress
 * dialog and tell the login fragment, held as loginCallback, that the attempt ended. After each
 * resume outside SMS mode, a background task checks how long ago the configured release date was
 * and may show a dialog that cannot be cancelled.
 */
package com.valvirix.mobilebank.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ConfirmCodeType;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.login.register.RegisterActivity;

import app.ui.base.PlainToolbarActivity;
import app.config.AppConfig;
import app.dialog.MessageAlertDialog;
import app.dialog.NewsDialogFragment;
import app.events.AccountEventHandler;
import app.events.CardRequestFactory;
import app.events.FinancialServiceEvents;
import app.events.LoginEvents;
import app.events.RegistrationEventHandler;
import app.events.UserSettingsEvents;
import app.persian.DateFormatter;
import app.register2.RegisterConfirmFragment;
import app.model.LinkSection;
import app.model.TransferDetails;
import app.sms.AccountSmsController;
import app.util.AppState;
import app.util.PrefsStore;

import sms.SmsPinReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import async.AsyncTaskCallback;
import app.error2.ServiceException;
import exception.AuthException;
import v4.DataSyncEvent;
import events.ErrorEvent;
import events.ExitEvent;
import events.LoginFailedEvent;
import de.greenrobot.event.EventBus;

public class LoginActivity extends PlainToolbarActivity {

    private Language language;

    /**
     * Set to the newest login fragment each time one is built, so it is non-null after onCreate.
     * The error handlers call it to end a login attempt.
     */
    LoginCallback loginCallback;

    public interface LoginCallback {
        void onCompleted();
    }

    private void checkDeviceSecurity(final Context context) {

        // In SMS mode the release-date check is skipped entirely.
        if (AppState.isSmsMode()) {
            return;
        }

        // The task's only work is showRootedDeviceWarning, which posts its dialog back to the UI
        // thread itself.
        new AsyncTaskCallback() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public Object doInBackground(Object[] params) {

                showRootedDeviceWarning(context);
                return null;
            }

            @Override
            public void onPostExecute(Object result) {

            }

        }.execute();
    }

    private void exitApp() {

        // An account summary goes out by SMS only when the stored flag is set and the app runs in
        // SMS mode. The dashboard opens in every case.
        if (PrefsStore.getDefaultFalse() && AppState.isSmsMode()) {
            AccountSmsController.getInstance().sendAccountSummary(this);
        }

        completeLogin();
        finish();
    }

    /**
     * Opens the dashboard, or brings back the one already under this screen.
     */
    private void completeLogin() {
        Intent intent = new Intent(this, DashboardActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a dashboard already in the task and removes the screens
        // above it, instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void showRootedDeviceWarning(final Context context) {
        // Days elapsed since the release date, truncated toward zero. For example, 20 days 5 hours
        // after it gives 20, 23 hours after it gives 0, and 2 days 20 hours before it gives -2.
        final long leftTimeToExpire = TimeUnit.DAYS.convert(currentTime().getTime() - AppConfig.getReleaseDate().getTime(), TimeUnit.MILLISECONDS);

        Runnable warningRunnable;

        // Warn only when the configured date has already passed
        if (leftTimeToExpire <= 14L && (Build.VERSION.SDK_INT >= 21 || leftTimeToExpire <= 0L)) {
            // Only values of 0 or less return without a dialog. Any value above 0 shows the same
            // dialog from either branch, e.g. 5 days through this branch and 20 days through the
            // other one.
            if (leftTimeToExpire <= 0L) {
                return;
            }

            warningRunnable = new Runnable() {

                @Override
                public void run() {

                    String releaseDate = DateFormatter.format(AppConfig.getReleaseDate().getTime());
                    MessageAlertDialog messageAlertDialog = new MessageAlertDialog(context, getString(R.string.rooted_device_error_title), getString(R.string.ssl_cer_deadline_error_body, releaseDate));
                    messageAlertDialog.bindDismiss(LoginActivity.this);
                    messageAlertDialog.setCancelable(false);
                    messageAlertDialog.setCanceledOnTouchOutside(false);
                    messageAlertDialog.show();
                }
            };
        }
        else {
            warningRunnable = new Runnable() {

                @Override
                public void run() {

                    String releaseDate = DateFormatter.format(AppConfig.getReleaseDate().getTime());
                    MessageAlertDialog messageAlertDialog = new MessageAlertDialog(context, getString(R.string.rooted_device_error_title), getString(R.string.ssl_cer_deadline_error_body, releaseDate));
                    messageAlertDialog.bindDismiss(LoginActivity.this);
                    messageAlertDialog.setCancelable(false);
                    messageAlertDialog.setCanceledOnTouchOutside(false);
                    messageAlertDialog.show();
                }
            };
        }

        // The dialog has to be built on the UI thread, because this method runs from the
        // background task.
        runOnUiThread(warningRunnable);
    }

    private void openLoginConfirm(String username) {
        SmsPinReceiver smsPinReceiver = SmsPinReceiver.forAction(ConfirmCodeType.LOGIN_CONFIRM);
        TransferDetails transferDetails = new TransferDetails();
        // The username travels in the bank-name field of the pending request that the receiver
        // holds for login confirmation.
        transferDetails.setBankName(username);
        smsPinReceiver.setPendingRequest(transferDetails);

        RegisterConfirmFragment fragment = RegisterConfirmFragment.newInstance(username);
        showMasterFragment(fragment, "loginConfirmFragment");
    }

    /**
     * start register activity with provided login confirm data
     */
    private void openRegisterWithData(TransferDetails transferDetails) {

        startRegisterActivity(transferDetails);
    }

    /**
     * Build and show login fragment on main fragment container
     */
    private void showLoginFragment(String username) {

        LoginFragment fragment = LoginFragment.newInstance(username);
        showMasterFragment(fragment, "LoginFragment");
        // The callback is replaced each time, so error events always reach the newest login
        // fragment.
        loginCallback = fragment;
    }

    /**
     * Start a new register activity with provided login confirm data
     */
    private void startRegisterActivity(TransferDetails transferDetails) {

        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("chosenLanguageData", getChosenLanguageData());
        intent.putExtra("isLoginConfirm", true);
        intent.putExtra("loginConfirmRegisterData", transferDetails);
        startActivity(intent);
        // Finishing here removes the login screen from the task, so going back from registration
        // does not return to it.
        finish();
    }

    public Language getChosenLanguageData() {
        return language;
    }

    public Date currentTime() {
        return new Date(System.currentTimeMillis());
    }

    public void setChosenLanguageData(Language language) {
        this.language = language;
    }

    @Override
    public boolean shouldReturnToMain() {

        return false;
    }

    @Override
    public void onBackPressed() {

        // With more than one back stack entry, back pops to the previous fragment. Otherwise, with
        // no active connection and simple back allowed, the default handling applies. In all other
        // cases the whole application exits.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        }
        else if (!AppState.hasActiveConnection() && AppConfig.isSimpleBackEnabled()) {
            super.onBackPressed();
        }
        else {
            exitApplication();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideToolbarAnimated(null);
        // The result code is set before anything else, so the caller receives it however this
        // screen ends, unless it is changed later.
        setResult(2);

        hideToolbarShadow();
        // The fragment starts with no username. A later GetUserNameEvent fills it in, or builds a
        // new fragment if none is found.
        showLoginFragment(null);
    }

    public void onEventMainThread(DataSyncEvent event) {

        dismissProgressDialog();

        exitApp();
    }

    @Override
    public void onEventMainThread(ErrorEvent event) {

        // Both branches end the attempt through the callback. Only errors other than
        // LoginFailedEvent also get the base class handling.
        if (event instanceof LoginFailedEvent) {
            dismissProgressDialog();

            loginCallback.onCompleted();
        }
        else {
            super.onEventMainThread(event);
            // A refused password (LoginFailedGenericEvent) and any other failure end the attempt too.
            loginCallback.onCompleted();
        }
    }

    public void onEventMainThread(CardRequestFactory.CardsSummaryRequest event) {

        exitApp();
    }

    @Override
    public void onEventMainThread(FinancialServiceEvents.HarimServicesEvent event) {

    }

    /**
     * When a user name is retrieved from server, username should be shown in the login fragment.
     */
    public void onEventMainThread(UserSettingsEvents.GetUserNameEvent event) {

        dismissProgressDialog();

        LoginFragment loginFragment = (LoginFragment) findFragmentByTag("LoginFragment");
        String userName = event.getResponse();
        // Looked up by the same tag that showLoginFragment uses. If no fragment carries it, a new
        // one is built with the name instead of updating one.
        if (loginFragment == null)
            showLoginFragment(userName);
        else
            loginFragment.setUserName(userName);
    }

    public void onEventMainThread(LoginEvents.LoginFinalStepEvent event) {

        dismissProgressDialog();
        try {
            // If this block throws, a ServiceException shows its message resource and an
            // AuthException is re-posted as a plain ErrorEvent. In both cases neither the
            // ExitEvent nor the dashboard follows.
            applyLanguage(event.getResponse().getLanguage());

            EventBus.getDefault().post(new ExitEvent());

            exitApp();
        }
        catch (ServiceException e) {
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        }
        catch (AuthException exception) {
            EventBus.getDefault().post(new ErrorEvent());
        }

    }

    public void onEventMainThread(LoginEvents.LoginStepOneEvent event) {
        dismissProgressDialog();

        openLoginConfirm(event.getRequest());
        // The bank's news for the user who passed step one, shown while the confirm code comes.
        AppState.getConnectionMode().getNews(this, event.getRequest());
    }

    public void onEventMainThread(final AccountEventHandler.AccountNewsEvent event) {

        List<LinkSection> tempNews;
        List<String> hiddenNewsIdList = null;

        List<LinkSection> newsList = event.getResponse();

        // Hidden ids come from one comma-separated preference and are matched against section
        // titles, with no trimming. For "a,b" and sections titled a and c, only c stays. An empty
        // preference keeps every section.
        if (PrefsStore.getNewsHiddenId().isEmpty()) {
            hiddenNewsIdList = null;
        }
        else {
            hiddenNewsIdList = Arrays.asList(PrefsStore.getNewsHiddenId().split(","));
        }

        if (hiddenNewsIdList != null) {
            tempNews = new ArrayList<>();
            for (LinkSection section : newsList) {

                if (!hiddenNewsIdList.contains(section.getTitle())) {
                    tempNews.add(section);
                }
            }
        }
        else {
            tempNews = newsList;
        }

        // No dialog appears when every section is hidden or the list is empty.
        if (!tempNews.isEmpty()) {
            new NewsDialogFragment(tempNews).show(getSupportFragmentManager(), "news_dialog");
        }
    }

    public void onEventMainThread(RegistrationEventHandler.LoginRegisterEvent event) {
        dismissProgressDialog();

        openRegisterWithData(event.getRequest());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Runs on every resume, so the release-date dialog can show again each time the screen
        // comes back.
        checkDeviceSecurity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean isBackNavigationEnabled() {
        return false;
    }
}
