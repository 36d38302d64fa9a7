package app.torvalio;

import adapter.AdapterContext;
import baselist.BaseExpandableAdapter;
import baselist.BaseListScreen;

/**
 * Supplies the fragment tag and creates the adapter for the loan offer list.
 */
public class TorvaLioListView extends BaseListScreen {

    public TorvaLioListView(){}
    @Override
    public String getFragmentTag() {
        return "fragmentBankLoanListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext adapterContext) {
        return new TorvaLioAdapter(adapterContext, getListDataSource(), getListListener());
    }

}
