/*
 * Fills the about screen with the app name, installed version and release date, and, outside SMS
 * mode, with the server-reported version and a button. Depending on the versions, the button opens
 * the dashboard, shows a build tag or reports an error. The view is inflated and populated once in
 * onCreateView. onResume then makes the action bar background transparent each time the screen
 * resumes.
 */
package app.about;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.actionbar.ActionBarActivity;
import app.actionbar.ActionBarHolder;
import app.config.AppConfig;
import app.navigation.BankingFacade;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;
import app.util.AppState;

/**
 * Fragment for about application page
 */

public class AboutApplicationFragment extends BaseFragment {

    public static AboutApplicationFragment newInstance() {
        return new AboutApplicationFragment();
    }

    private void populateViews(View view) {
        TextView appName = (TextView) view.findViewById(R.id.application_name);
        appName.setText(getString(R.string.application_name));

        TextView appVersion = (TextView) view.findViewById(R.id.application_version);
        // Both version strings are read into final locals here, so the click listener compares the
        // values present when the view was built.
        final String version = AppState.getVersionName();
        appVersion.setText(getString(R.string.application_version, version));

        TextView appBuildDate = (TextView) view.findViewById(R.id.application_distribution_date);
        appBuildDate.setText(getString(R.string.application_date, getString(R.string.jalali_release_date)));

        // Store application server version to a final variable for using in onClickListener implementation
        final String newVersion = AppState.getAppVersion();
        final TextView newVersionText = (TextView) view.findViewById(R.id.application_new_version);
        final Button btn = (Button) view.findViewById(R.id.get_new_application_version_btn);
// In SMS mode the server version text and button are hidden. Otherwise both are shown, and the
// text is hidden again when the server version parses to the same value as "1.0".
if (!AppState.isSmsMode()) {
    newVersionText.setVisibility(View.VISIBLE);
    newVersionText.setText(getString(R.string.get_new_application_version_txt, newVersion));
    btn.setVisibility(View.VISIBLE);
    newVersionText.setVisibility(AmountFormatter.parseVersion(newVersion) == AmountFormatter.parseVersion("1.0") ? View.GONE : View.VISIBLE);
    btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A server version parsing equal to "1.0" skips every check and opens the dashboard.
            // When isNewerVersion reports the server version as newer, a build tag longer than one
            // character is toasted and the dashboard is not opened; a null or one-character tag
            // falls through to the dashboard. When it is not newer, an error is shown instead.
            if (AmountFormatter.parseVersion(newVersion) != AmountFormatter.parseVersion("1.0")) {
                if (AmountFormatter.isNewerVersion(newVersion, version)) {
                    if (AppState.getBuildTag() != null && AppState.getBuildTag().length() > 1) {
                        ((BaseActivity) getActivity()).showToast(AppState.getBuildTag());
                        return;
                    }
                } else {
                    showErrorRes(R.string.get_new_application_version_error_message);
                    return;
                }
            }
            BankingFacade.openDashboard(getActivity());
        }
    });
} else {
    btn.setVisibility(View.GONE);
    newVersionText.setVisibility(View.GONE);
}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_about_application, container, false);
        populateViews(root);
        return root;
    }

    /**
     * Set about application transparent action bar background
     */
    @Override
    public void onResume() {
        // Runs on every resume, so the transparent background is set again each time; a null
        // holder leaves the action bar unchanged.
        super.onResume();
        ActionBarHolder actionBar = ((ActionBarActivity) getActivity()).getActionBarHolder();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    // BaseFragment implementation
    @Override
    protected int getAppTitleRes() {
        return R.string.action_bar_title_about;
    }

    @Override
    protected boolean shouldShowTitle() {
        // The title is shown unless the configuration hides it.
        return (!AppConfig.isTitleHidden());
    }
}
