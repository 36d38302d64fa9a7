/*
 * Builds the card list groups from the card accounts held by AppState's account controller rather
 * than from arguments. Each card becomes a header with its masked number and a fixed label, paired
 * with one operation item. The list is built once at construction and getGroups returns it
 * unchanged.
 */
package carddetails;

import android.app.Activity;

import androidx.core.util.Pair;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CardType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import app.model.CardAccount;
import app.util.AmountFormatter;
import app.util.AppState;

public class CardListData extends ListDataSource {

    private List<Pair<GroupBase, List<ChildItem>>> cardItems;

    public CardListData(Activity activity) {
        cardItems = new LinkedList<>();
        List<CardAccount> cardAccounts = AppState.getAccountController().getCardAccounts();

        // The card number is used as the item ID
        for (int i = 0; i < cardAccounts.size(); i++) {
            CardAccount card = cardAccounts.get(i);

            // Long.parseLong needs the card's account number to be all digits within long range;
            // any other value throws NumberFormatException. Only the title is masked, and the raw
            // number stays in the child item for the listener calls.
            CardInfoItem item = new CardInfoItem(Long.parseLong(card.getAccountNumber()),
                    AmountFormatter.maskCardNumber(card.getAccountNumber()),
                    activity.getString(R.string.card_details_card_number));

            List<ChildItem> operationItem = new ArrayList<>();
            // Child ids are i * 2, so the cards at indexes 0 and 1 get ids 0 and 2. The stored
            // CardType comes from getCardStatus, while the text comes from the name of
            // getCardType.
            operationItem.add(new CardOperationItem(i * 2, card.getAccountNumber(),
                    card.getCardStatus(),
                    activity.getString(card.getCardType().getName())));

            // Build expandable adapter object
            cardItems.add(new Pair<GroupBase, List<ChildItem>>(item, operationItem));
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return cardItems;
    }

    public class CardInfoItem extends GroupHeader {
        CardInfoItem(long itemId, String title, String subTitle) {
            super(itemId, title, subTitle);
        }
    }

    public class CardOperationItem extends DataItem {

        private String cardNumber;
        private CardType cardStatus;
        private String statusText;

        public CardOperationItem(long itemId, String cardNumber, CardType cardStatus, String statusText) {
            super(itemId);
            this.cardNumber = cardNumber;
            this.cardStatus = cardStatus;
            this.statusText = statusText;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getStatusText() {
            return statusText;
        }

        public CardType getCardStatus() {
            return cardStatus;
        }
    }
}
