/*
 * Gives the list screen its tag and builds the list adapter from the data source, listener and
 * activity that the base screen holds.
 */
package app.dorbelor;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class DorbeLorAdapterFactory extends BaseListScreen {
    @Override
    public String getScreenTag() {
        return "fragmentDorbeLorListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager context) {
        return new DorbeLorListAdapter(context, getDataSource(), getListener(), getActivity());
    }
}
