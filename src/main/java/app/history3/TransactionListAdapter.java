/*
 * Draws each history group as one row showing the type, amount and date, and forwards row taps to
 * the TransactionDetailsListener with the transaction's reference. Rows can be tinted: when
 * getExtra8() matches the TRANSFER_POL type, a getIbanCode() of UNDEF or WAIT_POL gives yellow and
 * RJCT gives red. Any other code keeps the default background. Children get no content of their
 * own here.
 */
package app.history3;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.AmountFormatter;
import app.util.AppState;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.PolStatus;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class TransactionListAdapter extends BaseExpandableAdapter {

    public TransactionListAdapter(RecyclerViewExpandableItemManager adapterContext, ListDataSource dataSource, BaseListListener listener) {
        super(adapterContext, dataSource, listener);
    }


    @Override

    public BaseFooterHolder onCreateGroupViewHolder(ViewGroup parent, int groupType) {
        // Inflates the group row and passes it to createFooterHolder, so every group holder is a
        // TransactionViewHolder, which the bind method casts to.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_history_group_draggable, parent, false);
        return createFooterHolder(view);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int childType) {
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int childType) {
        return null;
    }

    @Override
    protected BaseFooterHolder createFooterHolder(View view) {
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(BaseFooterHolder baseHolder, int groupPosition, int groupType) {
        // The cast holds only for data sources filled with TransactionGroup, as
        // TransactionHistoryData is.
        final TransactionHistoryData.TransactionGroup item = (TransactionHistoryData.TransactionGroup) getDataSource().getGroup(groupPosition);
        TransactionViewHolder holder = (TransactionViewHolder) baseHolder;
        holder.typeText.setText(item.getTitle());
        holder.amountText.setText(item.getAmount());
        holder.dateText.setText(AmountFormatter.formatText(item.getDate()));
        holder.rowView.setBackground(holder.defaultBackground);
        // The call runs on the enum's string, so a null getExtra8() or getIbanCode() simply fails
        // to match, since equalsIgnoreCase returns false for null. Matching ignores case.
        if (CardServiceType.TRANSFER_POL.getFtType().equalsIgnoreCase(item.getTransaction().getExtra8())) {
            if (PolStatus.UNDEF.getCode().equalsIgnoreCase(item.getTransaction().getIbanCode())
                    || PolStatus.WAIT_POL.getCode().equalsIgnoreCase(item.getTransaction().getIbanCode())) {
                // Holders are reused, so the default background is restored above before tinting.
                holder.rowView.setBackground(new ColorDrawable(AppState.getContext().getResources().getColor(R.color.isc_yellow_history)));
            } else if (PolStatus.RJCT.getCode().equalsIgnoreCase(item.getTransaction().getIbanCode())) {
                holder.rowView.setBackground(new ColorDrawable(AppState.getContext().getResources().getColor(R.color.isc_red_history)));
            }
        }

        // Set on every bind, so the container's look does not depend on the recycled holder's
        // previous state.
        holder.container.setBackgroundResource(R.drawable.bg_group_item_unclickable_normal_state);

        // A new listener replaces the old one on each bind, so a recycled row always reports its
        // current item's reference, which is the transaction id.
        baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TransactionDetailsListener) getListener()).onTransactionClicked(item.getReference());
            }
        });
    }

    @Override
    public boolean isGroupClickable() {
        // Returns false because the row tap is wired directly on itemView during binding.
        return false;
    }

    @Override
    public boolean isChildClickable() {
        return false;
    }

    public static class TransactionViewHolder extends BaseFooterHolder {

        public FrameLayout container;
        public TextView typeText;
        public TextView amountText;
        public TextView dateText;
        public View rowView;
        /**
         * Captured once, before any tint is applied, so binding can put back the layout's own
         * background. rowView must exist in the layout or the constructor fails.
         */
        private Drawable defaultBackground;

        public TransactionViewHolder(View v) {
            super(v);
            container = (FrameLayout) v.findViewById(R.id.general_list_item_container);
            typeText = (TextView) v.findViewById(R.id.transaction_type);
            amountText = (TextView) v.findViewById(R.id.transaction_amount);
            dateText = (TextView) v.findViewById(R.id.transaction_date);
            rowView = v.findViewById(R.id.history_row);
            defaultBackground = rowView.getBackground();

        }
    }
}
