/*
 * Screen that supplies the loan list adapter, built from the data source and listener the base
 * screen holds, under its own screen tag.
 */
package app.loan.list;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class LoanListView extends BaseListScreen {

    @Override
    public String getScreenTag() {
        return "fragmentLoanListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager context) {
        return new LoanListAdapter(context, getDataSource(), getListener());
    }

}
