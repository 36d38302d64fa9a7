/*
 * Routes the app at startup. On every resume it opens the welcome, registration or login screen,
 * depending on connection, SMS-mode and login state, and then always finishes itself.
 */
package com.valvirix.mobilebank.ui;

import android.content.Intent;

import com.valvirix.mobilebank.ui.login.LoginActivity;
import com.valvirix.mobilebank.ui.login.register.RegisterActivity;
import com.valvirix.mobilebank.ui.welcome.WelcomeActivity;

import app.util.AppState;
import app.ui.base.PlainToolbarActivity;
import app.config.AppConfig;

public class MainActivity extends PlainToolbarActivity {
    @Override
    protected boolean shouldReturnToMain() {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The order matters: welcome takes priority over registration, and both apply only without
        // an active connection. A logged-in user gets no new screen.
        if (!AppState.hasActiveConnection() && AppConfig.shouldShowWelcome()) {
            Intent loginIntent = new Intent(this, WelcomeActivity.class);
            startActivity(loginIntent);
        } else if (!AppState.hasActiveConnection() && AppState.isSmsMode()) {
            Intent loginIntent = new Intent(this, RegisterActivity.class);
            startActivity(loginIntent);
        } else if (!AppState.getFlags().isLoggedIn()) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
        }
        // Finishing in every case, even when no screen is started, keeps this activity off the
        // back stack.
        finish();
    }


}
