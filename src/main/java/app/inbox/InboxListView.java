package app.inbox;

import v3.n_2;

import list.BaseExpandableAdapter;
import list.BaseListScreen;

public class InboxListView extends BaseListScreen {

    @Override
    public BaseExpandableAdapter createAdapter(n_2 adapterContext) {
        return new InboxMessageAdapter(adapterContext, getDataSource(), getListener());
    }

    @Override
    public String getFragmentTag() {
        // Tag used to find this list screen again in the fragment manager.
        return "fragmentInboxListView";
    }
}
