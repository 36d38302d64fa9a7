/*
 * Screen for the loan offer list. It has a fixed tag and builds a TorvaLioAdapter from the base
 * screen's data source and listener.
 */
package app.torvalio;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

public class TorvaLioListView extends BaseListScreen {

    public TorvaLioListView(){}
    @Override
    public String getScreenTag() {
        return "fragmentBankLoanListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        return new TorvaLioAdapter(adapterContext, getDataSource(), getListener());
    }

}
