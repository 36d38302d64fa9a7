/*
 * Builds one group per account from an AccountSummary, each paired with a single placeholder
 * child, and hands the list to the grouped-list base class through getGroups. The constructor does
 * all the work, so the list reflects the summary as it was when the data source was made.
 */
package app.accountsettings;

import android.app.Activity;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import app.model.Account;
import app.model.AccountSummary;
import androidx.core.util.Pair;

public class AccountSettingDataSource extends ListDataSource {

    private List<Pair<GroupBase, List<ChildItem>>> groups;

    public AccountSettingDataSource(Activity context, AccountSummary accountSummary,
                                    boolean mobileTransferPermission) {

        List<Account> accounts = accountSummary.getAllAccounts();

        groups = new LinkedList<>();

        // Groups keep the order of getAllAccounts, and an empty account list gives an empty group
        // list.
        for (int i = 0; i < accounts.size(); i++) {
            Account account = accounts.get(i);

            String numberTitle =
                    context.getString(R.string.account_details_account_number);
            // When the transfer-permission flag is set, the subtitle is blanked, so that screen
            // shows only the number.
            if (mobileTransferPermission)
                numberTitle = "";
            // The id is the account number parsed as a long, so a number with non-digit characters
            // throws NumberFormatException. hidden takes isPrimary(). selected is true when the
            // number matches the primary account's number, ignoring case. permitted takes
            // isJoint().
            AccountSettingGroup group = new AccountSettingGroup(Long.parseLong(account.getNumber()),
                    account.getNumber(), numberTitle, account.isPrimary(),
                    account.getNumber().equalsIgnoreCase(accountSummary.getPrimaryAccount().getNumber()), account.isJoint());

            List<ChildItem> children = new ArrayList<>();
            // Child ids are i * 2: account 0 gets 0, and account 3 gets 6.
            children.add(new AccountSettingChild(i * 2));

            groups.add(new Pair<GroupBase, List<ChildItem>>(group, children));
        }

    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return groups;
    }

    /**
     * The flags are fixed at construction and have no setters.
     */
    public class AccountSettingGroup extends GroupHeader {

        private boolean hidden;
        private boolean selected;
        private boolean permitted;

        AccountSettingGroup(long id, String accountNo, String number, boolean hidden, boolean selected, boolean permitted) {
            super(id, accountNo, number);
            this.hidden = hidden;
            this.selected = selected;
            this.permitted = permitted;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isHidden() {
            return hidden;
        }

        public boolean isPermitted() {
            return permitted;
        }
    }

    public class AccountSettingChild extends DataItem {

        public AccountSettingChild(long id) {
            super(id);
        }
    }
}
