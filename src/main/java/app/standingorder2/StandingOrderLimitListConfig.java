/*
 * Configures the limit list as a static screen, tags it with the name the host fragment checks,
 * and builds StandingOrderLimitAdapter from its data source and listener.
 */
package app.standingorder2;


import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class StandingOrderLimitListConfig extends BaseListScreen {

    @Override
    public boolean isStaticList() {
        return true;
    }

    @Override
    public String getScreenTag() {
        return "standing_order_limit_list_view";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        return new StandingOrderLimitAdapter(adapterContext, getDataSource(), getListener());
    }
}
