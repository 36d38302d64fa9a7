package belnotix;

import android.view.View;
import android.view.ViewGroup;

import listing.BaseExpandableAdapter;
import listing.BaseListListener;
import listing.ListDataSource;

import recycler.AdapterContext;

/**
 * Adapter for a list that is neither selectable nor expandable, with rows built from the footer
 * holder.
 */
public class BelnotixInquiryRecyclerAdapter extends BaseExpandableAdapter {

	public BelnotixInquiryRecyclerAdapter(AdapterContext context, ListDataSource dataSource, BaseListListener listener) {
		super(context, dataSource, listener);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public void bindViewHolder(BaseViewHolder holder, int section, int itemIndex, int position) {

	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public boolean isExpandable() {
		return false;
	}

	@Override
	protected BaseFooterHolder createViewHolder(View itemView) {
		return new BelnotixViewHolder(itemView);
	}

	public static class BelnotixViewHolder extends BaseFooterHolder {

		public BelnotixViewHolder(View itemView) {
			super(itemView);

		}
	}
}
