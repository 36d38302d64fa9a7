package belnotix;

import listing.BaseExpandableAdapter;
import listing.BaseListScreen;

import recycler.AdapterContext;

/**
 * Screen that ties the inquiry data source and listener to its adapter.
 */
public class BelnotixInquiryListView extends BaseListScreen {

	@Override
	public String getViewTag() {
		// This tag identifies the list view, so it must stay unique.
		return "fragmentBelnotixInquiryListView";
	}

	@Override
	public BaseExpandableAdapter createListAdapter(AdapterContext context) {
		return new BelnotixInquiryRecyclerAdapter(context, getDataSource(), getListListener());
	}
}
