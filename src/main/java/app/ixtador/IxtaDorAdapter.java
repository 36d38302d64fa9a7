/*
 * Shows each bill as a draggable row in an expandable RecyclerView list, and turns taps on the
 * row's pay and delete buttons into listener calls. The base adapter asks onCreateChildViewHolder
 * for a holder, which looks up the row's views once. onBindChildViewHolder then fills that holder
 * from the IxtaDorItem at the given group and child position. Pay hands the listener a
 * FormattedField rebuilt from the item, while delete hands it only the payment id.
 */
package app.ixtador;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.util.AmountFormatter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import app.model.FormattedField;

public class IxtaDorAdapter extends BaseExpandableAdapter {

    public IxtaDorAdapter(RecyclerViewExpandableItemManager context, ListDataSource source, BaseListListener baseListListener) {
        super(context, source, baseListListener);
    }

    @Override
    public boolean isExpandable() {
        // Returns false; each group built by IxtaDorSource holds exactly one child row.
        return false;
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int childType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_unpaid_bill_operation_draggable, viewGroup, false);
        return new IxtaDorViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int orientation) {
        // The source only holds IxtaDorItem children, so this cast relies on that data source.
        final IxtaDorSource.IxtaDorItem item = (IxtaDorSource.IxtaDorItem) getDataSource().getChild(groupPosition, childPosition);
        // The cast holds because onCreateChildViewHolder only ever creates IxtaDorViewHolder
        // instances.
        IxtaDorViewHolder viewHolder = (IxtaDorViewHolder) holder;
        viewHolder.billTypeView.setText(item.getBillType().getName());
        viewHolder.billIdView.setText(item.getBillId());
        viewHolder.paymentIdView.setText(item.getPaymentId());
        // The stored amount string goes through AmountFormatter.format for display only; the pay
        // field below gets the item's string as stored.
        viewHolder.amountView.setText(AmountFormatter.format(item.getAmount()));
        // The listener given at construction must implement IxtaDorActionListener, or this cast
        // throws ClassCastException on every bind.
        final IxtaDorActionListener listener = (IxtaDorActionListener) super.getListener();
        // Listeners are reassigned on every bind, so a recycled holder's buttons act on the item
        // it now shows rather than on the one bound before.
        viewHolder.payButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reverses the mapping in IxtaDorSource: bill id goes back to raw, payment id to
                // text and bill type to type, while amount carries the item's formatted amount
                // string.
                FormattedField field = new FormattedField();
                field.setAmount(item.getAmount());
                field.setRaw(item.getBillId());
                field.setText(item.getPaymentId());
                field.setType(item.getBillType());
                listener.onPayClick(field);
            }
        });
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The bill is identified by payment id, the same text IxtaDorSource passes to
                // removeBill when it discards a bill.
                listener.onDeleteClick(item.getPaymentId());
            }
        });
    }

    @Override
    public BaseFooterHolder createFooterHolder(View view) {
        return new IxtaDorFooterHolder(view);
    }

    /**
     * Caches the six row views so that binds avoid repeated findViewById calls; the pay and delete
     * RelativeLayouts serve as click targets.
     */
    public static class IxtaDorViewHolder extends BaseViewHolder {
        public TextView amountView;
        public TextView billIdView;
        public TextView billTypeView;
        public RelativeLayout deleteButton;
        public RelativeLayout payButton;
        public TextView paymentIdView;

        public IxtaDorViewHolder(View view) {
            super(view);
            this.billTypeView = (TextView) view.findViewById(R.id.unpaid_bill_details_bill_type);
            this.billIdView = (TextView) view.findViewById(R.id.unpaid_bill_details_bill_id);
            this.paymentIdView = (TextView) view.findViewById(R.id.unpaid_bill_details_payment_id);
            this.amountView = (TextView) view.findViewById(R.id.unpaid_bill_details_bill_amount);
            this.payButton = (RelativeLayout) view.findViewById(R.id.unpaid_bill_details_operation_pay);
            this.deleteButton = (RelativeLayout) view.findViewById(R.id.unpaid_bill_details_operation_delete);
        }
    }

    /**
     * Adds no views of its own; it only gives the base adapter a footer holder type for this list.
     */
    public static class IxtaDorFooterHolder extends BaseFooterHolder {
        public IxtaDorFooterHolder(View view) {
            super(view);
        }
    }
}
