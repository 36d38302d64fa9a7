package app.cydanex;

import adapter.AdapterContext;
import baselist.BaseExpandableAdapter;
import baselist.BaseListScreen;

/**
 * Assigned cheque view factory class
 *
 */

public class CydaNexListViewFactory extends BaseListScreen {

    @Override
    public String getScreenTag() {
        return "fragmentCydaNexListView";
    }

    /**
     * The adapter receives this screen's data source and listener, so both must be set before the
     * adapter is created.
     */
    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext adapterContext) {
        return new CydaNexAdapter(adapterContext, getDataSource(), getOperationListener());
    }

}
