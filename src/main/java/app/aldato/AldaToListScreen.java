/*
 * Screen settings for the limits list: refresh is enabled, the tag names the fragment, and
 * createAdapter wires the base screen's data source and listener into an AldaToListAdapter.
 */
package app.aldato;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

public class AldaToListScreen extends BaseListScreen {
    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public String getScreenTag() {
        return "fragmentAldaToListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager context) {
        return new AldaToListAdapter(context, getDataSource(), getListener());
    }
}
