package app.history3;

import recycler.AdapterContext;

import list.BaseExpandableAdapter;
import list.BaseListScreen;

/**
 * Ties the history list to TransactionListAdapter under a fixed view tag.
 */
public class TransactionListFactory extends BaseListScreen {

    @Override
    public String getViewTag() {
        return "fragmentTransactionListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext context) {
        return new TransactionListAdapter(context, getDataSource(), getListener());
    }

}
