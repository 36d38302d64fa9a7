package carddetails;

import app.list.BaseExpandableAdapter;
import app.list.BaseListScreen;

import v3.n_2;

/**
 * Binds the card data source and listener to CardListAdapter.
 */
public class CardListView extends BaseListScreen {

    @Override
    public String getScreenName() {
        return "fragmentCardListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(n_2 adapterContext) {
        return new CardListAdapter(getActivity(), adapterContext, getDataSource(), getListener());
    }
}
