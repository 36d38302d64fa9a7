package app.ui.standingorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.valvirix.bminew.R;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.util.AmountFormatter;

/**
 * The list of the standing order being edited: its title as the header, and one row with the
 * source account, the destination account and the amount.
 */
public class StandingOrderEditScreen extends BaseListScreen {

	public StandingOrderEditScreen() {
	}

	@Override
	public boolean isStaticList() {
		return true;
	}

	@Override
	public String getScreenTag() {
		return "fragmentStandingOrderEditView";
	}

	@Override
	public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager itemManager) {
		return new StandingOrderEditAdapter(itemManager, getDataSource(), getListener());
	}

	public static class StandingOrderEditAdapter extends BaseExpandableAdapter {

		public StandingOrderEditAdapter(RecyclerViewExpandableItemManager itemManager, ListDataSource dataSource,
				BaseListListener listener) {
			super(itemManager, dataSource, listener);
		}

		@Override
		public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_standing_order_edit, parent, false);
			return new StandingOrderItemHolder(view);
		}

		@Override
		public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int viewType) {
			StandingOrderSections.StandingOrderItem item =
					(StandingOrderSections.StandingOrderItem) getDataSource().getChild(groupPosition, childPosition);
			StandingOrderItemHolder itemHolder = (StandingOrderItemHolder) holder;
			itemHolder.sourceView.setText(item.getPayee());
			itemHolder.destinationView.setText(item.getNumber());
			itemHolder.amountView.setText(AmountFormatter.format(item.getValue()));
		}

		@Override
		public boolean isExpandable() {
			return false;
		}
	}

	public static class StandingOrderItemHolder extends BaseExpandableAdapter.BaseViewHolder {
		private final TextView sourceView;
		private final TextView destinationView;
		private final TextView amountView;

		public StandingOrderItemHolder(View itemView) {
			super(itemView);
			sourceView = (TextView) itemView.findViewById(R.id.standing_order_edit_source);
			destinationView = (TextView) itemView.findViewById(R.id.standing_order_edit_destination);
			amountView = (TextView) itemView.findViewById(R.id.standing_order_edit_amount);
		}
	}
}
