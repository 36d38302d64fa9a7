/*
 * Supplies the assigned-cheque screen's tag and builds a CydaNexAdapter from the data source and
 * listener that the base screen holds.
 */
package app.cydanex;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

/**
 * Assigned cheque view factory class
 *
 */

public class CydaNexListViewFactory extends BaseListScreen {

    @Override
    public String getScreenTag() {
        return "fragmentCydaNexListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        return new CydaNexAdapter(adapterContext, getDataSource(), getListener());
    }

}
