/*
 * Turns a list of PaymentDetails cheques into grouped list data. Each cheque becomes one group:
 * its header carries the reference and a help-colour code, and its single child is a ChequeItem
 * whose amounts and dates are already formatted for display. The groups are built once in the
 * constructor, and getGroups returns that same list. A null input gives no groups.
 */
package app.cheque2;

import android.app.Activity;
import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.ChequeStatus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import app.config.AppConfig;
import androidx.core.util.Pair;
import app.model.Account;
import app.model.PaymentDetails;
import app.util.AmountFormatter;

/**
 * Cheque list data class
 *
 */

public class ChequeListData extends ListDataSource {

    /**
     * One pair per cheque, in input order; only the constructor fills it.
     */
    private List<Pair<GroupBase, List<ChildItem>>> groups = new LinkedList<Pair<GroupBase, List<ChildItem>>>();

    public ChequeListData(Activity context, List<PaymentDetails> cheques) {
        if (cheques == null) {
            return;
        }
        for (int i = 0; i < cheques.size(); i++) {
            PaymentDetails item = cheques.get(i);

            // The reference must parse as a long, since it becomes both the group id and the item
            // id. A non-numeric or null reference throws here.
            ChequeHeader header = new ChequeHeader(Long.parseLong(item.getReference()), item.getReference(), statusLabel(item), -1);
            List<ChildItem> group = new ArrayList<ChildItem>();
            // The arguments do not follow PaymentDetails' own field names: the title becomes the
            // branch code, the currency is formatted as the date, the branch as the due date, and
            // the date as the accept amount. A non-empty description is split after its sixth
            // character into two parts for formatDateTime, so it must be at least six characters
            // long or substring throws. A null or empty description gives "".
            ChequeItem childItem = new ChequeItem(Long.parseLong(item.getReference()), item.getTitle(), AmountFormatter.formatAmount(item.getAmount()),
                    AmountFormatter.formatDate(item.getCurrency()), item.getKind(), AmountFormatter.formatDate(item.getBranch()), item.getReference(), item.getAccount()
                    , TextUtils.isEmpty(item.getDescription())? "" : AmountFormatter.formatDateTime(item.getDescription().substring(0, 6), item.getDescription().substring(6, item.getDescription().length()))
                    , AmountFormatter.formatAmount(item.getDate()));
            group.add(childItem);

            groups.add(new Pair<GroupBase, List<ChildItem>>(header, group));
        }
    }

    // Code of the help colour shown on the cheque's group row
    private String statusLabel(PaymentDetails item) {
        // With cheque details disabled, the code is always empty. Otherwise the kind is checked
        // first, then whether branch and amount are empty. For example, a non-empty branch with
        // amount "" gives acceptedDate, a branch of "" with a non-empty amount gives
        // acceptedAmount, and a null in either field, or both empty, gives other.
        if (AppConfig.isChequeDetailsEnabled()) {
            if (item.getKind() == ChequeStatus.PASSED) {
                return "passed";
            } else if (item.getKind() == ChequeStatus.REJECTED) {
                return "rejected";
            } else if (item.getKind() == ChequeStatus.REVOKED) {
                return "revoked";
            } else if (item.getBranch() != null && item.getAmount() != null && !item.getBranch().equals("") && item.getAmount().equals("")) {
                return "acceptedDate";
            } else if (item.getBranch() != null && item.getAmount() != null && item.getBranch().equals("") && !item.getAmount().equals("")) {
                return "acceptedAmount";
            } else if (item.getBranch() != null && item.getAmount() != null && !item.getBranch().equals("") && !item.getAmount().equals("")) {
                return "acceptedDataAmount";
            } else {
                return "other";

            }
        } else {
            return "";
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return groups;
    }

    /**
     * Group header that passes -1 as the image id, whatever imageResId holds.
     */
    public class ChequeHeader extends GroupHeader {

        ChequeHeader(long uniqueId, String description, String groupDescription, int imageResId) {
            super(uniqueId, description, groupDescription, -1);
        }

    }

    /**
     * Read-only display values for one cheque. The strings arrive already formatted from the
     * constructor above, and ChequeAdapter compares the status to choose the row layout.
     */
    public class ChequeItem extends DataItem {

        private String branchCode;
        private String amount;
        private ChequeStatus status;
        private String date;
        private String dueDate;
        private String chequeNumber;
        private Account detailsInfo;
        private String acceptDate;
        private String acceptAmount;

        public ChequeItem(long uniqueId, String branchCode, String amount, String date, ChequeStatus status,String dueDate, String chequeNumber, Account detailsInfo, String acceptDate, String acceptAmount) {
            super(uniqueId);
            this.branchCode = branchCode;
            this.amount = amount;
            this.date = date;
            this.status = status;
            this.dueDate = dueDate;
            this.chequeNumber = chequeNumber;
            this.detailsInfo = detailsInfo;
            this.acceptDate = acceptDate;
            this.acceptAmount = acceptAmount;
        }

        public Account getDetailsInfo() {
            return detailsInfo;
        }

        public String getChequeNumber() {
            return chequeNumber;
        }

        public String getDueDate() {
            return dueDate;
        }

        public String getDate() {
            return date;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public String getAmount() {
            return amount;
        }

        public ChequeStatus getStatus() {
            return status;
        }

        public String getAcceptAmount() {
            return acceptAmount;
        }

        public String getAcceptDate() {
            return acceptDate;
        }
    }
}
