package dorbelor;

import app.ui.adapter.AdapterContext;
import app.ui.list.BaseExpandableAdapter;
import app.ui.list.BaseListScreen;

public class DorbeLorListPage extends BaseListScreen {

    @Override
    public String getScreenName() {
        // Screen name string identifies this list screen to the base class.
        return "fragmentDorbeLorListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext adapterContext) {
        // Wires the data source and listener already held by the base screen into the invoice
        // adapter.
        return new DorbeLorAdapter(adapterContext,getDataSource(),getListener());
    }
}
