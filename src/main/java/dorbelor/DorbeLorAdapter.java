/*
 * Renders a flat, non-expandable list of transaction rows from a ListDataSource. Each group row is
 * inflated from the transaction layout and wrapped in a DorbeLorViewHolder via createFooterHolder.
 * onBindGroupViewHolder casts the group to a DorbeLorItem and copies its type, amount and date
 * strings into the holder's text views. No view holders are created or bound for child rows, and
 * items are neither selectable nor expandable.
 */
package dorbelor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import app.util.AmountFormatter;

public class DorbeLorAdapter extends BaseExpandableAdapter {

    public DorbeLorAdapter(RecyclerViewExpandableItemManager adapterContext, ListDataSource aDataSource, BaseListListener aListener) {
        super(adapterContext, aDataSource, aListener);
    }

    @Override
    public BaseFooterHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_account_transaction_group_draggable, parent, false);

        // Creation goes through createFooterHolder, so the holder is always a DorbeLorViewHolder,
        // which the bind method then casts to.
        return createFooterHolder(view);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int viewType) {

    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // No child view holder is produced, and onBindChildViewHolder above does nothing.
        return null;
    }

    @Override
    protected BaseFooterHolder createFooterHolder(View view) {
        return new DorbeLorViewHolder(view);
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
    public void onBindGroupViewHolder(BaseFooterHolder baseFooterHolder, int position, int viewType) {

        ListDataSource.GroupBase d = getDataSource().getGroup(position);
        // Assumes every group comes from DorbeLorGroupList; any other GroupBase type throws
        // ClassCastException.
        DorbeLorGroupList.DorbeLorItem data = (DorbeLorGroupList.DorbeLorItem) d;
        DorbeLorViewHolder holder = (DorbeLorViewHolder) baseFooterHolder;
        holder.typeText.setText(data.getType());
        holder.amountText.setText(data.getAmount());
        // The stored date value holds the record description, displayed as stored.
        holder.dateText.setText(data.getDate());
        // The unclickable background matches isSelectable returning false.
        holder.container.setBackgroundResource(R.drawable.bg_group_item_unclickable_normal_state);
    }

    /**
     * Holds the row container and three text views, looked up once for each inflated row and
     * reused on every bind.
     */
    public static class DorbeLorViewHolder extends BaseFooterHolder {
        public FrameLayout container;
        public TextView typeText;
        public TextView amountText;
        public TextView dateText;

        public DorbeLorViewHolder(View rootView) {
            super(rootView);
            container = (FrameLayout) rootView.findViewById(R.id.general_list_item_container);
            typeText = (TextView) rootView.findViewById(R.id.account_transaction_type);
            amountText = (TextView) rootView.findViewById(R.id.account_transaction_amount);
            dateText = (TextView) rootView.findViewById(R.id.account_transaction_date);
        }
    }

}
