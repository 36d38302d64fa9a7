/*
 * Screen that plugs TransferLimitAdapter into the base list screen, passing it the screen's data
 * source and listener, with a fixed tag and refresh turned on.
 */
package customized.transferlimit;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class TransferLimitListView extends BaseListScreen {
    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager ctx) {
        return new TransferLimitAdapter(ctx, getDataSource(), getListener());
    }

    @Override
    public String getScreenTag() {
        return "fragmentCustomizedAccountTransferLimitListView";
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }
}
