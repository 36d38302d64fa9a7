package app.transfer.batch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.valvirix.bminew.R;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import app.transfer.ui.BatchIbanTransferListFragment;
import app.transfer.ui.BatchTransferListFragment;
import listeners.ItemActionListener;

/**
 * Rows of a pending batch transfer. Items can be edited until the batch waits for its SMS pin
 * (mode "2") or shows the receipt (mode "3").
 */
public class BatchListAdapter extends BaseExpandableAdapter {

    public BatchListAdapter(RecyclerViewExpandableItemManager itemManager, ListDataSource dataSource,
                            BaseListListener listener) {
        super(itemManager, dataSource, listener);
    }

    @Override
    public boolean isExpandedByDefault() {
        return true;
    }

    @Override
    public BaseFooterHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_batch_transfer_group_draggable, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(BaseFooterHolder viewHolder, int groupPosition, int viewType) {
        super.onBindGroupViewHolder(viewHolder, groupPosition, viewType);
        final BatchListSections.BatchHeader header = (BatchListSections.BatchHeader) getDataSource().getGroup(groupPosition);
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        holder.deleteLayout.setVisibility(header.isDeleteVisible() ? View.VISIBLE : View.GONE);
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemActionListener) getListener()).onRemoveRequested(header.getIndex());
            }
        });
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_batch_transfer_operation_draggable, parent, false));
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder baseHolder, int groupPosition, int childPosition, int viewType) {
        final BatchListSections.BatchRow row = (BatchListSections.BatchRow) getDataSource().getChild(groupPosition, childPosition);
        ItemViewHolder holder = (ItemViewHolder) baseHolder;
        holder.source.setText(row.getSource());
        holder.name.setText(row.getName());
        holder.settlementId.setText(row.getSettlementId());
        String mode = ((BatchListSections) getDataSource()).isIban() ? BatchIbanTransferListFragment.screenMode
                : BatchTransferListFragment.screenMode;
        if ("2".equals(mode) || "3".equals(mode)) {
            holder.editLayout.setVisibility(View.GONE);
        } else {
            holder.editLayout.setVisibility(View.VISIBLE);
            holder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ItemActionListener) getListener()).onAddItemRequested(row.getSource(), row.getDestination(),
                            row.getAmount(), row.getSettlementId(), row.getIndex(), row.getBabat(), row.getBabatDescription());
                }
            });
        }
    }

    public static class ItemViewHolder extends BaseViewHolder {
        public TextView source;
        public TextView name;
        public TextView settlementId;
        public RelativeLayout editLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            source = (TextView) itemView.findViewById(R.id.batch_transfer_source);
            name = (TextView) itemView.findViewById(R.id.batch_transfer_destination_name);
            settlementId = (TextView) itemView.findViewById(R.id.batch_transfer_settlement_id);
            editLayout = (RelativeLayout) itemView.findViewById(R.id.batch_transfer_edit_item_layout);
        }
    }

    public static class GroupViewHolder extends BaseFooterHolder {
        public RelativeLayout deleteLayout;

        public GroupViewHolder(View itemView) {
            super(itemView);
            deleteLayout = (RelativeLayout) itemView.findViewById(R.id.item_delete_layout);
        }
    }
}
