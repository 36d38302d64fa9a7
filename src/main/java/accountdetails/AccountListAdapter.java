/*
 * Binds the single operation row under each expanded account group of a draggable expandable list
 * that has no header. For each child it reads an AccountListData.AccountOperationItem from the
 * data source. It fills in the kind label, an optional formatted balance line and the description,
 * and wires the get-pass, invoice, transfer and balance rows to the AccountOperationListener held
 * by the base adapter. Which operation rows show depends on the account kind's flags and on
 * AppState's SMS mode, so the same data can render differently when that mode changes.
 */
package accountdetails;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.AccountType;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import app.model.BankDetails;
import app.model.PersonRecord;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.util.AppState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;


public class AccountListAdapter extends BaseExpandableAdapter {

    /**
     * Used for string lookups and amount formatting while binding, and held for the adapter's
     * lifetime.
     */
    private Activity activity;

    public AccountListAdapter(RecyclerViewExpandableItemManager adapterContext, ListDataSource dataSource, BaseListListener listener, Activity activity) {
        super(adapterContext, dataSource, listener);
        this.activity = activity;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition, int position) {
        // The cast assumes every child from the data source is an AccountOperationItem, as
        // AccountListData builds them; any other child type throws ClassCastException here.
        final AccountListData.AccountOperationItem item = (AccountListData.AccountOperationItem) getDataSource().getChild(groupPosition, childPosition);
        AccountItemViewHolder accountItemViewHolder = (AccountItemViewHolder) holder;

        // getAccountKind returns the AccountType, and its getName result is passed to getString,
        // so it must be a string resource id.
        accountItemViewHolder.accountTypeText.setText(activity.getString(item.getAccountKind().getName()));

        // The effective balance row is hidden on every bind and is never shown by this adapter.
        accountItemViewHolder.effectiveBalanceLayout.setVisibility(View.GONE);

        // The balance line shows only when the IBAN value is non-empty and differs, ignoring case,
        // from getAccountName, which holds the branch code. For example, an IBAN value equal to
        // the branch code hides the row. Both branches set visibility because a recycled holder
        // keeps whatever an earlier bind left.
        if (!TextUtils.isEmpty(item.getIban())
                && !item.getIban().equalsIgnoreCase(item.getAccountName())) {

            accountItemViewHolder.availableBalanceLayout.setVisibility(View.VISIBLE);
            // The IBAN value and the item's Currency pass through AccountNumberUtils.formatAmount
            // and then AmountFormatter.formatForDisplay before they are shown.
            accountItemViewHolder.availableBalanceText.setText(AmountFormatter.formatForDisplay(
                    AccountNumberUtils.formatAmount(activity, item.getAccountType(), item.getIban())));
        } else {
            accountItemViewHolder.availableBalanceLayout.setVisibility(View.GONE);
        }

        accountItemViewHolder.ibanText.setText(item.getDescription());

        // The base listener is cast to AccountOperationListener, so the fragment must supply that
        // type, as AccountListFragment does.
        final AccountOperationListener listener = (AccountOperationListener) super.getListener();

        // Set onclick listeners for operations
        accountItemViewHolder.getPassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind replaces the row's click listener with one that captures this item, so
                // a recycled holder acts on the account it now shows. getAccountNumber returns the
                // alias that AccountListData stored.
                listener.requestPass(item.getAccountNumber());
            }
        });

        accountItemViewHolder.invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The invoice request carries the account number in the record's name and the IBAN
                // value in its dob field, so the listener must read them from there.
                PersonRecord object = new PersonRecord();
                object.setName(item.getAccountNumber());
                object.setDob(item.getIban());
                listener.requestInvoice(object);
            }
        });

        accountItemViewHolder.moneyTransferLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.moneyTransfer(item.getAccountNumber());
            }
        });

        accountItemViewHolder.balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the branch name of the BankDetails is filled, and it carries the account
                // number.
                BankDetails object = new BankDetails();
                object.setBranchName(item.getAccountNumber());
                listener.requestBalance(object);
            }
        });

        // Configure which operations each account kind supports
        if (item.getAccountKind().hasTransfer()) {
            // Each operation row is set VISIBLE or GONE in both branches, so a reused holder
            // cannot keep a row left over from another account kind.
            accountItemViewHolder.moneyTransferLayout.setVisibility(View.VISIBLE);
        } else {
            accountItemViewHolder.moneyTransferLayout.setVisibility(View.GONE);
        }

        // The balance row needs both the kind's balance flag and SMS mode; outside SMS mode it is
        // always hidden.
        if (item.getAccountKind().hasBalance() && AppState.isSmsMode()) {
            accountItemViewHolder.balanceLayout.setVisibility(View.VISIBLE);
        } else {
            accountItemViewHolder.balanceLayout.setVisibility(View.GONE);
        }

        if (item.getAccountKind().hasInvoice()) {
            accountItemViewHolder.invoiceLayout.setVisibility(View.VISIBLE);
        } else {
            accountItemViewHolder.invoiceLayout.setVisibility(View.GONE);
        }

        if (item.getAccountKind().hasGetPass()) {
            accountItemViewHolder.getPassLayout.setVisibility(View.VISIBLE);
        } else {
            accountItemViewHolder.getPassLayout.setVisibility(View.GONE);
        }

        // This check runs after the balance flag check above and overrides it. A LONG_ACCOUNT in
        // SMS mode loses the balance row even when hasBalance is true, and moving this check
        // earlier would let the flag check turn the row back on.
        if (item.getAccountKind().equals(AccountType.LONG_ACCOUNT) && AppState.isSmsMode()) {
            accountItemViewHolder.balanceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_account_operation_draggable, parent, false);
        return new AccountItemViewHolder(v);
    }

    @Override
    public BaseFooterHolder createFooterHolder(View v) {
        return new AccountListFooterHolder(v);
    }

    /**
     * Disables the list header; a footer holder is still supplied by createFooterHolder.
     */
    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    /**
     * Marks the list as draggable, which matches the draggable row layout inflated above.
     */
    @Override
    public boolean isDraggable() {
        return true;
    }

    /**
     * Holds the views of one operation row, looked up once per inflation so that binding only sets
     * text, visibility and listeners.
     */
    public static class AccountItemViewHolder extends BaseViewHolder {

        public TextView accountTypeText;
        public RelativeLayout effectiveBalanceLayout;
        public RelativeLayout availableBalanceLayout;
        public TextView availableBalanceText;
        public TextView ibanText;

        public RelativeLayout invoiceLayout;
        public RelativeLayout balanceLayout;
        public RelativeLayout getPassLayout;
        public RelativeLayout moneyTransferLayout;

        public AccountItemViewHolder(View view) {
            super(view);
            FrameLayout containerLayout = (FrameLayout) view.findViewById(R.id.general_list_item_container);
            accountTypeText = (TextView) view.findViewById(R.id.account_details_account_type);
            effectiveBalanceLayout = (RelativeLayout) view.findViewById(R.id.account_details_effective_balance_layout);
            availableBalanceLayout = (RelativeLayout) view.findViewById(R.id.account_details_available_balance_layout);
            availableBalanceText = (TextView) view.findViewById(R.id.account_details_available_balance);
            ibanText = (TextView) view.findViewById(R.id.account_details_account_iban);

            getPassLayout = (RelativeLayout) view.findViewById(R.id.account_details_operation_get_pass);
            invoiceLayout = (RelativeLayout) view.findViewById(R.id.account_details_operation_invoice);
            moneyTransferLayout = (RelativeLayout) view.findViewById(R.id.account_details_operation_money_transfer);
            balanceLayout = (RelativeLayout) view.findViewById(R.id.account_details_operation_balance);
        }
    }

    /**
     * Adds nothing to BaseFooterHolder; it exists so that createFooterHolder can return this
     * adapter's own type.
     */
    public static class AccountListFooterHolder extends BaseFooterHolder {

        public AccountListFooterHolder(View view) {
            super(view);
        }
    }
}
