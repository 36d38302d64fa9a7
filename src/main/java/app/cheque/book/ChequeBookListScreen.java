/*
 * Names the list screen's tag and builds a ChequeBookAdapter from the screen's data source and
 * listener.
 */
package app.cheque.book;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

public class ChequeBookListScreen extends BaseListScreen {
    @Override
    public String getScreenTag() {
        return "fragmentChequeBookListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        return new ChequeBookAdapter(adapterContext, getDataSource(), getListener());
    }
}
