package accountdetails2;

import adapter.AdapterContext;
import expandablelist.BaseExpandableAdapter;
import expandablelist.BaseListScreen;

/**
 * Screen configuration for the account list. The tag identifies the fragment in its manager.
 */
public class AccountListConfig extends BaseListScreen {


    @Override
    public String getFragmentTag() {
        return "fragmentAccountListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext adapterContext) {
        // The data source and listener come from the base screen, so they must be set before the
        // adapter is created.
        return new AccountListAdapter(adapterContext, getDataSource(),
                getListener(), getActivity());
    }




}
