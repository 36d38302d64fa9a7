/*
 * Builds the grouped data for the card settings list from the accounts in an AccountStore, one
 * group per account in store order. Each group has a single placeholder child. The groups sit in a
 * LinkedList that getGroups hands out directly.
 */
package app.cardsetting.list;

import android.app.Activity;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import androidx.core.util.Pair;
import app.grouplist.ListDataSource;
import app.model.AccountStore;
import app.model.CardAccount;

public class CardSettingListData extends ListDataSource {

    private List<Pair<GroupBase, List<ChildItem>>> items;

    public CardSettingListData(Activity activity, AccountStore userInfo) {
        List<CardAccount> cardList = userInfo.getAccounts();
        items = new LinkedList<>();

        for (int i = 0; i < cardList.size(); i++) {
            CardAccount accountInfo = cardList.get(i);
            String headerTitle = accountInfo.getAccountNumber();
            String headerSubtitle = activity.getString(R.string.account_details_card_number);
            // The account number is both the header title and the group id, so it must parse as a
            // long; a non-numeric value throws NumberFormatException.
            GroupBase groupItem = new CardSettingHeaderItem(Long.parseLong(headerTitle), headerTitle, headerSubtitle);

            List<ChildItem> childItems = new ArrayList<>();
            // Child ids are even numbers derived from the account index; the third account (i = 2)
            // gets child id 4.
            CardSettingItem childItem = new CardSettingItem(i * 2);
            childItems.add(childItem);
            items.add(new Pair<GroupBase, List<ChildItem>>(groupItem, childItems));
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return items;
    }

    public class CardSettingHeaderItem extends GroupHeader {

        CardSettingHeaderItem(long id, String headerContent, String footerContent) {
            super(id, headerContent, footerContent);
        }
    }

    public class CardSettingItem extends DataItem {
        public CardSettingItem(long id) {
            super(id);
        }
    }

}
