/*
 * Binds the cheque list. Each group row shows one cheque with a coloured help marker, chosen from
 * the code in the header's subtitle. Each child row shows that cheque's details. Child rows change
 * which fields and labels are visible according to the cheque's status. For undelivered cheques,
 * the child row also wires three operation buttons that pass a PaymentDetails, built from the
 * row's item, to the ChequeOperationListener given as the list's listener. Two AppConfig flags,
 * one for help colours and one for cheque details, are read on every bind, so their current values
 * decide what a recycled row shows.
 */
package app.cheque2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChequeBookHelp;
import com.valvirix.mobilebank.model.enums.ChequeStatus;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import app.config.AppConfig;
import app.model.PaymentDetails;
import app.util.AppState;

/**
 * Cheque adapter class
 *
 */

public class ChequeAdapter extends BaseExpandableAdapter {

    /**
     * Passes the expandable item manager, data source and listener to the base adapter. The
     * listener must be a ChequeOperationListener, because child binding casts it to one.
     */
    public ChequeAdapter(RecyclerViewExpandableItemManager adapterContext, ListDataSource listDataSource, BaseListListener operationListener) {
        super(adapterContext, listDataSource, operationListener);
    }

    @Override
    public BaseFooterHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflates the group layout and wraps it through createFooterHolder, so each group holder
        // is a ChequeGroupViewHolder; the casts in onBindGroupViewHolder depend on this.
        return createFooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cheque_book_group_draggable, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(BaseFooterHolder holder, int groupPosition, int flatPosition) {
        // The base class binds the shared group fields first; the lines below only add the help
        // marker and the fixed description text.
        super.onBindGroupViewHolder(holder, groupPosition, flatPosition);
        // When help colours are disabled, the marker is made INVISIBLE rather than GONE, so it
        // still takes up its space in the row.
        if (AppConfig.isChequeBookHelpEnabled()){
            // The header's subtitle is looked up as a help code. The group must be a ChequeHeader,
            // or the cast throws ClassCastException.
            ChequeBookHelp chequeBookHelpByCode = ChequeBookHelp.getChequeBookHelpByCode(((ChequeListData.ChequeHeader)getDataSource().getGroup(groupPosition)).getSubtitle());
            Drawable drawable;
            // Each code with its own branch sets the drawable of the matching enum constant. Any
            // other result, including null, falls to the final else and gets the drawable of
            // other.
            if (chequeBookHelpByCode == ChequeBookHelp.passed){
                ((ChequeGroupViewHolder)holder).helpColorView.setBackground(AppState.getContext().getResources().getDrawable(ChequeBookHelp.passed.getDrawable()));
            }else if (chequeBookHelpByCode == ChequeBookHelp.rejected) {
                ((ChequeGroupViewHolder)holder).helpColorView.setBackground(AppState.getContext().getResources().getDrawable(ChequeBookHelp.rejected.getDrawable()));
            } else if (chequeBookHelpByCode == ChequeBookHelp.revoked) {
                ((ChequeGroupViewHolder)holder).helpColorView.setBackground(AppState.getContext().getResources().getDrawable(ChequeBookHelp.revoked.getDrawable()));
            }else if (chequeBookHelpByCode == ChequeBookHelp.acceptedAmount){
                ((ChequeGroupViewHolder)holder).helpColorView.setBackground(AppState.getContext().getResources().getDrawable(ChequeBookHelp.acceptedAmount.getDrawable()));
            } else if (chequeBookHelpByCode == ChequeBookHelp.acceptedDate) {
                ((ChequeGroupViewHolder)holder).helpColorView.setBackground(AppState.getContext().getResources().getDrawable(ChequeBookHelp.acceptedDate.getDrawable()));
            } else if (chequeBookHelpByCode == ChequeBookHelp.acceptedDateAmount) {
                ((ChequeGroupViewHolder)holder).helpColorView.setBackground(AppState.getContext().getResources().getDrawable(ChequeBookHelp.acceptedDateAmount.getDrawable()));
            }
            else {
                ((ChequeGroupViewHolder)holder).helpColorView.setBackground(AppState.getContext().getResources().getDrawable(ChequeBookHelp.other.getDrawable()));
            }
        }else{
            ((ChequeGroupViewHolder)holder).helpColorView.setVisibility(View.INVISIBLE);
        }

        ((ChequeGroupViewHolder)holder).descriptionView.setText(R.string.cheque_number);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int flatPosition) {
        // ChequeListData holds one ChequeItem per group, so this child is that group's cheque; any
        // other child type throws ClassCastException here.
        ChequeListData.ChequeItem childItem = (ChequeListData.ChequeItem) getDataSource().getChild(groupPosition, childPosition);

        // Holders are recycled, so each status branch sets the visibility of all six row layouts;
        // otherwise a row would keep the state of the row it showed before. A PASSED cheque shows
        // branch, amount and date with the passed labels and hides the acceptance rows and the
        // operations. A null status throws NullPointerException on this equals call.
        if (childItem.getStatus().equals(ChequeStatus.PASSED)){
            ChequeViewHolder chequeViewHolder = (ChequeViewHolder) holder;
            chequeViewHolder.branchCodeLayout.setVisibility(View.VISIBLE);
            chequeViewHolder.amountLayout.setVisibility(View.VISIBLE);
            chequeViewHolder.dateLayout.setVisibility(View.VISIBLE);
            chequeViewHolder.acceptDateLayout.setVisibility(View.GONE);
            chequeViewHolder.acceptAmountLayout.setVisibility(View.GONE);
            chequeViewHolder.operationLayout.setVisibility(View.GONE);
            chequeViewHolder.branchCodeView.setText(childItem.getBranchCode());
            chequeViewHolder.amountView.setText(childItem.getAmount());
            chequeViewHolder.amountLabel.setText(R.string.cheque_passed_amount);
            chequeViewHolder.dateView.setText(childItem.getDate());
            chequeViewHolder.dateLabel.setText(R.string.cheque_passed_date);
        }else {
            // Other statuses start from the generic amount and date labels; the undelivered case
            // below then overrides part of this.
            ChequeViewHolder chequeViewHolder = (ChequeViewHolder) holder;
            chequeViewHolder.branchCodeLayout.setVisibility(View.VISIBLE);
            chequeViewHolder.amountLayout.setVisibility(View.VISIBLE);
            chequeViewHolder.dateLayout.setVisibility(View.VISIBLE);
            chequeViewHolder.branchCodeView.setText(childItem.getBranchCode());
            chequeViewHolder.amountView.setText(childItem.getAmount());
            chequeViewHolder.amountLabel.setText(R.string.cheque_amount);
            chequeViewHolder.dateView.setText(childItem.getDate());
            chequeViewHolder.dateLabel.setText(R.string.cheque_date);
            // An undelivered cheque hides branch and amount, shows its due date in the date row
            // under the due-date label, and shows the acceptance rows and the operation buttons.
            if (childItem.getStatus().equals(ChequeStatus.UNDELIVERED)) {
                chequeViewHolder.branchCodeLayout.setVisibility(View.GONE);
                chequeViewHolder.amountLayout.setVisibility(View.GONE);
                chequeViewHolder.dateView.setText(childItem.getDueDate());
                chequeViewHolder.dateLabel.setText(R.string.cheque_due_date);
                chequeViewHolder.acceptDateLayout.setVisibility(View.VISIBLE);
                chequeViewHolder.acceptDateView.setText(childItem.getAcceptDate());
                chequeViewHolder.acceptAmountLayout.setVisibility(View.VISIBLE);
                chequeViewHolder.acceptAmountView.setText(childItem.getAcceptAmount());
                chequeViewHolder.operationLayout.setVisibility(View.VISIBLE);
                // The base listener is cast here, so a listener that is not a
                // ChequeOperationListener fails when an undelivered row is bound.
                ChequeOperationListener operationListener = (ChequeOperationListener) super.getListener();
                // One PaymentDetails is built per bind and shared by the three click handlers. Its
                // account comes from the item's details, its amount from the item's already
                // formatted amount, its branch from the due date and its reference from the cheque
                // number.
                PaymentDetails payloadInfo = new PaymentDetails();
                payloadInfo.setAccount(childItem.getDetailsInfo());
                payloadInfo.setAmount(childItem.getAmount());
                payloadInfo.setBranch(childItem.getDueDate());
                payloadInfo.setReference(childItem.getChequeNumber());
                // Listeners are set on every bind of an undelivered row, replacing whatever a
                // recycled holder carried.
                chequeViewHolder.operationAmountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the payload captured at bind time, so a tap reports the values
                        // the row had when it was last bound.
                        operationListener.onAmountOperation(payloadInfo);
                    }
                });
                // With no due date the button offers to add one; otherwise it offers to edit it.
                // TextUtils.isEmpty treats null and "" alike.
                if (TextUtils.isEmpty(childItem.getDueDate())){
                    chequeViewHolder.addDueDateLabel.setText(R.string.cheque_details_operation_add_due_date);
                }else {
                    chequeViewHolder.addDueDateLabel.setText(R.string.cheque_details_operation_edit_due_date);
                }

