/*
 * Names this screen by its tag and builds its adapter, passing on the data source and listener
 * held by the base screen.
 */
package belnotix;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class BelnotixInquiryListView extends BaseListScreen {

	@Override
	public String getScreenTag() {
		return "fragmentBelnotixInquiryListView";
	}

	@Override
	public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager context) {
		return new BelnotixInquiryRecyclerAdapter(context, getDataSource(), getListener());
	}
}
