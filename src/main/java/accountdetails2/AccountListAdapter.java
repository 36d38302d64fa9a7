/*
 * Binds each account child row of the expandable list: the type label, the balances, the IBAN text
 * and four operation buttons. Row data comes from the AccountSectionProvider data source. The
 * listener given to the base class is cast to AccountDetailsOperationListener, so each button
 * forwards the row's values to it. Button visibility depends on the account type's flags and, for
 * the balance button, also on whether the app is in SMS mode. Children can be dragged but groups
 * cannot, and the footer is an empty holder.
 */
package accountdetails2;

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

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.model.BankDetails;
import app.model.PersonRecord;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.util.AppState;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;

public class AccountListAdapter extends BaseExpandableAdapter {

    /**
     * Used to resolve string resources and to format amounts in the current context.
     */
    private Activity activity;

    public AccountListAdapter(RecyclerViewExpandableItemManager context, ListDataSource dataSource,
                              BaseListListener listener, Activity activity) {
        super(context, dataSource, listener);
        this.activity = activity;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int viewType) {

        // The data source is expected to hold only AccountItem children, and any other child type
        // fails this cast.
        final AccountSectionProvider.AccountItem item =
                (AccountSectionProvider.AccountItem) getDataSource().getChild(groupPosition, childPosition);

        AccountViewHolder accountHolder = (AccountViewHolder) holder;
        // The account type supplies a string resource id, which is resolved through the activity.
        accountHolder.accountTypeText.setText(activity.getString(item.getAccountType().getName()));

        // Every branch sets visibility both ways, because a recycled holder keeps whatever state
        // the previous row left in it.
        if (TextUtils.isEmpty(item.getBalance())) {
            accountHolder.effectiveBalanceLayout.setVisibility(View.GONE);
        } else {
            accountHolder.effectiveBalanceLayout.setVisibility(View.VISIBLE);
            accountHolder.effectiveBalanceText.setText(
                    AmountFormatter.format(AccountNumberUtils.formatAmount(activity, item.getCurrency(), item.getBalance())));
        }
        // The available balance row is dropped when it is empty or equals the balance ignoring
        // case, and the balance title switches to match. For example, balance "500" with available
        // "500" shows one row titled account_details_balance, while available "450" shows both
        // rows and the effective-balance title.
        if (TextUtils.isEmpty(item.getAvailableBalance()) ||
                item.getAvailableBalance().equalsIgnoreCase(item.getBalance())) {
            accountHolder.availableBalanceLayout.setVisibility(View.GONE);
            accountHolder.effectiveBalanceTitle.setText(R.string.account_details_balance);
        } else {
            accountHolder.availableBalanceLayout.setVisibility(View.VISIBLE);
            accountHolder.availableBalanceText.setText(
                    AmountFormatter.format(AccountNumberUtils.formatAmount(activity, item.getCurrency(), item.getAvailableBalance())));
            accountHolder.effectiveBalanceTitle.setText(R.string.account_details_effective_balance);
        }
        accountHolder.ibanText.setText(item.getIban());

        // The listener handed to this adapter must implement AccountDetailsOperationListener, or
        // binding throws ClassCastException.
        final AccountDetailsOperationListener operationListener =
                (AccountDetailsOperationListener) super.getListener();

        // Click listeners are replaced on each bind, so a recycled holder's buttons act on the
        // item now bound, which is captured through the final local.
        accountHolder.getPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationListener.onGetPass(item.getAccountNumber());
            }
        });
        accountHolder.invoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account number and the available balance are carried in the record's name
                // and dob fields.
                PersonRecord personRecord = new PersonRecord();
                personRecord.setName(item.getAccountNumber());
                personRecord.setDob(item.getAvailableBalance());

                operationListener.onInvoice(personRecord);
            }
        });
        accountHolder.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationListener.onMoneyTransfer(item.getAccountNumber());
            }
        });
        accountHolder.balanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account number is set, and it is carried in the branch name field.
                BankDetails bankDetails = new BankDetails();
                bankDetails.setBranchName(item.getAccountNumber());
                operationListener.onBalanceInquiry(bankDetails);
            }
        });

        // Each operation button follows its own flag on the account type.
        if (item.getAccountType().hasTransfer())
            accountHolder.transferButton.setVisibility(View.VISIBLE);
        else
            accountHolder.transferButton.setVisibility(View.GONE);

        // The balance button needs both the type flag and SMS mode.
        if (item.getAccountType().hasBalance() && AppState.isSmsMode())
            accountHolder.balanceButton.setVisibility(View.VISIBLE);
        else
            accountHolder.balanceButton.setVisibility(View.GONE);

        if (item.getAccountType().hasInvoice())
            accountHolder.invoiceButton.setVisibility(View.VISIBLE);
        else
            accountHolder.invoiceButton.setVisibility(View.GONE);

        if (item.getAccountType().hasGetPass())
            accountHolder.getPassButton.setVisibility(View.VISIBLE);
        else
            accountHolder.getPassButton.setVisibility(View.GONE);

        // This check must stay after the balance check above, because it overrides that result so
        // a LONG_ACCOUNT in SMS mode never shows the balance button.
        if(item.getAccountType().equals(AccountType.LONG_ACCOUNT) && AppState.isSmsMode())
            accountHolder.balanceButton.setVisibility(View.GONE);

    }

    @Override
    public boolean isGroupDraggable() {
        return false;
    }

    /**
     * Only child rows may be dragged, and groups stay fixed.
     */
    @Override
    public boolean isChildDraggable() {
        return true;
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because the recycler attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_account_operation_draggable, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public BaseFooterHolder createFooterHolder(View view) {
        return new EmptyViewHolder(view);
    }

    /**
     * Caches the row's views once per inflation, so binding avoids repeated lookups.
     */
    public static class AccountViewHolder extends BaseViewHolder {

        public RelativeLayout transferButton;
        public RelativeLayout getPassButton;

        public TextView accountTypeText;
        public RelativeLayout effectiveBalanceLayout;
        public TextView effectiveBalanceText;
        public TextView effectiveBalanceTitle;
        public RelativeLayout availableBalanceLayout;
        public TextView availableBalanceText;
        public TextView ibanText;

        public RelativeLayout balanceButton;
        public RelativeLayout invoiceButton;

        /**
         * The layout's views must match these casts, and a missing id leaves its field null.
         */
        public AccountViewHolder(View view) {
            super(view);

            FrameLayout containerLayout = (FrameLayout) view.findViewById(R.id.general_list_item_container);

            accountTypeText = (TextView) view.findViewById(R.id.account_details_account_type);
            effectiveBalanceLayout = (RelativeLayout) view.findViewById(R.id.account_details_effective_balance_layout);
            effectiveBalanceText = (TextView) view.findViewById(R.id.account_details_effective_balance);
            effectiveBalanceTitle = (TextView) view.findViewById(R.id.account_details_effective_balance_title);
            availableBalanceLayout = (RelativeLayout) view.findViewById(R.id.account_details_available_balance_layout);
            availableBalanceText = (TextView) view.findViewById(R.id.account_details_available_balance);
            TextView availableBalanceTitle = (TextView) view.findViewById(R.id.account_details_available_balance_title);
            ibanText = (TextView) view.findViewById(R.id.account_details_account_iban);

            getPassButton = (RelativeLayout) view.findViewById(R.id.account_details_operation_get_pass);
            invoiceButton = (RelativeLayout) view.findViewById(R.id.account_details_operation_invoice);
            transferButton = (RelativeLayout) view.findViewById(R.id.account_details_operation_money_transfer);
            balanceButton = (RelativeLayout) view.findViewById(R.id.account_details_operation_balance);
        }
    }

    /**
     * A footer holder with no bound content.
     */
    public static class EmptyViewHolder extends BaseFooterHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

}
