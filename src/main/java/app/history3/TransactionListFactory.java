/*
 * Names the history list screen with a fixed tag and builds a TransactionListAdapter from the
 * screen's data source and listener.
 */
package app.history3;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

public class TransactionListFactory extends BaseListScreen {

    @Override
    public String getScreenTag() {
        return "fragmentTransactionListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager context) {
        return new TransactionListAdapter(context, getDataSource(), getListener());
    }

}
