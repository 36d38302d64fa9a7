package app.loan.list;

import app.list.BaseExpandableAdapter;
import app.list.BaseListScreen;
import app.ui.AdapterContext;

/**
 * Screen wiring for the loan list; the adapter shares this screen's data source and listener.
 */
public class LoanListView extends BaseListScreen {

    @Override
    public String getScreenName() {
        return "fragmentLoanListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext context) {
        return new LoanListAdapter(context, getDataSource(), getListener());
    }

}
