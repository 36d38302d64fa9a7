/*
 * Binds each ticket of the expandable list to a draggable, non-swipeable row that shows the
 * destination mobile, the formatted amount, the expiry date and a resend layout. Pressing resend
 * records that row's layout in a static holder field, reports the ticket id to the
 * TicketListListener and clears the item's resend flag. Binding shows or hides the layout from
 * that flag, so a rebound row keeps the state its item holds.
 */
package app.elratix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import app.util.AmountFormatter;

public class TicketListAdapter
				extends BaseExpandableAdapter
{
	public TicketListAdapter(RecyclerViewExpandableItemManager context,
													 ListDataSource dataSource,
													 BaseListListener listener)
	{
		super(context, dataSource, listener);
	}

	@Override
	public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int flatPosition)
	{
		// The data source must hold TicketItem children, as TicketListSections builds them; any
		// other child type fails this cast.
		final TicketListSections.TicketItem item = (TicketListSections.TicketItem)getDataSource().getChild(groupPosition, childPosition);

		// The base listener is cast to TicketListListener, which ElraTixListFragment supplies
		// through its arguments.
		final TicketListListener listener = (TicketListListener)super.getListener();

		TicketViewHolder transWithReceiptViewHolder = (TicketViewHolder)holder;
		// A fresh click listener is set on every bind because a recycled holder must report the
		// item now bound to it, not the one it showed before.
		transWithReceiptViewHolder.rowResendLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resend hides itself only in the data item; the view changes on the next bind.
				// hideResendLayout hides this row's layout once the code is sent again.
				TicketViewHolder.resendLayout = (RelativeLayout) v;
				listener.onResendClicked(item.getTicketId());
				item.setResendVisible(false);
			}
		});
		transWithReceiptViewHolder.destMobileView.setText(AmountFormatter.formatMobile(item.getDestMobile()));
		transWithReceiptViewHolder.amountView.setText(AmountFormatter.formatAmount(item.getAmount()));
		transWithReceiptViewHolder.expireDateView.setText(item.getExpireDate());
		// Visibility is set in both branches so that a recycled row which hid its resend layout
		// shows it again for an item that still allows resend.
		if (item.getResendVisible())
			(transWithReceiptViewHolder.rowResendLayout).setVisibility(View.VISIBLE);
		else
			(transWithReceiptViewHolder.rowResendLayout).setVisibility(View.GONE);
	}

	@Override
	public boolean isDraggable()
	{
		return true;
	}

	@Override
	public boolean isSwipeEnabled()
	{
		return false;
	}

	@Override
	public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType)
	{
		// create a new view
		View v = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.atm_ticket_list_operation_draggable, parent, false);

		return new TicketViewHolder(v);
	}

	@Override
	public BaseFooterHolder createFooterHolder(View footerView)
	{
		return new FooterViewHolder(footerView);
	}

	/**
	 * Holds the row's views, looked up once at creation so binding only has to set text and
	 * visibility.
	 */
	public static class TicketViewHolder
					extends BaseViewHolder
	{
		public TextView amountView;
		public TextView expireDateView;
		public TextView destMobileView;

		/**
		 * Static: the resend layout of the row last pressed, shared by every instance.
		 */
		public static RelativeLayout resendLayout;

		private RelativeLayout rowResendLayout;

		public TicketViewHolder(View itemView)
		{
			super(itemView);

			FrameLayout containerFrame = (FrameLayout)itemView.findViewById(R.id.general_list_item_container);

			rowResendLayout = (RelativeLayout) itemView.findViewById(R.id.ticketlist_resend_layout);

			destMobileView = (TextView) itemView.findViewById(R.id.ticketlist_dest_mobile);
			amountView = (TextView) itemView.findViewById(R.id.ticketlist_amount);
			expireDateView = (TextView) itemView.findViewById(R.id.ticketlist_expire_date);
		}

		/**
		 * Hides the resend layout of the row last pressed.
		 */
		public static void hideResendLayout() {
			resendLayout.setVisibility(View.GONE);
		}

	}

	public static class FooterViewHolder
				extends BaseFooterHolder
	{
		public FooterViewHolder(View itemView)
		{
			super(itemView);
		}
	}

}
