/*
 * Turns a TransactionList into the group/child pairs that the list adapter reads. Each invoice
 * item becomes one group with exactly one child key. The groups are built once in the constructor,
 * and getGroups returns that same list.
 */
package app.card.invoice;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.util.AccountNumberUtils;
import app.util.IbanFormatter;

import app.model.PaymentReference;
import app.model.TransactionList;

import androidx.core.util.Pair;

import app.grouplist.ListDataSource;

public class CardInvoiceDataSource extends ListDataSource {
    /**
     * Filled only by the constructor; getGroups hands out this same list, not a copy.
     */
    private List<Pair<GroupBase, List<ChildItem>>> groups = new LinkedList<>();

    public CardInvoiceDataSource(TransactionList invoice) {
        for (int i = 0; i < invoice.getItems().size(); i++) {
            PaymentReference item = invoice.getItems().get(i);
            String type = IbanFormatter.getTitle(item.getValue(), item.getCode());
            // Ids are even: items 0, 1 and 2 get 0, 2 and 4. The amount is formatted from the
            // item's code, and the item's description fills the date slot.
            CardInvoiceRow row = new CardInvoiceRow(i * 2, type, AccountNumberUtils.formatAmountWithoutContext(item.getCode()), item.getDescription());
            List<ChildItem> children = new ArrayList<>();
            // The single child key reuses the row's id.
            children.add(new CardInvoiceGroupKey(i * 2));
            groups.add(new Pair<GroupBase, List<ChildItem>>(row, children));
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return groups;
    }

    public class CardInvoiceGroupKey extends DataItem {
        public CardInvoiceGroupKey(long id) {
            super(id);
        }
    }

    /**
     * Passes amount and date up to GroupHeader and also keeps them, plus type, for the adapter's
     * getters.
     */
    public class CardInvoiceRow extends GroupHeader {
        private String date, type, amount;

        public CardInvoiceRow(long id, String type, String amount, String date) {
            super(id, amount, date);
            this.type = type;
            this.amount = amount;
            this.date = date;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getType() {
            return type;
        }
    }
}
