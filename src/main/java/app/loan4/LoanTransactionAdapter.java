/*
 * Turns a list of TransactionDetails into the grouped data source for the loan transaction list,
 * with one section per transaction. Each section pairs a header with a one-item child list that
 * holds that transaction's row. The header's id is the list index and its title is the formatted
 * transaction id. getGroups hands the built sections to the grouped list code unchanged.
 */
package app.loan4;

import android.app.Activity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.LoanStatus;
import com.valvirix.mobilebank.model.enums.PaymentTerminal;

import app.util.AmountFormatter;
import app.model.TransactionDetails;
import androidx.core.util.Pair;
import app.grouplist.ListDataSource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LoanTransactionAdapter extends ListDataSource {

    /**
     * Null when the constructor was given a null list, in which case getGroups also returns null.
     */
    private List<Pair<GroupBase, List<ChildItem>>> sections;

    public LoanTransactionAdapter(Activity activity ,  List<TransactionDetails> loanTransactions) {
		// A null list returns before sections is created, while an empty list yields an empty
		// section list.
		if(loanTransactions ==  null)
			return ;
        sections = new LinkedList<>();

        for (int i = 0; i < loanTransactions.size(); i++) {
			TransactionDetails details = loanTransactions.get(i);
			// The header's second text is the fixed payment-date string resource, the same for
			// every section.
			LoanTransactionHeader loanTransactionHeader = new LoanTransactionHeader(i, AmountFormatter.formatNumber(details.getId()), activity.getString(R.string.loan_transaction_pament_date));
			List<ChildItem> items = new ArrayList<>();
			// Item ids are i*2 so they do not clash with header ids i among the first entries; for
			// example transaction 2 gets header id 2 and item id 4. The row number shown is
			// one-based, so the first row reads "1".
			// The row shows the payment's date with its time (the header, which holds the date, is not shown).
			items.add(new LoanTransactionItem(i*2, "" + (i+1), AmountFormatter.formatDate(details.getId(), details.getRef()), details.getType(), PaymentTerminal.getPaymentTerminalEnum(details.getDate()).getName(), details.getAmount(), details.getStatus(), LoanStatus.getStatus(details.getChannel()).getName()));
			// Built with the raw Pair constructor, so the header and child list are not
			// type-checked against the declared Pair<GroupBase, List<ChildItem>>.
			sections.add(new Pair(loanTransactionHeader, items));
		}
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return sections;
    }


    public class LoanTransactionHeader extends GroupHeader {
        LoanTransactionHeader(long id, String zoneName, String zoneId) {
            super(id, zoneName, zoneId);
        }
    }

    /**
     * Holds one transaction's display values as given to the constructor. The recycler adapter
     * passes date and amount through AmountFormatter when binding.
     */
    public class LoanTransactionItem extends DataItem {

        private String branchCode;
        private String description;
        // string resource id
        private int status;
        private String rowNumber;
        // string resource id
        private int paymentTerminal;
        private String amount;
        private String date;

        public LoanTransactionItem(int id, String rowNumber, String date, String amount, int paymentTerminal, String branchCode, String description, int status) {
            super(id);

            this.rowNumber = rowNumber;
            this.date = date;
            this.amount = amount;
            this.paymentTerminal = paymentTerminal;
            this.branchCode = branchCode;
            this.description = description;
            this.status = status;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public String getDescription() {
            return description;
        }

        public String getAmount() {
            return amount;
        }

        public int getPaymentTerminal() {
            return paymentTerminal;
        }

        public String getDate() {
            return date;
        }

        /**
         * The title is the one-based row number, not a date or a name.
         */
        public String getTitle() {
            return rowNumber;
        }

        public int getStatus() {
            return status;
        }
    }

}
