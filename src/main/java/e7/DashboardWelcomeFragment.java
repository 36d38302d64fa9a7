/*
 * Shows the dashboard welcome page: a single text line formatted with the account-store user's
 * IBAN. The line has an empty string instead when there is no user or the IBAN is empty.
 * newInstance registers each instance on EventBus, and a user-info or data-sync event on the main
 * thread rebuilds the view through refreshView, so the text picks up the store's current value.
 * The loader callbacks create nothing and ignore results.
 */
package e7;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.AppState;
import app.ui.base.PushMessageFragment;
import app.events.UserSettingsEvents;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.DashboardPager;

import v4.DataSyncEvent;
import de.greenrobot.event.EventBus;

public class DashboardWelcomeFragment extends PushMessageFragment implements LoaderManager.LoaderCallbacks  {
    public static DashboardWelcomeFragment newInstance(DashboardPager.PageInfo pageInfo) {
        DashboardWelcomeFragment fragment = new DashboardWelcomeFragment();
        fragment.setArguments(PushMessageFragment.createArguments(pageInfo));
        EventBus.getDefault().register(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_dashboard_welcome, container, false);

        TextView welcomeText = (TextView) fragmentView.findViewById(R.id.welcome_text);
        // The empty default keeps the format argument non-null, so with no user loaded the welcome
        // line still renders, with a blank in place of the IBAN.
        String customerName = "";
        if (AppState.getAccountStore().getUser() != null) {
            customerName = !TextUtils.isEmpty(AppState.getAccountStore().getUser().getIban()) ? AppState.getAccountStore().getUser().getIban() : "";
        }
        welcomeText.setText(getActivity().getString(R.string.dashboard_pager_welcome_text, customerName));

        return fragmentView;
    }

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
     * Neither handler reads its event; after the detach and attach, onCreateView reads the store
     * again.
     */
    public void onEventMainThread(UserSettingsEvents.GetUserInfoEvent event) {
        refreshView();
    }
    public void onEventMainThread(DataSyncEvent event) {
        refreshView();
    }
}
