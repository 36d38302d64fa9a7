/*
 * Turns AppState's cheque-book list of PaymentBatch objects into groups for the expandable list.
 * Each batch becomes one group with a header and exactly one ChequeBookItem child. The groups are
 * built once in the constructor and returned by getGroups.
 */
package app.cheque.book;

import android.app.Activity;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import androidx.core.util.Pair;
import app.util.AmountFormatter;
import app.util.AppState;
import app.grouplist.ListDataSource;
import app.model.PaymentBatch;

public class ChequeBookListModel extends ListDataSource {
    /**
     * Filled only in the constructor; getGroups returns this same list object, not a copy.
     */
    private final List<Pair<ListDataSource.GroupBase, List<ListDataSource.ChildItem>>> items = new LinkedList<>();

    public ChequeBookListModel(Activity activity) {
        List<PaymentBatch> chequeBookList = AppState.getInstance().getChequeBookList();
        for (int i = 0; i < chequeBookList.size(); i++) {
            PaymentBatch paymentBatch = chequeBookList.get(i);
            // The header id is the batch's index in the list. The title is the account label plus
            // the account number, and the subtitle is the first-cheque label plus the batch's date
            // field.
            ChequeBookHeader header = new ChequeBookHeader(i, activity.getString(R.string.account) + " " + paymentBatch.getSourceAccount().getNumber(), activity.getString(R.string.cheque_book_first_cheque_no) + " " + paymentBatch.getDate());
            // A raw list, so that ChequeBookItem instances can go into a List of ChildItem.
            List arrayList = new ArrayList();
            // The constructor takes its arguments in the order id, accountNo, registerDate,
            // branchCode, chequeCount, firstChequeNo, lastChequeNo. So branch gives both the id
            // (Long.parseLong, which throws on non-digits) and the register date, note gives the
            // branch code, and description gives the cheque count. The register date passes branch
            // split at index 6 to AmountFormatter.format, so branch needs at least 6 characters:
            // "12345678" gives "123456" and "78".
            arrayList.add(new ChequeBookItem(Long.parseLong(paymentBatch.getBranch()), paymentBatch.getSourceAccount().getNumber(), AmountFormatter.format(paymentBatch.getBranch().substring(0, 6), paymentBatch.getBranch().substring(6)), paymentBatch.getNote(), paymentBatch.getDescription(), paymentBatch.getDate(), paymentBatch.getStatus()));
            this.items.add(new Pair<>(header, arrayList));
        }
    }

    @Override
    public List<Pair<ListDataSource.GroupBase, List<ListDataSource.ChildItem>>> getGroups() {
        return this.items;
    }

    /**
     * A non-static inner class, so every item keeps a reference to the model that built it.
     */
    public class ChequeBookItem extends ListDataSource.DataItem {
        private final String accountNo;
        private final String registerDate;
        private final String firstChequeNo;
        private final String lastChequeNo;
        private final String branchCode;
        private final String chequeCount;

        public ChequeBookItem(long id, String accountNo, String registerDate, String branchCode, String chequeCount, String firstChequeNo, String lastChequeNo) {
            super(id);
            this.accountNo = accountNo;
            this.registerDate = registerDate;
            this.branchCode = branchCode;
            this.chequeCount = chequeCount;
            this.firstChequeNo = firstChequeNo;
            this.lastChequeNo = lastChequeNo;
        }

        public String getAccountNo() {
            return this.accountNo;
        }

        public String getBranchCode() {
            return this.branchCode;
        }

        public String getChequeCount() {
            return this.chequeCount;
        }

        public String getFirstChequeNo() {
            return this.firstChequeNo;
        }

        public String getLastChequeNo() {
            return this.lastChequeNo;
        }

        public String getRegisterDate() {
            return this.registerDate;
        }
    }

    public class ChequeBookHeader extends ListDataSource.GroupHeader {
        ChequeBookHeader(long id, String title, String subtitle) {
            super(id, title, subtitle);
        }
    }
}
