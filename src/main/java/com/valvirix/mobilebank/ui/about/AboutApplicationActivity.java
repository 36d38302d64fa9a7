/*
 * Shows the about-application screen as a single fragment and reacts to the result of a version
 * check. The version event stores the reported version pair, then shows either its text or an
 * error message, depending on the version comparison.
 */
package com.valvirix.mobilebank.ui.about;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;

import app.about.AboutApplicationFragment;
import app.util.AmountFormatter;
import app.util.AppState;
import app.util.BackNavigator;
import app.ui.base.PlainToolbarActivity;
import app.events.AccountEventHandler.VersionInfoEvent;
import app.model.FromToPair;

public class AboutApplicationActivity extends PlainToolbarActivity {
    private void showAboutFragment() {
        Fragment fragment = AboutApplicationFragment.newInstance();
        showFragment(fragment, "aboutApplicationFragment", true);
    }

    @Override
    public boolean shouldReturnToMain() {
        return false;
    }

    @Override
    public void onBackPressed() {
        BackNavigator.popFragmentOrFinishSimple(this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding it again would duplicate it.
        if (savedInstanceState == null) showAboutFragment();
    }

    /**
     * Handles {@link VersionInfoEvent} events
     */
    public void onEventMainThread(VersionInfoEvent event) {
        dismissProgressDialog();
        FromToPair fromToPair = event.getResponse();
        // The pair is stored before the comparison, so it is saved whichever branch runs.
        AppState.setVersion(fromToPair.getFrom(), fromToPair.getTo());
        // If from is newer than the installed version name, the to text is shown as a toast when
        // present. Otherwise an error message resource is shown.
        if (AmountFormatter.isNewerVersion(fromToPair.getFrom(), AppState.getVersionName())) {
            if (fromToPair.getTo() != null) {
                showToast(fromToPair.getTo());
            }
        } else {
            showMessageRes(R.string.get_new_application_version_error_message);
        }
    }
}
