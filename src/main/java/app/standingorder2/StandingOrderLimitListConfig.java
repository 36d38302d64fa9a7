package app.standingorder2;

import v3.n_2;

import list.BaseExpandableAdapter;
import list.BaseListScreen;

/**
 * Static list setup whose tag matches the one used when the fragment adds the list.
 */
public class StandingOrderLimitListConfig extends BaseListScreen {

    @Override
    public boolean isStaticList() {
        return true;
    }

    @Override
    public String getListTag() {
        return "standing_order_limit_list_view";
    }

    @Override
    public BaseExpandableAdapter createAdapter(n_2 adapterContext) {
        return new StandingOrderLimitAdapter(adapterContext, getDataSource(), getListener());
    }
}
