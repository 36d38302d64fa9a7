/*
 * Renders each card invoice entry as a single row showing its type, amount and formatted date. Row
 * holders are inflated from a transaction-group layout and wrapped by createFooterHolder.
 * onBindGroupViewHolder then reads the CardInvoiceRow at the group position from the data source
 * and fills that holder's views. Expanding rows and clicking them are both switched off.
 */
package app.card.invoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.util.AmountFormatter;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class CardInvoiceAdapter extends BaseExpandableAdapter {
    public CardInvoiceAdapter(RecyclerViewExpandableItemManager context, ListDataSource dataSource, BaseListListener listener) {
        super(context, dataSource, listener);
    }

    @Override
    public BaseFooterHolder onCreateGroupViewHolder(ViewGroup parent, int footerType) {
        // The third argument false inflates with the parent's layout params but leaves attaching
        // the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.list_item_card_transaction_group_draggable,
            parent,
            false
        );
        // Going through createFooterHolder lets its override decide the concrete holder class,
        // here CardInvoiceViewHolder.
        return createFooterHolder(view);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int childCount) {
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int childType) {
        return null;
    }

    @Override
    protected BaseFooterHolder createFooterHolder(View view) {
        return new CardInvoiceViewHolder(view);
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public boolean isGroupClickable() {
        return false;
    }

    @Override
    public void onBindGroupViewHolder(BaseFooterHolder holder, int groupPosition, int position) {
        // The cast holds only while the adapter is fed by a CardInvoiceDataSource; any other group
        // type throws ClassCastException here.
        CardInvoiceDataSource.CardInvoiceRow item = (CardInvoiceDataSource.CardInvoiceRow) getDataSource().getGroup(groupPosition);
        // The cast is valid because every group holder comes from createFooterHolder in this
        // adapter.
        CardInvoiceViewHolder viewHolder = (CardInvoiceViewHolder) holder;
        viewHolder.typeView.setText(item.getType());
        viewHolder.amountView.setText(item.getAmount());
        // The stored date string is passed through AmountFormatter.formatDate before display
        // instead of being shown raw.
        viewHolder.dateView.setText(AmountFormatter.formatDate(item.getDate()));
        viewHolder.amountView.setGravity(17);
        // The background is reset on every bind, so a recycled holder always ends up with the
        // unclickable look.
        viewHolder.container.setBackgroundResource(R.drawable.bg_group_item_unclickable_normal_state);
    }

    public static class CardInvoiceViewHolder extends BaseFooterHolder {
        public FrameLayout container;
        public TextView typeView;
        public TextView amountView;
        public TextView dateView;

        /**
         * The inflated layout must contain all four ids; a missing id leaves its field null and
         * binding then fails with a NullPointerException.
         */
        public CardInvoiceViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.general_list_item_container);
            typeView = (TextView) itemView.findViewById(R.id.card_transaction_type);
            amountView = (TextView) itemView.findViewById(R.id.card_transaction_amount);
            dateView = (TextView) itemView.findViewById(R.id.card_transaction_date);
        }
    }
}
