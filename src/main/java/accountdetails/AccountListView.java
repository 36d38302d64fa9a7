package accountdetails;

import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;

import app.list.BaseExpandableAdapter;
import app.list.BaseListScreen;

import v3.n_2;

public class AccountListView extends BaseListScreen {

    /**
     * After expanding or collapsing a group, this assumes the host is a DashboardActivity so it
     * can refresh; any other host throws a ClassCastException.
     */
    @Override
    public void onGroupToggled(int groupPosition, boolean expanded) {
        super.onGroupToggled(groupPosition, expanded);
        ((DashboardActivity) getActivity()).refreshFragment();
    }

    @Override
    public void onScreenReady() {
        // No extra setup needed
    }

    @Override
    public String getScreenName() {
        return "fragmentDashboardAccountListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(n_2 adapterContext) {
        return new AccountListAdapter(adapterContext, getDataSource(), getListener(), getActivity());
    }
}
