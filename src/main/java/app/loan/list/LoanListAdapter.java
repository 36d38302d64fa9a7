/*
 * Renders the loan list. Each group header uses a plain holder, and each loan's single child row
 * shows the branch code and customer role. Every child row has two clickable sections that report
 * the loan number to a LoanDetailsOperationListener. Child rows are draggable while groups are
 * not. In restricted or SMS mode the transaction section is hidden instead of wired, so only the
 * detail click reaches the listener.
 */
package app.loan.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.config.AppConfig;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.util.AppState;

/**
 * Adapter that shows loan items with their details and actions.
 */

public class LoanListAdapter extends BaseExpandableAdapter {

    /**
     * Constructor
     *
     * @param context    adapter context
     * @param dataSource ListDataSource object.
     * @param listener   listener for clicks on loan item views.
     */
    public LoanListAdapter(RecyclerViewExpandableItemManager context, ListDataSource dataSource, BaseListListener listener) {
        super(context, dataSource, listener);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int flatPosition) {
        // The cast holds because LoanListData fills every group's children with LoanSummaryItem
        // objects.
        final LoanListData.LoanSummaryItem loanItem = (LoanListData.LoanSummaryItem) getDataSource().getChild(groupPosition, childPosition);
        final LoanItemViewHolder itemHolder = (LoanItemViewHolder) holder;

        itemHolder.branchCodeView.setText(loanItem.getBranchCode());
        itemHolder.customerRoleView.setText(loanItem.getCustomerRole());

        // The listener given to the constructor must implement LoanDetailsOperationListener, or
        // this cast throws ClassCastException.
        final LoanDetailsOperationListener listener = (LoanDetailsOperationListener) super.getListener();
        // Each bind installs a fresh click listener that captures this row's item, so a recycled
        // holder reports the loan it now shows.
        itemHolder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLoanDetailClick(loanItem.getLoanNumber());
            }
        });
        // Either mode alone is enough to hide the transaction section; it gets a click handler
        // only when both are off.
        if (AppConfig.isRestrictedMode() || AppState.isSmsMode())
            itemHolder.transactionView.setVisibility(View.GONE);
        else
            itemHolder.transactionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLoanTransactionClick(loanItem.getLoanNumber());
                }
            });
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_loan_operation_draggable, parent, false);
        // Every child row gets the same layout and holder, whatever its view type.
        return new LoanItemViewHolder(listItemView);
    }

    @Override
    public BaseFooterHolder createFooterHolder(View itemView) {
        // Group headers need no extra views, so this holder adds nothing to the base class.
        return new LoanHeaderViewHolder(itemView);
    }

    @Override
    public boolean isGroupDraggable() {
        return false;
    }

    @Override
    public boolean isChildDraggable() {
        return true;
    }

    /**
     * View holder that represents related views to a loan item and holds all of them.
     */
    public static class LoanItemViewHolder extends BaseViewHolder {

        public TextView branchCodeView;
        public TextView customerRoleView;
        public RelativeLayout detailView;
        public RelativeLayout transactionView;

        /**
         * Looks up the row's views once so that each later bind can reuse them.
         */
        public LoanItemViewHolder(View itemView) {
            super(itemView);

            FrameLayout container = (FrameLayout) itemView.findViewById(R.id.general_list_item_container);
            branchCodeView = (TextView) itemView.findViewById(R.id.loan_summary_branch_code);
            customerRoleView = (TextView) itemView.findViewById(R.id.loan_summary_customer_role);
            detailView = (RelativeLayout) itemView.findViewById(R.id.loan_summary_view_detail);
            transactionView = (RelativeLayout) itemView.findViewById(R.id.loan_transaction_view_detail);
        }
    }

    public static class LoanHeaderViewHolder extends BaseFooterHolder {

        public LoanHeaderViewHolder(View footerView) {
            super(footerView);
        }
    }
}
