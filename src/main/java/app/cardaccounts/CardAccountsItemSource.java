/*
 * Builds the grouped list model for card-attached accounts. The constructor walks the account
 * numbers in a SelectionData and, for each one, creates a header showing the localized account
 * type plus an optional default-account marker, paired with exactly one child item. getGroups
 * returns this prebuilt list as is, so changes to the SelectionData after construction are not
 * reflected.
 */
package app.cardaccounts;

import android.app.Activity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.AccountType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.util.AppState;
import app.grouplist.ListDataSource;
import app.model.SelectionData;
import androidx.core.util.Pair;

public class CardAccountsItemSource extends ListDataSource {

    private List<Pair<GroupBase, List<ListDataSource.ChildItem>>> items = new LinkedList<>();

    public CardAccountsItemSource(Activity activity, SelectionData accounts) {

        // i indexes the accounts while j grows by two, so account i's header and its child both
        // get id 2*i; for example, the third account gets id 4 for both.
        for (int i = 0, j = 0; i < accounts.getItems().size(); i++, j += 2) {

            // Every entry must be a String account number, or this cast throws ClassCastException.
            String accountNo = (String) accounts.getItems().get(i);
            String currentSourceAccountNo = accounts.getLabel();

            AccountType accountType = AccountType.getAccountTypeByAccountNo(accountNo);
            String localizedTypeName = activity.getString(accountType.getName());

            String defaultAccountString = "";
            // In SMS mode the first account is always marked; in any mode, the account equal to
            // the selection label is also marked, so two rows can carry the marker. A null label
            // skips the comparison.
            if ((AppState.isSmsMode() && i == 0) || (currentSourceAccountNo != null && currentSourceAccountNo.equals(accountNo))) {
                defaultAccountString = "(" + activity.getString(R.string.default_account) + ")";
            }

            AccountItem accountItem = new AccountItem(j, accountNo, localizedTypeName + defaultAccountString);
            List<ListDataSource.ChildItem> childAccountsList = new ArrayList<>();
            childAccountsList.add(new ChildItem(j));

            items.add(new Pair<>(accountItem, childAccountsList));
        }
    }

    @Override
    public List<Pair<GroupBase, List<ListDataSource.ChildItem>>> getGroups() {
        return items;
    }

    public class AccountItem extends GroupHeader {
        public AccountItem(long id, String accountNo, String accountNoAndType) {
            super(id, accountNo, accountNoAndType);
        }
    }

    public class ChildItem extends DataItem {
        public ChildItem(long id) {
            super(id);
        }
    }


}
