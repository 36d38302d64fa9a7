/*
 * Screen configuration for the account list, which fixes the screen tag and builds an
 * AccountListAdapter from the data source, listener and activity held by the base screen.
 */
package accountdetails2;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

public class AccountListConfig extends BaseListScreen {


    @Override
    public String getScreenTag() {
        return "fragmentAccountListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        return new AccountListAdapter(adapterContext, getDataSource(),
                getListener(), getActivity());
    }




}
