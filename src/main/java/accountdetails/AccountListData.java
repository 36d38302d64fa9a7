/*
 * Turns a list of accounts into the groups of an expandable list. Each account becomes one header
 * with its number and, outside SMS mode, a formatted description, paired with a one-element list
 * holding its operation item. The groups are built once in the constructor and getGroups returns
 * that same list, so the adapter reads the state fixed at construction.
 */
package accountdetails;

import android.app.Activity;

import androidx.core.util.Pair;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.AccountType;
import com.valvirix.mobilebank.model.enums.Currency;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import app.model.Account;
import app.util.AccountNumberUtils;
import app.util.AppState;

public class AccountListData extends ListDataSource {

    private List<Pair<GroupBase, List<ChildItem>>> accountItems;

    public AccountListData(Activity activity, List<Account> visibleAccounts) {
        // Groups keep the order of visibleAccounts.
        accountItems = new LinkedList<>();

        // The account number is used as the item ID
        for (int i = 0; i < visibleAccounts.size(); i++) {
            Account account = visibleAccounts.get(i);

            // Long.parseLong requires the account number to be all digits within long range; any
            // other value throws NumberFormatException and aborts the whole list. In SMS mode the
            // subtitle is the empty string.
            AccountInfoItem item = new AccountInfoItem(Long.parseLong(account.getNumber()), account.getNumber(),
                    AppState.isSmsMode() ? ""
                            : activity.getString(R.string.dashboard_account_list_item_description,
                                    AccountNumberUtils.formatAmount(activity, account.getCurrency2(), account.getBranchCode())));

            List<ChildItem> operationItem = new ArrayList<>();
            // Child ids are i * 2, so the accounts at indexes 0, 1 and 2 get child ids 0, 2 and 4.
            operationItem.add(new AccountOperationItem(i * 2, account.getCurrency2(), account.getAlias(), account.getNumber(),
                    account.getIbanCode(), account.getBranchCode(), account.getAccountType(), account.getShortName()));

            // Build expandable adapter object
            accountItems.add(new Pair<GroupBase, List<ChildItem>>(item, operationItem));
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return accountItems;
    }

    public class AccountInfoItem extends GroupHeader {

        AccountInfoItem(long itemId, String title, String subTitle) {
            super(itemId, title, subTitle);
        }
    }

    public class AccountOperationItem extends DataItem {

        private Currency accountName;
        private String accountNumber;
        private String iban;
        private String accountKind;
        private AccountType accountType;
        private String description;

        /**
         * Arguments are stored by position, not by name: alias goes to accountNumber, ranged to
         * iban, branchCode to accountKind, and type to accountName.
         */
        public AccountOperationItem(long itemId, Currency type, String alias, String number,
                                    String ranged, String branchCode, AccountType accountType, String name) {
            super(itemId);
            this.accountName = type;
            this.accountNumber = alias;
            this.iban = ranged;
            this.accountKind = branchCode;
            this.accountType = accountType;
            this.description = name;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getIban() {
            return iban;
        }

        /**
         * Returns the AccountType argument, while getAccountType below returns the Currency
         * argument.
         */
        public AccountType getAccountKind() {
            return accountType;
        }

        public Currency getAccountType() {
            return accountName;
        }

        public String getAccountName() {
            return accountKind;
        }

        public String getDescription() {
            return description;
        }
    }
}
