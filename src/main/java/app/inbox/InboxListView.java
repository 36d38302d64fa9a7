/*
 * Screen that shows the inbox through InboxMessageAdapter, using the base screen's data source and
 * listener, under tag "fragmentInboxListView".
 */
package app.inbox;


import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class InboxListView extends BaseListScreen {

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        return new InboxMessageAdapter(adapterContext, getDataSource(), getListener());
    }

    @Override
    public String getScreenTag() {
        return "fragmentInboxListView";
    }
}
