package com.valvirix.mobilebank.ui.login.setting;

import android.os.Bundle;

import com.valvirix.bminew.R;

import loginsettings.LoginSettingFragment;

import app.events.AccountEventHandler;

import app.model.FromToPair;

import app.util.AmountFormatter;

import app.util.AppState;

import app.ui.base.PlainToolbarActivity;

/**
 * Hosts the login settings screen; back navigation is disabled and closing does not return to the
 * main screen.
 */
public class LoginSettingActivity extends PlainToolbarActivity {

    private void showLoginSettingFragment() {
        showMasterFragment(LoginSettingFragment.newInstance(), "loginSettingFragment");
    }

    @Override
    protected boolean shouldReturnToMain() {
        return false;
    }

    @Override
    protected boolean isBackNavigationEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoginSettingFragment();
    }

    /**
     * Version check result: when the bank's newest version is newer than the installed one, its
     * download link (the pair's second value) is offered; otherwise the new-version error is shown.
     */
    public void onEventMainThread(AccountEventHandler.VersionInfoEvent event) {
        dismissProgressDialog();

        FromToPair fromToPair = event.getResponse();
        if (AmountFormatter.isNewerVersion(fromToPair.getFrom(), AppState.getVersionName())) {
            if (fromToPair.getTo() != null) {
                showToast(fromToPair.getTo());
            }
        } else {
            showMessageRes(R.string.get_new_application_version_error_message);
        }
    }

}
