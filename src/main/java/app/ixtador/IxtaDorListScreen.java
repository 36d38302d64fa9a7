package app.ixtador;

import app.adapter.AdapterContext;
import app.list.BaseExpandableAdapter;
import app.list.BaseListScreen;

public class IxtaDorListScreen extends BaseListScreen {
    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext adapterContext) {
        // The adapter shares the screen's data source and listener, so rows call back to the
        // fragment's listener.
        return new IxtaDorAdapter(adapterContext, getDataSource(), getListener());
    }

    @Override
    public String getViewTag() {
        // Tag under which this list view is identified.
        return "fragmentIxtaDorListView";
    }
}
