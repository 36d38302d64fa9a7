/*
 * Supplies a fixed screen tag and builds a DorbeLorAdapter over this screen's data source and
 * listener.
 */
package dorbelor;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

public class DorbeLorListPage extends BaseListScreen {

    @Override
    public String getScreenTag() {
        return "fragmentDorbeLorListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        return new DorbeLorAdapter(adapterContext,getDataSource(),getListener());
    }
}
