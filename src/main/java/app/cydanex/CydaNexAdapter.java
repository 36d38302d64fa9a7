/*
 * Binds the assigned-cheque list, where each group has one child row that shows one item's fields
 * as text. Child holders are created from their own layout and filled directly from the item's
 * getters, with the amount formatted at bind time. Group rows use a holder with no views of its
 * own beyond the base footer holder. Groups start expanded, swiping is off, and no listener
 * callbacks are wired here.
 */
package app.cydanex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirix.bminew.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import app.util.AmountFormatter;
import app.util.IbanFormatter;

/**
 * Assigned cheque adapter class
 *
 */

public class CydaNexAdapter extends BaseExpandableAdapter {

    public CydaNexAdapter(RecyclerViewExpandableItemManager adapterContext, ListDataSource listDataSource, BaseListListener operationListener) {
        super(adapterContext, listDataSource, operationListener);
    }

    /**
     * Fills one child row. The item must be an CydaNexItem and the holder an
     * CydaNexViewHolder, or the casts throw ClassCastException.
     */
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int flatPosition) {
        CydaNexListData.CydaNexItem childItem = (CydaNexListData.CydaNexItem) getDataSource().getChild(groupPosition, childPosition);

        // Every text view is set on each bind, so a recycled holder never shows a previous item's
        // values.
        CydaNexViewHolder moneyOrderViewHolder = (CydaNexViewHolder) holder;
        moneyOrderViewHolder.accountNoView.setText(childItem.getAccountNo());
        moneyOrderViewHolder.dueDateView.setText(childItem.getDueDate());
        moneyOrderViewHolder.srcBankCodeView.setText(childItem.getSrcBankCode());
        String iban = IbanFormatter.format(childItem.getBankBin());
        String iban_1 = iban + "bin";
        String iban_2 = IbanFormatter.format(iban_1);
        String iban_3 = IbanFormatter.format(iban_2);
        String bankName = iban_3;
        moneyOrderViewHolder.srcBankView.setText(bankName);
        moneyOrderViewHolder.destBranchCodeView.setText(childItem.getDestBranchCode());
        moneyOrderViewHolder.serialNoView.setText(childItem.getSerialNo());
        moneyOrderViewHolder.seriView.setText(childItem.getSeri());
        // The amount is formatted here because CydaNexListData stores it unformatted.
        moneyOrderViewHolder.amountView.setText(AmountFormatter.formatAmount(childItem.getAmount()));
        // Status text and return reason already arrive as display strings resolved by
        // CydaNexListData.
        moneyOrderViewHolder.statusView.setText(childItem.getStatusText());
        moneyOrderViewHolder.returnReasonView.setText(childItem.getReturnReason());
    }

    /**
     * Holds the ten text views of one child row, looked up by id once when the holder is created.
     */
    public static class CydaNexViewHolder extends BaseViewHolder {

        public TextView accountNoView;
        public TextView dueDateView;
        public TextView srcBankCodeView;
        public TextView srcBankView;
        public TextView destBranchCodeView;
        public TextView serialNoView;
        public TextView seriView;
        public TextView amountView;
        public TextView statusView;
        public TextView returnReasonView;

        public CydaNexViewHolder(View itemView) {
            super(itemView);
            accountNoView = (TextView) itemView.findViewById(R.id.assigned_cheque_account_no);
            dueDateView = (TextView) itemView.findViewById(R.id.assigned_cheque_due_date);
            srcBankCodeView = (TextView) itemView.findViewById(R.id.assigned_cheque_src_bank_code);
            srcBankView = (TextView) itemView.findViewById(R.id.assigned_cheque_src_bank);
            destBranchCodeView = (TextView) itemView.findViewById(R.id.assigned_cheque_dest_branch_code);
            serialNoView = (TextView) itemView.findViewById(R.id.assigned_cheque_serial_no);
            seriView = (TextView) itemView.findViewById(R.id.assigned_cheque_seri);
            amountView = (TextView) itemView.findViewById(R.id.assigned_cheque_amount);
            statusView = (TextView) itemView.findViewById(R.id.assigned_cheque_status);
            returnReasonView = (TextView) itemView.findViewById(R.id.assigned_cheque_return_reason);
        }
    }

    /**
     * Adds nothing to the base footer holder; createFooterHolder returns it for group rows.
     */
    public static class CydaNexGroupViewHolder extends BaseFooterHolder {


        public CydaNexGroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflates the child layout whose ids the holder's constructor looks up.
        return new CydaNexViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_assigned_cheque_operation_draggable, parent, false));
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public BaseFooterHolder createFooterHolder(View itemView) {
        return new CydaNexGroupViewHolder(itemView);
    }

    /**
     * Groups start open, so each item's single detail row is visible at once.
     */
    @Override
    public boolean isExpandedByDefault() {
        return true;
    }
}
