/*
 * Binds every child row of the statement list through one layout that holds three sections:
 * account details, advanced search and transaction details. The group position decides which
 * section is visible, relying on the group order set by the items provider. Each bind also wires
 * the confirm button to read the two date pickers, validate the range and, only on success, pass
 * it to the listener. Headers are enabled and footers are not.
 */
package app.dorbelor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import com.valvirix.mobilebank.ui.widget.TextView;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;

import app.model.PersonRecord;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.util.AmountFormatter;
import app.error2.ServiceException;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;

public class DorbeLorListAdapter extends BaseExpandableAdapter
{
    /**
     * Used to show validation errors and to resolve their message strings.
     */
    private Activity activity;

    public DorbeLorListAdapter(RecyclerViewExpandableItemManager context, ListDataSource dataSource,
                                     BaseListListener listener, Activity activity) {
        super(context, dataSource, listener);
        this.activity = activity;
    }

    private Activity getActivity() {
        return activity;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int group, int child, int offset) {
        // A final copy so that the anonymous click listener below can refer to this holder.
        final BaseViewHolder holderFinal = holder;
        // The cast assumes the data source is a DorbeLorItemsProvider, whose children are
        // TransactionItem instances.
        DorbeLorItemsProvider.TransactionItem item = (DorbeLorItemsProvider.TransactionItem)
                getDataSource().getChild(group, child);
        InvoiceViewHolder invoiceHolder = (InvoiceViewHolder) holderFinal;
        // Every section is hidden first because holders are recycled. Without this, a row reused
        // from another group would keep that group's section showing.
        invoiceHolder.accountDetailsLayout.setVisibility(View.GONE);
        invoiceHolder.advancedSearchLayout.setVisibility(View.GONE);
        invoiceHolder.invoiceDetailsLayout.setVisibility(View.GONE);
        // Position 0 is the account summary and position 1 is search. Any other position is a
        // transaction, matching the order the provider builds.
        if(group == 0)
        {
            invoiceHolder.accountDetailsLayout.setVisibility(View.VISIBLE);
            invoiceHolder.ibanView.setText(item.getIban());
            invoiceHolder.accountTypeView.setText(item.getAccountType());
            invoiceHolder.balanceView.setText(item.getBalance());
            invoiceHolder.branchNameView.setText(item.getBranchName());
            invoiceHolder.branchCodeView.setText(item.getBranchCode());
            // Only the opening date is formatted here. The other values arrive already formatted
            // from the provider.
            invoiceHolder.openingDateView.setText(AmountFormatter.formatDate(item.getOpeningDate()));
        }
        else if(group == 1)
        {
            invoiceHolder.advancedSearchLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            invoiceHolder.invoiceDetailsLayout.setVisibility(View.VISIBLE);
            // Null fields are shown as empty text so that a recycled row does not keep a previous
            // transaction's values.
            if(item.getInvoiceBranchCode() != null)
                invoiceHolder.invoiceBranchCodeView.setText(item.getInvoiceBranchCode());
            else
                invoiceHolder.invoiceBranchCodeView.setText("");
            if(item.getInvoiceDate() != null)
                invoiceHolder.invoiceDateView.setText(item.getInvoiceDate());
            else
                invoiceHolder.invoiceDateView.setText("");
            if(item.getInvoiceBalance() != null)
                invoiceHolder.invoiceBalanceView.setText(item.getInvoiceBalance());
            else
                invoiceHolder.invoiceBalanceView.setText("");
            if(item.getWithdraw() != null)
                invoiceHolder.withdrawView.setText(item.getWithdraw());
            else
                invoiceHolder.withdrawView.setText("");
            if(item.getDeposit() != null)
                invoiceHolder.depositView.setText(item.getDeposit());
            else
                invoiceHolder.depositView.setText("");
            if(item.getTraceNo() != null)
                invoiceHolder.traceNoView.setText(item.getTraceNo());
            else
                invoiceHolder.traceNoView.setText("");
            if(item.getTransDesc() == null)
                invoiceHolder.transDescView.setText("");
            else
                invoiceHolder.transDescView.setText(item.getTransDesc());
        }
        // The fragment's listener must implement AccInvoiceDetailsOperationListener, or this cast
        // throws while the row is bound.
        final AccInvoiceDetailsOperationListener listener =
                (AccInvoiceDetailsOperationListener) super.getListener();

        // Set again on every bind, which replaces any listener left on a recycled holder.
        invoiceHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The from-date goes into surname and the to-date into nickname, and the listener
                // reads the range back from those two fields.
                PersonRecord accInvoiceData = new PersonRecord();
                accInvoiceData.setSurname(((InvoiceViewHolder) holderFinal).fromDatePicker
                        .getPureDisplayPersianDate());
                accInvoiceData.setNickname(((InvoiceViewHolder) holderFinal).toDatePicker
                        .getPureDisplayPersianDate());
                boolean validatedDates;
                try {
                    // An invalid range raises ServiceException. Its error resource is shown as a
                    // message, and the listener is not called.
                    PinValidator.validateDateRange(accInvoiceData.getSurname(), accInvoiceData.getNickname());
                    validatedDates = true;
                } catch (ServiceException e) {
                    e.printStackTrace();
                    MessageDialogs.showErrorMessage(getActivity(), getActivity().getString(e.getErrorRes()));
                    validatedDates = false;
                }
                // The search goes out only when validation passed.
                if(validatedDates)
                    listener.onSearchConfirmed(accInvoiceData);
            }
        });
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        // Every child uses the same layout, whatever its viewType.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_account_invoice_operation_draggable, viewGroup, false);
        InvoiceViewHolder holder = new InvoiceViewHolder(view);
        return holder;
    }

    @Override
    public BaseFooterHolder createFooterHolder(View view) {
        // A plain holder with no views looked up.
        PlaceholderViewHolder holder= new PlaceholderViewHolder(view);
        return holder;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    public boolean isHeaderEnabled() {
        return true;
    }

    public static class PlaceholderViewHolder extends BaseFooterHolder
    {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every section and field view once. Binding then only toggles visibility and sets
     * text.
     */
    public static class InvoiceViewHolder extends BaseViewHolder
    {
        public LinearLayout accountDetailsLayout;
        public LinearLayout advancedSearchLayout;
        public LinearLayout invoiceDetailsLayout;
        public TextView ibanView;
        public TextView accountTypeView;
        public TextView balanceView;
        public TextView branchNameView;
        public TextView branchCodeView;
        public TextView openingDateView;
        public TextView invoiceBranchCodeView;
        public TextView invoiceDateView;
        public TextView invoiceBalanceView;
        public TextView withdrawView;
        public TextView depositView;
        public TextView traceNoView;
        public TextView transDescView;
        public SecureButton confirmButton;
        public PersianDatePicker fromDatePicker;
        public PersianDatePicker toDatePicker;

        public InvoiceViewHolder(View view)
        {
            super(view);
            FrameLayout cn = (FrameLayout) view.findViewById(R.id.general_list_item_container);
            this.accountDetailsLayout = (LinearLayout) view.findViewById(R.id.account_details_layout);
            this.advancedSearchLayout = (LinearLayout) view.findViewById(R.id.account_invoice_advanced_search);
            this.invoiceDetailsLayout = (LinearLayout) view.findViewById(R.id.account_invoice_details_layout);
            this.ibanView = (TextView) view.findViewById(R.id.account_details_iban);
            this.accountTypeView = (TextView) view.findViewById(R.id.account_details_type);
            this.balanceView = (TextView) view.findViewById(R.id.account_details_balance);
            this.branchNameView = (TextView) view.findViewById(R.id.account_details_branch_name);
            this.branchCodeView = (TextView) view.findViewById(R.id.account_details_branch_code);
            this.openingDateView = (TextView) view.findViewById(R.id.account_details_opening_date);
            this.invoiceBranchCodeView = (TextView) view.findViewById(R.id.account_invoice_branch_code);
            this.invoiceDateView = (TextView) view.findViewById(R.id.account_invoice_date);
            this.invoiceBalanceView = (TextView) view.findViewById(R.id.account_invoice_balance);
            this.withdrawView = (TextView) view.findViewById(R.id.account_invoice_withdraw);
            this.depositView = (TextView) view.findViewById(R.id.account_invoice_deposit);
            this.traceNoView = (TextView) view.findViewById(R.id.account_invoice_trace_no);
            this.transDescView = (TextView) view.findViewById(R.id.account_invoice_trans_desc);
            this.confirmButton = (SecureButton) view.findViewById(R.id.invoice_advanced_search_confirm_btn);
            this.fromDatePicker = (PersianDatePicker) view.findViewById(R.id.account_invoice_from_date);
            this.toDatePicker = (PersianDatePicker) view.findViewById(R.id.account_invoice_to_date);
        }
    }
}
