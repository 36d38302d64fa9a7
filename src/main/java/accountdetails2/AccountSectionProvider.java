/*
 * Turns the account list held by AppState's account controller into expandable sections, one per
 * account. Each section pairs a header built from the account number with a single AccountItem
 * child. The sections are built once in the constructor, and getGroups returns that same list.
 */
package accountdetails2;

import android.app.Activity;

import androidx.core.util.Pair;

import app.model.Account;
import app.util.AppState;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.AccountType;
import com.valvirix.mobilebank.model.enums.Currency;
import app.grouplist.ListDataSource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AccountSectionProvider extends ListDataSource {

    private List<Pair<GroupBase, List<ChildItem>>> sections;

    /**
     * A read-only holder for one account row, read by AccountListAdapter.
     */
    public class AccountItem extends DataItem {

        private Currency currency;
        private String accountNumber;
        private String availableBalance;
        private String balance;
        private AccountType accountType;
        private String iban;

        // number is accepted but not stored
        public AccountItem(long id, Currency currency, String accountNumber, String number,
                           String availableBalance, String balance, AccountType accountType, String iban) {
            super(id);
            this.currency = currency;
            this.accountNumber = accountNumber;
            this.availableBalance = availableBalance;
            this.balance = balance;
            this.accountType = accountType;
            this.iban = iban;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public AccountType getAccountType() {
            return accountType;
        }

        public String getAvailableBalance() {
            return availableBalance;
        }

        public Currency getCurrency() {
            return currency;
        }

        public String getBalance() {
            return balance;
        }

        public String getIban() {
            return iban;
        }
    }

    public class AccountHeaderItem extends GroupHeader {

        AccountHeaderItem(long id, String label, String value) {
            super(id, label, value);
        }

    }

    public AccountSectionProvider(Activity activity) {

        // The accounts are read at construction time, so a new provider must be built to show
        // later changes.
        List<Account> accounts = AppState.getAccountController().getAccountList().getAccounts();

        sections = new LinkedList<Pair<GroupBase, List<ChildItem>>>();
        for (int i = 0; i < accounts.size(); i++) {
            Account account = accounts.get(i);
            // The header id is the account number parsed as a long, so account numbers must be
            // plain digits within long range or parseLong throws NumberFormatException.
            GroupHeader groupHeader = new AccountHeaderItem(Long.parseLong(account.getNumber()),
                    account.getNumber(), activity.getString(R.string.account_details_account_number));
            List<ChildItem> children = new ArrayList<>();
            // Child ids are i * 2, so accounts 0, 1 and 2 get ids 0, 2 and 4. The arguments pass
            // the alias as accountNumber, the IBAN code as availableBalance, the branch code as
            // balance and the short name as iban, and those are the values the adapter shows.
            children.add(new AccountItem(i * 2, account.getCurrency2(), account.getAlias(), account.getNumber(),
                    account.getIbanCode(), account.getBranchCode(), account.getAccountType(), account.getShortName()));
            sections.add(new Pair<GroupBase, List<ChildItem>>(groupHeader, children));
        }

    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return sections;
    }

}
