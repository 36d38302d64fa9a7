/*
 * Supplies the account list screen's tag and adapter, and asks the hosting dashboard to refresh
 * whenever a group expands or collapses.
 */
package accountdetails;

import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;


public class AccountListView extends BaseListScreen {

    @Override
    public void onGroupToggled(int groupPosition, boolean expanded) {
        // The base handling runs first. The cast then requires the host activity to be a
        // DashboardActivity; any other host throws ClassCastException.
        super.onGroupToggled(groupPosition, expanded);
        ((DashboardActivity) getActivity()).refreshFragment();
    }

    @Override
    public void onScreenReady() {
        // No extra setup needed
    }

    @Override
    public String getScreenTag() {
        return "fragmentDashboardAccountListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        return new AccountListAdapter(adapterContext, getDataSource(), getListener(), getActivity());
    }
}
