/*
 * Binds loan transaction rows for the expandable recycler list, drawing each child item of the
 * grouped data source into a row of text views. Section headers are turned off and a footer is
 * turned on. The data source and click listener go to the base adapter, which this class reads
 * back through getDataSource when binding.
 */
package app.loan4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import app.util.AmountFormatter;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;

public class LoanTransactionRecyclerAdapter extends BaseExpandableAdapter {

	public LoanTransactionRecyclerAdapter(RecyclerViewExpandableItemManager context, ListDataSource sectionedDataSource, BaseListListener operationListener) {
        super(context, sectionedDataSource, operationListener);
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public boolean isFooterEnabled() {
        return true;
    }

    /**
     * Every child row, whatever its viewType, uses the same layout and a
     * LoanTransactionViewHolder.
     */
    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loan_transaction_operation_draggable, parent, false);
        return new LoanTransactionViewHolder(view);

    }



    /**
     * Holds the row's text views, looked up once per inflated view so binding only sets text.
     */
    public static class LoanTransactionViewHolder extends BaseViewHolder {
        public TextView rowView;
        public TextView timeView;
        public TextView gatewayView;
        public TextView branchCodeView;
        public TextView descriptionView;
        public TextView feeView;
		public TextView statusView;

        public LoanTransactionViewHolder(View itemView) {
            super(itemView);

            FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.general_list_item_container);
            rowView = (TextView) itemView.findViewById(R.id.loan_transaction_row);
            timeView = (TextView) itemView.findViewById(R.id.loan_transaction_payment_time);
            feeView = (TextView) itemView.findViewById(R.id.loan_transaction_payment_fee);
            timeView = (TextView) itemView.findViewById(R.id.loan_transaction_payment_time);
            gatewayView = (TextView) itemView.findViewById(R.id.loan_transaction_pament_gateway);
            branchCodeView = (TextView) itemView.findViewById(R.id.loan_transaction_branch_code);
            descriptionView = (TextView) itemView.findViewById(R.id.loan_transaction_description);
            statusView = (TextView) itemView.findViewById(R.id.loan_transaction_transaction_status);
        }
    }

    public static class LoanTransactionFooterHolder extends BaseFooterHolder {

        public LoanTransactionFooterHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Each footer gets a LoanTransactionFooterHolder, which adds nothing to the base footer
     * holder.
     */
    @Override
    public BaseFooterHolder createFooterHolder(View view) {
        return new LoanTransactionFooterHolder(view);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int sectionIndex, int l, int groupPosition) {
        // The cast assumes the data source is a LoanTransactionAdapter. The child is found by
        // sectionIndex and l.
        LoanTransactionAdapter.LoanTransactionItem item = (LoanTransactionAdapter.LoanTransactionItem) getDataSource().getChild(sectionIndex, l);
        LoanTransactionViewHolder loanTransactionViewHolder = (LoanTransactionViewHolder) holder;
		loanTransactionViewHolder.rowView.setText(item.getTitle() );
        // Date and amount strings go through AmountFormatter here, at bind time, rather than being
        // shown as stored.
        loanTransactionViewHolder.timeView.setText(AmountFormatter.formatDate(item.getDate()));
        loanTransactionViewHolder.feeView.setText(AmountFormatter.formatAmount(item.getAmount()));
        // getPaymentTerminal and getStatus return ints, so setText(int) treats them as string
        // resource ids and throws Resources.NotFoundException if no such resource exists.
        loanTransactionViewHolder.gatewayView.setText(item.getPaymentTerminal());
        loanTransactionViewHolder.branchCodeView.setText(item.getBranchCode());
        loanTransactionViewHolder.descriptionView.setText(item.getDescription());
        loanTransactionViewHolder.statusView.setText(item.getStatus());
    }
}
