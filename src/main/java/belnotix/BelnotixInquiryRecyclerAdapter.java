/*
 * Adapter for the inquiry list that builds group rows only. Child holder creation returns null and
 * child binding does nothing, in line with the empty child lists from BelnotixInquiryItemProvider.
 * Rows can be neither selected nor expanded, and footer rows use a holder subclass that adds no
 * behavior.
 */
package belnotix;

import android.view.View;
import android.view.ViewGroup;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class BelnotixInquiryRecyclerAdapter extends BaseExpandableAdapter {

	public BelnotixInquiryRecyclerAdapter(RecyclerViewExpandableItemManager context, ListDataSource dataSource, BaseListListener listener) {
		super(context, dataSource, listener);
	}

	@Override
	public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		// Every group from BelnotixInquiryItemProvider has an empty child list, so this adapter
		// has no child rows to build.
		return null;
	}

	@Override
	public void onBindChildViewHolder(BaseViewHolder holder, int section, int itemIndex, int position) {

	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public boolean isExpandable() {
		// Keeps groups collapsed; each group's child list is empty anyway.
		return false;
	}

	@Override
	protected BaseFooterHolder createFooterHolder(View itemView) {
		return new BelnotixViewHolder(itemView);
	}

	public static class BelnotixViewHolder extends BaseFooterHolder {

		public BelnotixViewHolder(View itemView) {
			super(itemView);

		}
	}
}
