/*
 * Turns a list of TransactionItem into the grouped data the expandable history list draws. Each
 * transaction becomes one group: a TransactionGroup header holding the formatted title, amount and
 * date, with a reference and the item itself, and exactly one HeaderItem child. Groups keep the
 * input order, and getGroups returns the list filled in the constructor.
 */
package app.history3;

import android.app.Activity;

import androidx.core.util.Pair;

import app.model.TransactionItem;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;

import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.TransactionType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;

public class TransactionHistoryData extends ListDataSource {

    /**
     * Filled once in the constructor. It stays empty if the transaction list is null.
     */
    private List<Pair<GroupBase, List<ChildItem>>> groups = new LinkedList<>();

    public TransactionHistoryData(Activity activity, List<TransactionItem> transactions) {
        // build main object
        if (transactions == null)
            return;
        try {
            // Any exception stops the loop, and the groups built before it stay in the list.
            for (int i = 0; i < transactions.size(); i++) {
                TransactionItem ti = transactions.get(i);
                String hint = ti.getHint();
                String subtitle;
                // For TRANSFER items the currency comes from getExtra1() only when it is exactly
                // 13 characters long. Any other length keeps IRR, and the amount is formatted with
                // decimals in that currency. Every other status is formatted without sign.
                if (ti.getStatus().equals(TransactionType.TRANSFER)) {
                    Currency c = Currency.IRR;
                    if (ti.getExtra1().length() == 13) {
                          c= Currency.getCurrencyByAccountNo(ti.getExtra1());
                    }
                    subtitle = AccountNumberUtils.formatAmountWithDecimals(activity,c, hint);
                } else {
                    subtitle = AccountNumberUtils.formatAmountWithoutSign(activity, hint, true, false);
                }
                // Group id is i * 2, so the fourth item (i = 3) gets id 6. The title is the
                // status's name resource, and ti.getId() is stored as the reference passed to
                // onTransactionClicked.
                TransactionGroup headerItem = new TransactionGroup(
                        i * 2,
                        activity.getString(ti.getStatus().getName()),
                        subtitle,
                        AmountFormatter.formatText(ti.getRawHash()),
                        ti.getId(),
                        ti);
                List<ChildItem> children = new ArrayList<>();
                // The single child reuses the group's id, i * 2.
                children.add(new HeaderItem(i * 2));
                Pair<GroupBase, List<ChildItem>> group = new Pair<GroupBase, List<ChildItem>>(headerItem, children);
                groups.add(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return groups;
    }

    /**
     * Immutable holder for one transaction's display values plus the source item. Amount and date
     * are passed both to the base header and to its own fields.
     */
    public class TransactionGroup extends GroupHeader {

        private String amount;
        private String date;
        private String reference;
        private String title;
        private TransactionItem transactionItem;

        public TransactionGroup(long id, String title, String amount, String date, String reference, TransactionItem transactionItem) {
            super(id, amount, date);
            this.title = title;
            this.amount = amount;
            this.date = date;
            this.reference = reference;
            this.transactionItem = transactionItem;
        }

        public TransactionItem getTransaction() {
            return transactionItem;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getReference() {
            return reference;
        }

        public String getTitle() {
            return title;
        }

    }

    public class HeaderItem extends DataItem {

        public HeaderItem(long id) {
            super(id);
        }
    }
}
