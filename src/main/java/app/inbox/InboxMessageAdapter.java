/*
 * Renders each inbox message as one fixed group row with no dragging or swiping.
 * onCreateChildViewHolder returns null and child binding does nothing. Group rows are created
 * through createFooterHolder, which yields an InboxMessageHolder. Binding resolves a title from
 * the item's ftType through CardServiceType, formats the date, and applies a fixed background. A
 * tap passes the item's reference and type to the InboxDetailsOperationListener.
 */
package app.inbox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CardServiceType;


import app.util.AmountFormatter;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class InboxMessageAdapter extends BaseExpandableAdapter {

    public InboxMessageAdapter(RecyclerViewExpandableItemManager context, ListDataSource dataSource,
                               BaseListListener listener) {
        super(context, dataSource, listener);
    }

    @Override
    public BaseFooterHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_inbox_group_draggable, parent, false);
        // Goes through createFooterHolder so the holder is an InboxMessageHolder, which the group
        // binder casts to.
        return createFooterHolder(v);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition,
                  int viewType) {
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected BaseFooterHolder createFooterHolder(View view) {
        return new InboxMessageHolder(view);
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onBindGroupViewHolder(BaseFooterHolder holder, int groupPosition, int viewType) {
        // The cast requires the data source to hold InboxMessageItem groups, as InboxMessageSource
        // builds.
        final InboxMessageSource.InboxMessageItem item = (InboxMessageSource.InboxMessageItem) getDataSource().getGroup(groupPosition);
        InboxMessageHolder msgHolder = (InboxMessageHolder) holder;

        // The lookup result is used directly, so the ftType must map to a known service type.
        msgHolder.titleView.setText(CardServiceType.getSmsServiceTypeEnumByFtType(item.getFtType()).getName());
        msgHolder.dateView.setText(AmountFormatter.formatDate(item.getDate()));
        msgHolder.container.setBackgroundResource(R.drawable.bg_group_item_unclickable_normal_state);

        // The listener must be an InboxDetailsOperationListener. From InboxMessageSource, txId is
        // the message's name and priority is its priority.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InboxDetailsOperationListener)getListener()).onMessageSelected(item.getReference(), item.getType());
            }
        });
    }

    /**
     * Looks up the three views once per row so binding does not search again.
     */
    public static class InboxMessageHolder extends BaseFooterHolder {

        public TextView titleView;
        public TextView dateView;
        public FrameLayout container;

        public InboxMessageHolder(View rowView) {
            super(rowView);
            container = (FrameLayout) rowView.findViewById(R.id.general_list_item_container);
            titleView = (TextView) rowView.findViewById(R.id.message_title);
            dateView = (TextView) rowView.findViewById(R.id.message_date);
        }
    }
}
