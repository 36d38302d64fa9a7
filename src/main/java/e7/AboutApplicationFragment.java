/*
 * Shows the about page of the dashboard pager. It fills in the application name (then hidden), the
 * installed version, the release date and the call-center and feedback labels. Outside SMS mode it
 * adds a latest-version line and a button for getting that version. newInstance registers each
 * instance on the default EventBus, so a GetUserInfoEvent posted on the main thread calls
 * refreshView, which detaches and re-attaches the fragment so onCreateView runs bindAboutViews
 * again on current AppState values. The loader callbacks create nothing and ignore results.
 */
package e7;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.AppState;
import app.VersionUtils;
import app.ui.base.BaseActivity;
import app.ui.base.PushMessageFragment;
import app.config.AppConfig;
import app.events.UserSettingsEvents;
import app.navigation.BankingFacade;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.DashboardPager;
import de.greenrobot.event.EventBus;

public class AboutApplicationFragment extends PushMessageFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Registration happens at creation, before any view exists, so events can arrive while the
     * page is off screen; refreshView checks for a fragment manager because of that.
     */
    public static AboutApplicationFragment newInstance(DashboardPager.PageInfo pageInfo) {
        AboutApplicationFragment fragment = new AboutApplicationFragment();
        fragment.setArguments(PushMessageFragment.createArguments(pageInfo));
        EventBus.getDefault().register(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_about_application, container, false);
        bindAboutViews(fragmentView);
        return fragmentView;
    }

    /**
     * Reads every value from AppState each time it runs, so a rebuilt view shows the current
     * version and SMS mode; anchor must be the inflated fragment_about_application layout, since
     * each findViewById result is used without a null check.
     */
    private void bindAboutViews(View anchor) {

        TextView appName = (TextView) anchor.findViewById(R.id.application_name);
        appName.setText(getString(R.string.application_name));
        appName.setVisibility(View.GONE);

        final String versionName = AppState.getVersionName();
        TextView appVersionName = (TextView) anchor.findViewById(R.id.application_version);
        appVersionName.setText(getString(R.string.application_version, versionName));

        TextView appDistributionDate = (TextView) anchor.findViewById(R.id.application_distribution_date);
        // The release date is a fixed resource string, not taken from the build, and is inserted
        // into the application_date format.
        String releaseDate = getString(R.string.jalali_release_date);
        appDistributionDate.setText(getString(R.string.application_date, releaseDate));

        TextView callCenterLable = (TextView) anchor.findViewById(R.id.call_center);
        TextView feedbackMailLable = (TextView) anchor.findViewById(R.id.feedback_email_description);

        // Only the enabled branch sets the call-center text; the other branch keeps whatever text
        // the layout gives the label.
        if (AppConfig.isCallCenterEnabled()) {
            callCenterLable.setText(getString(R.string.callCenter));
        } else {
            callCenterLable.setVisibility(View.VISIBLE);
        }
        feedbackMailLable.setVisibility(View.VISIBLE);

        String appVersion = AppState.getLatestVersion();
        final TextView newAppVersionTextView = (TextView) anchor.findViewById(R.id.application_new_version);
        final Button getNewAppVersion = (Button) anchor.findViewById(R.id.get_new_application_version_btn);
        // In SMS mode the version line and its button are both hidden; otherwise the second
        // setVisibility on the text overrides the first, so the line stays visible only when
        // VersionUtils.parse(appVersion) and VersionUtils.parse("1.0.0") compare different with
        // !=.
        if(!AppState.isSmsMode()) {
            getNewAppVersion.setVisibility(View.VISIBLE);
            newAppVersionTextView.setVisibility(View.VISIBLE);
            newAppVersionTextView.setText(getString(R.string.get_new_application_version_txt, appVersion));
            newAppVersionTextView.setVisibility(VersionUtils.parse(appVersion) != VersionUtils.parse("1.0.0") ? View.VISIBLE : View.GONE);
        }else{
            getNewAppVersion.setVisibility(View.GONE);
            newAppVersionTextView.setVisibility(View.GONE);
        }

        // The listener is attached even in SMS mode, where the button is hidden. Click path: when
        // the latest version compares different from "1.0.0" and is newer than the installed one,
        // it shows the new-version info as a toast and returns; when it is not newer, it shows an
        // error and returns. Every other case, including a "1.0.0" match, falls through to opening
        // the dashboard.
        getNewAppVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (VersionUtils.parse(appVersion)!=VersionUtils.parse("1.0.0")) {
                    if (VersionUtils.isNewer(appVersion, versionName)) {
                        // A null info string, or one of only one character, does not count, so the
                        // click goes on to openDashboard instead of showing a toast.
                        if(AppState.getNewVersionInfo() != null && AppState.getNewVersionInfo().length()>1) {
                            ((BaseActivity) getActivity()).showToast(AppState.getNewVersionInfo());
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
    }


    /**
     * Loader callbacks are stubs: no loader is created and no result is used.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    // Detaches and re-attaches this fragment so its view is rebuilt; two transactions, as one
    // holding both leaves the view in place
    private void refreshView(){
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().detach(this).commitNow();
            getFragmentManager().beginTransaction().attach(this).commit();
        }
    }
    /**
     * EventBus calls this on the main thread for each GetUserInfoEvent posted after newInstance
     * registered this instance; the event's contents are not read.
     */
    public void onEventMainThread(UserSettingsEvents.GetUserInfoEvent event){
        refreshView();
    }

}
