/*
 * Supplies the cheque list screen's tag and builds a ChequeAdapter from the data source and
 * listener that the base screen holds.
 */
package app.cheque2;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

/**
 * Cheque view factory class
 *
 */

public class ChequeListViewFactory extends BaseListScreen {

    @Override
    public String getScreenTag() {
        return "fragmentChequeListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        return new ChequeAdapter(adapterContext, getDataSource(), getListener());
    }

}
