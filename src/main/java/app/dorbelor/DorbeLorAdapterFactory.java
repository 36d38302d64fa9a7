package app.dorbelor;

import app.expandablelist.BaseExpandableAdapter;
import app.expandablelist.BaseListScreen;

import app.adapter.AdapterContext;

/**
 * Wires the statement list to its adapter and gives the screen a fixed name.
 */
public class DorbeLorAdapterFactory extends BaseListScreen {
    @Override
    public String getScreenName() {
        return "fragmentDorbeLorListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext context) {
        // Builds the adapter from the data source, listener and activity already held by the
        // screen.
        return new DorbeLorListAdapter(context, getDataSource(), getListener(), getActivity());
    }
}
