package customized.transferlimit;

import expandablelist.BaseExpandableAdapter;
import expandablelist.BaseListScreen;
import recycler.AdapterContext;

/**
 * Screen that wires the data source and listener into a TransferLimitAdapter.
 */
public class TransferLimitListView extends BaseListScreen {
    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext ctx) {
        return new TransferLimitAdapter(ctx, getDataSource(), getListener());
    }

    @Override
    public String getFragmentTag() {
        // This fixed tag identifies the fragment, so it must stay unique among the screens.
        return "fragmentCustomizedAccountTransferLimitListView";
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }
}