                chequeViewHolder.addDueDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operationListener.onAddDueDate(payloadInfo);
                    }
                });
                chequeViewHolder.deleteDueDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operationListener.onDeleteDueDate(payloadInfo);
                    }
                });
            }else {
                chequeViewHolder.acceptDateLayout.setVisibility(View.GONE);
                chequeViewHolder.acceptAmountLayout.setVisibility(View.GONE);
                chequeViewHolder.operationLayout.setVisibility(View.GONE);
            }
        }
        // This block runs after the status branches, so its visibility settings win. With details
        // enabled, both acceptance rows are shown and filled for every status, including PASSED,
        // where they were just hidden. With details disabled, both rows are hidden and so is the
        // amount operation button, even on undelivered rows.
        if (AppConfig.isChequeDetailsEnabled()) {
            ChequeViewHolder chequeViewHolder = (ChequeViewHolder) holder;
            chequeViewHolder.acceptAmountLayout.setVisibility(View.VISIBLE);
            chequeViewHolder.acceptDateLayout.setVisibility(View.VISIBLE);
            chequeViewHolder.acceptAmountView.setText(childItem.getAcceptAmount());
            chequeViewHolder.acceptDateView.setText(childItem.getAcceptDate());
        } else {
            ChequeViewHolder chequeViewHolder = (ChequeViewHolder) holder;
            chequeViewHolder.acceptAmountLayout.setVisibility(View.GONE);
            chequeViewHolder.acceptDateLayout.setVisibility(View.GONE);
            chequeViewHolder.operationAmountLayout.setVisibility(View.GONE);
        }
        ((ChequeViewHolder) holder).statusView.setText(childItem.getStatus().getName());

    }

    /**
     * Holds the views of one child row, looked up once in the constructor so that binding does not
     * search the layout again.
     */
    public static class ChequeViewHolder extends BaseViewHolder {

        public RelativeLayout branchCodeLayout;
        public RelativeLayout amountLayout;
        public TextView branchCodeView;
        public TextView amountView;
        public RelativeLayout dateLayout;
        public TextView dateView;
        public TextView statusView;
        public RelativeLayout acceptDateLayout;
        public TextView acceptDateView;
        public RelativeLayout acceptAmountLayout;
        public TextView acceptAmountView;
        public RelativeLayout operationLayout;
        public RelativeLayout addDueDateLayout;
        public RelativeLayout deleteDueDateLayout;
        public RelativeLayout operationAmountLayout;
        /**
         * These labels are rewritten on each bind: amountLabel and dateLabel by status,
         * addDueDateLabel by whether a due date exists.
         */
        public TextView amountLabel;
        public TextView dateLabel;
        public TextView addDueDateLabel;

        /**
         * Each field is found by id in the inflated child layout. An id missing from that layout
         * leaves its field null, and binding would then throw NullPointerException.
         */
        public ChequeViewHolder(View itemView) {
            super(itemView);
            FrameLayout container = (FrameLayout) itemView.findViewById(R.id.general_list_item_container);
            branchCodeLayout = (RelativeLayout) itemView.findViewById(R.id.cheque_branch_code_layout);
            branchCodeView = (TextView) itemView.findViewById(R.id.cheque_branch_code);
            amountLayout = (RelativeLayout) itemView.findViewById(R.id.cheque_amount_layout);
            amountView = (TextView) itemView.findViewById(R.id.cheque_amount);
            amountLabel = (TextView) itemView.findViewById(R.id.cheque_amount_label);
            dateLayout = (RelativeLayout) itemView.findViewById(R.id.cheque_date_layout);
            dateView = (TextView) itemView.findViewById(R.id.cheque_date);
            dateLabel = (TextView) itemView.findViewById(R.id.cheque_date_label);
            statusView = (TextView) itemView.findViewById(R.id.cheque_status);
            acceptDateView = (TextView) itemView.findViewById(R.id.cheque_accept_date);
            acceptDateLayout = (RelativeLayout) itemView.findViewById(R.id.cheque_accept_date_layout);
            acceptAmountView = (TextView) itemView.findViewById(R.id.cheque_accept_amount);
            acceptAmountLayout = (RelativeLayout) itemView.findViewById(R.id.cheque_accept_amount_layout);
            operationLayout = (RelativeLayout) itemView.findViewById(R.id.cheque_details_operation_layout);
            operationAmountLayout = (RelativeLayout) itemView.findViewById(R.id.cheque_details_operation_amount);
            addDueDateLayout = (RelativeLayout) itemView.findViewById(R.id.cheque_details_operation_add_due_date);
            deleteDueDateLayout = (RelativeLayout) itemView.findViewById(R.id.cheque_details_operation_delete_due_date);
            TextView amountImageLabel = (TextView) itemView.findViewById(R.id.operation_cheque_amount_image_label);
            addDueDateLabel = (TextView) itemView.findViewById(R.id.operation_cheque_add_due_date_image_label);
            TextView deleteDueDateImageLabel = (TextView) itemView.findViewById(R.id.operation_cheque_delete_due_date_image_label);
        }
    }


    /**
     * Group row holder that adds the help colour marker and the description text to the base
     * footer holder.
     */
    public static class ChequeGroupViewHolder extends BaseFooterHolder {

        public TextView helpColorView;
        public TextView descriptionView;

        public ChequeGroupViewHolder(View itemView) {
            super(itemView);
            helpColorView = (TextView) itemView.findViewById(R.id.cheque_book_help_color);
            descriptionView = (TextView) itemView.findViewById(R.id.general_list_item_description);
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Called from onCreateGroupViewHolder; returning this subclass is what lets the group binding
     * cast the holder.
     */
    @Override
    public BaseFooterHolder createFooterHolder(View itemView) {
        return new ChequeGroupViewHolder(itemView);
    }

    /**
     * Child rows use their own layout, separate from the group layout, and are wrapped in
     * ChequeViewHolder as onBindChildViewHolder expects.
     */
    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChequeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cheque_operation_draggable, parent, false));
    }

    /**
     * Groups open on display; ChequeListData gives each group a single child, so every cheque's
     * details show without a tap.
     */
    @Override
    public boolean isExpandedByDefault() {
        return true;
    }

}
