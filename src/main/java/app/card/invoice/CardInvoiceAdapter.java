package app.card.invoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.util.AmountFormatter;

import app.list.BaseExpandableAdapter;
import app.list.BaseListListener;
import app.list.ListDataSource;

import app.widget.AdapterContext;

public class CardInvoiceAdapter extends BaseExpandableAdapter {
    public CardInvoiceAdapter(AdapterContext context, ListDataSource dataSource, BaseListListener listener) {
        super(context, dataSource, listener);
    }

    /**
     * Group rows use the draggable layout, but the groups here can never be expanded or clicked.
     */
    @Override
    public BaseFooterHolder q(ViewGroup parent, int footerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.list_item_card_transaction_group_draggable,
            parent,
            false
        );
        return createGroupViewHolder(view);
    }

    @Override
    public void A(BaseViewHolder holder, int groupPosition, int childPosition, int childCount) {
    }

    /**
     * Returns null because groups never expand, so no child view is requested.
     */
    @Override
    public BaseViewHolder n(ViewGroup parent, int childType) {
        return null;
    }

    @Override
    protected BaseFooterHolder createGroupViewHolder(View view) {
        return new CardInvoiceViewHolder(view);
    }

    @Override
    public boolean isGroupExpandable() {
        return false;
    }

    @Override
    public boolean isGroupClickable() {
        return false;
    }

    @Override
    public void i(BaseFooterHolder holder, int groupPosition, int position) {
        CardInvoiceDataSource.CardInvoiceRow item = (CardInvoiceDataSource.CardInvoiceRow) getDataSource().getGroupItem(groupPosition);
        CardInvoiceViewHolder viewHolder = (CardInvoiceViewHolder) holder;
        viewHolder.typeView.setText(item.getType());
        viewHolder.amountView.setText(item.getAmount());
        viewHolder.dateView.setText(AmountFormatter.formatDate(item.getDate()));
        // 17 is Gravity.CENTER.
        viewHolder.amountView.setGravity(17);
        // A fixed, non-clickable background matches isGroupClickable returning false.
        viewHolder.container.setBackgroundResource(R.drawable.bg_group_item_unclickable_normal_state);
    }

    public static class CardInvoiceViewHolder extends BaseFooterHolder {
        public FrameLayout container;
        public TextView typeView;
        public TextView amountView;
        public TextView dateView;

        public CardInvoiceViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.general_list_item_container);
            typeView = (TextView) itemView.findViewById(R.id.card_transaction_type);
            amountView = (TextView) itemView.findViewById(R.id.card_transaction_amount);
            dateView = (TextView) itemView.findViewById(R.id.card_transaction_date);
        }
    }
}
