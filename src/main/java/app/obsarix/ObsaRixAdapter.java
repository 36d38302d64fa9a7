/*
 * Binds each bill in the batch to an expandable list as a group header with one child row, reading
 * the rows from ObsaRixSections. Child rows are BatchItem values, and headers are BillGroupHeader
 * values. Taps on a row's edit area or a header's delete area go to the ObsaRixListener from the
 * base adapter. The static ObsaRixFragment.mode, read on every bind, decides which parts of a row
 * are shown, so a mode change reaches rows only when they are bound again.
 */
package app.obsarix;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;

/**
 * Binds batch bill rows and group headers, choosing what to show from
 * ObsaRixFragment.mode at bind time.
 */
public class ObsaRixAdapter extends BaseExpandableAdapter {

    public ObsaRixAdapter(RecyclerViewExpandableItemManager context, ListDataSource dataSource,
    		BaseListListener listener) {
        super(context, dataSource, listener);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder baseHolder, int iGroup, int childPosition, int position) {

        // Each group has exactly one child, and ObsaRixSections always creates it as a BatchItem,
        // so this cast holds for data built there.
        ListDataSource.ChildItem dataItem = getDataSource().getChild(iGroup, childPosition);
        ObsaRixSections.BatchItem item = (ObsaRixSections.BatchItem) dataItem;
        ItemViewHolder holder = (ItemViewHolder) baseHolder;

        // The holder field names do not match the data shown: the memo carries the bill id and the
        // value date carries the payment id, the same mapping buildRequestItems uses for the
        // request.
        holder.accountSource.setText(item.getTargetName());
        holder.batchBillId.setText(item.getMemo());
        holder.billPaymentId.setText(item.getValueDate());
        // The account name of a BatchItem is the error note ObsaRixSections builds. It stays empty
        // unless the bill's count is 1.
        holder.errorMessage.setText(item.getAccountName());

        // The note is shown in modes "1", "2" and "3" and hidden in "0" or any other value.
        if (ObsaRixFragment.mode.equals("1") || ObsaRixFragment.mode.equals("2") || ObsaRixFragment.mode.equals("3"))
            holder.errorMessage.setVisibility(View.VISIBLE);
        else
            holder.errorMessage.setVisibility(View.GONE);

        // The base listener comes from ObsaRixListFragment, so it must implement ObsaRixListener,
        // or this cast throws ClassCastException.
        final ObsaRixListener listener = (ObsaRixListener) super.getListener();

        // In the pin and receipt modes the edit area is hidden. In other modes only a click
        // handler is attached.
        if(ObsaRixFragment.mode.equals("2") || ObsaRixFragment.mode.equals("3"))
            holder.editLayout.setVisibility(View.GONE);
        else
            holder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.editBatchItem(item.getItem());
                }
            });

        // Receipt mode shows every row with the same batch id, because ObsaRixSections copies
        // ObsaRixActivity.batchId into each item. The trace number field shows the channel, and
        // the time field shows the formatted limit text.
        if(ObsaRixFragment.mode.equals("3")) {
            holder.receiptLayout.setVisibility(View.VISIBLE);
            holder.batchId.setText(item.getBatchId());
            holder.traceNo.setText(item.getChannel());
            holder.paymentTime.setText(item.getLimitText());
        }
        else
            holder.receiptLayout.setVisibility(View.GONE);
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot set to false because the RecyclerView adds the
        // view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_batch_bill_payment_operation_draggable, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected BaseFooterHolder createFooterHolder(View view) {
        // Group headers use GroupViewHolder, which finds the type image and the delete area in the
        // inflated header.
        return new GroupViewHolder(view);
    }

    @Override
    public boolean isDraggable() {
        // Rows cannot be dragged to reorder the batch.
        return false;
    }

    @Override
    public boolean isExpandedByDefault() {
        // Groups start expanded, so each bill's single row shows without a tap.
        return true;
    }

    @Override
    public BaseFooterHolder onCreateGroupViewHolder(ViewGroup view, int index) {
        // The header layout goes through createFooterHolder so that onBindGroupViewHolder can cast
        // it to GroupViewHolder.
        return createFooterHolder(LayoutInflater.from(view.getContext()).inflate(R.layout.list_item_batch_transfer_group_draggable,
                view, false));
    }

    @Override
    public void onBindGroupViewHolder(final BaseFooterHolder viewHolder, int index, int visualIndex)
    {
        // The base binding runs first, so the visibility and color set below are applied on top of
        // it.
        super.onBindGroupViewHolder(viewHolder, index, visualIndex);
        // Assumes every group in the data source is a BillGroupHeader, as ObsaRixSections
        // builds them.
        final ObsaRixSections.BillGroupHeader header = (ObsaRixSections.BillGroupHeader) getDataSource().getGroup(index);
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        // The delete flag comes from the deleteMode passed to showItemList. A click sends this
        // header's reference to openGroupDetail.
        holder.deleteLayout.setVisibility(header.isDeleteVisible() ? View.VISIBLE : View.GONE);
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ObsaRixListener) ObsaRixAdapter.this.getListener()).openGroupDetail(header.getReference());
            }
        });
        holder.typeImage.setVisibility(View.GONE);
        // Only headers whose section built a non-empty note have their title and value text
        // recolored.
        if (header.hasError()) {
            holder.titleText.setTextColor(Color.parseColor("#cc2900"));
            holder.valueText.setTextColor(Color.parseColor("#cc2900"));
        }
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does not search the view
     * tree again.
     */
    public static class ItemViewHolder extends BaseViewHolder {

        public TextView accountSource;

        public TextView batchBillId;
        public TextView billPaymentId;
        public RelativeLayout editLayout;

        public TextView errorMessage;

        public LinearLayout receiptLayout;
        public  TextView batchId;
        public TextView traceNo;
        public TextView paymentTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            accountSource = (TextView) itemView.findViewById(R.id.batch_account_source);
            batchBillId = (TextView) itemView.findViewById(R.id.batch_bill_id);
            billPaymentId = (TextView) itemView.findViewById(R.id.batch_bill_payment_id);
            editLayout = (RelativeLayout) itemView.findViewById(R.id.batch_transfer_edit_item_layout);
            errorMessage = (TextView) itemView.findViewById(R.id.batch_transfer_error_msg);
            receiptLayout = (LinearLayout) itemView.findViewById(R.id.batch_bill_payment_receipt_detail);
            batchId = (TextView) itemView.findViewById(R.id.batch_id);
            traceNo = (TextView) itemView.findViewById(R.id.batch_trace_no);
            paymentTime = (TextView) itemView.findViewById(R.id.batch_payment_time_and_date);
        }
    }

    /**
     * Holds the header views that the base footer holder does not provide.
     */
    public static class GroupViewHolder extends BaseFooterHolder {

        public ImageView typeImage;
        public RelativeLayout deleteLayout;

        public GroupViewHolder(View itemView) {
            super(itemView);
            typeImage = (ImageView) itemView.findViewById(R.id.item_type_img);
            deleteLayout = (RelativeLayout) itemView.findViewById(R.id.item_delete_layout);
        }
    }

}
