/*
 * Supplies the loan transaction screen: a fixed screen tag and a LoanTransactionRecyclerAdapter
 * wired to the data source and listener held by the base screen.
 */
package app.loan4;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

public class LoanTransactionViewFactory extends BaseListScreen {

	public LoanTransactionViewFactory() {
		super();
	}


	@Override
	public String getScreenTag() {
		return "fragmentLoanTransactionView";
	}

	@Override
	public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager context) {
		return new LoanTransactionRecyclerAdapter(context, getDataSource(), getListener());
	}
}
