/*
 * Binds cheque-book rows inside an expandable RecyclerView list that the base adapter drives. Each
 * child row shows one ChequeBookItem taken from the data source. Its button packs that item back
 * into a PaymentBatch and hands it to the ChequeView listener. Groups can be dragged but children
 * cannot, and footers use a holder with no views of its own.
 */
package app.cheque.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import app.model.Account;
import app.model.PaymentBatch;

public class ChequeBookAdapter extends BaseExpandableAdapter {
    public ChequeBookAdapter(RecyclerViewExpandableItemManager adapterContext, ListDataSource listDataSource, BaseListListener baseListListener) {
        super(adapterContext, listDataSource, baseListListener);
    }

    @Override
    public boolean isChildDraggable() {
        return false;
    }

    @Override
    public boolean isGroupDraggable() {
        return true;
    }

    @Override
    public void onBindChildViewHolder(BaseExpandableAdapter.BaseViewHolder baseViewHolder, int groupPosition, int childPosition, int viewType) {
        // Both casts assume the data source is a ChequeBookListModel, whose children are
        // ChequeBookItem, and that the holder came from onCreateChildViewHolder below.
        ChequeBookListModel.ChequeBookItem chequeBookItem = (ChequeBookListModel.ChequeBookItem) getDataSource().getChild(groupPosition, childPosition);
        ChequeBookViewHolder baseHolder = (ChequeBookViewHolder) baseViewHolder;
        baseHolder.accountNoText.setText(chequeBookItem.getAccountNo());
        baseHolder.registerDateText.setText(chequeBookItem.getRegisterDate());
        baseHolder.branchCodeText.setText(chequeBookItem.getBranchCode());
        baseHolder.chequeCountText.setText(chequeBookItem.getChequeCount());
        baseHolder.firstChequeNoText.setText(chequeBookItem.getFirstChequeNo());
        baseHolder.lastChequeNoText.setText(chequeBookItem.getLastChequeNo());
        // The listener that ChequeBookListFragment passes through the screen is a ChequeView, so
        // this cast holds for lists built by that fragment.
        final ChequeView chequeView = (ChequeView) super.getListener();
        // A new click listener is set on every bind, replacing the one left from a recycled row,
        // so a click always refers to the item bound now.
        baseHolder.viewListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item's fields travel in PaymentBatch slots with the same mapping
                // ChequeBookListModel reads: id goes to branch, cheque count to description, first
                // cheque number to date, last cheque number to status. For example, id 1234567890
                // becomes the branch "1234567890".
                PaymentBatch paymentBatch = new PaymentBatch();
                paymentBatch.setSourceAccount(new Account(chequeBookItem.getAccountNo()));
                paymentBatch.setBranch(String.valueOf(chequeBookItem.getId()));
                paymentBatch.setDescription(chequeBookItem.getChequeCount());
                paymentBatch.setDate(chequeBookItem.getFirstChequeNo());
                paymentBatch.setStatus(chequeBookItem.getLastChequeNo());
                chequeView.onChequeSelected(paymentBatch);
            }
        });
    }

    @Override
    public BaseExpandableAdapter.BaseViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ChequeBookViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_cheque_book_operation_draggable, viewGroup, false));
    }

    @Override
    public BaseExpandableAdapter.BaseFooterHolder createFooterHolder(View view) {
        return new ChequeBookGroupHolder(view);
    }

    public static class ChequeBookViewHolder extends BaseExpandableAdapter.BaseViewHolder {
        public TextView accountNoText;
        public TextView branchCodeText;
        public TextView chequeCountText;
        public TextView firstChequeNoText;
        public TextView lastChequeNoText;
        public TextView registerDateText;
        public RelativeLayout viewListButton;

        public ChequeBookViewHolder(View view) {
            super(view);
            FrameLayout containerLayout = (FrameLayout) view.findViewById(R.id.general_list_item_container);
            this.accountNoText = (TextView) view.findViewById(R.id.cheque_book_account_no);
            this.registerDateText = (TextView) view.findViewById(R.id.cheque_book_register_date);
            this.branchCodeText = (TextView) view.findViewById(R.id.cheque_book_branch_code);
            this.chequeCountText = (TextView) view.findViewById(R.id.cheque_book_cheque_count);
            this.firstChequeNoText = (TextView) view.findViewById(R.id.cheque_book_first_cheque_no);
            this.lastChequeNoText = (TextView) view.findViewById(R.id.cheque_book_last_cheque_no);
            this.viewListButton = (RelativeLayout) view.findViewById(R.id.cheque_book_view_cheque_list);
        }
    }

    /**
     * Used by createFooterHolder for footers; it adds nothing to the base footer holder.
     */
    public static class ChequeBookGroupHolder extends BaseExpandableAdapter.BaseFooterHolder {
        public ChequeBookGroupHolder(View view) {
            super(view);
        }
    }
}
