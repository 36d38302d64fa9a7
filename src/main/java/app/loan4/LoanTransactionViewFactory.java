package app.loan4;

import adapter.AdapterContext;

import sectionedlist.BaseExpandableAdapter;
import sectionedlist.BaseListScreen;

/**
 * Ties the loan transaction list to its recycler adapter; the tag names this view when it is
 * looked up.
 */
public class LoanTransactionViewFactory extends BaseListScreen {

	public LoanTransactionViewFactory() {
		super();
	}


	@Override
	public String getViewTag() {
		return "fragmentLoanTransactionView";
	}

	@Override
	public BaseExpandableAdapter createView(AdapterContext context) {
		// Uses the data source and listener the base screen holds, so both must be set before
		// createView is called.
		return new LoanTransactionRecyclerAdapter(context, getDataSource(), getOperationListener());
	}
}
