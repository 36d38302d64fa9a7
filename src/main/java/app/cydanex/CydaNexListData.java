/*
 * Builds grouped list data for assigned cheques from AccountDetails2 records. Each record becomes
 * one group with a header and a single CydaNexItem. String resources for the header description,
 * status and return reason are resolved through the given Activity, which must not be null when
 * the list is non-null. A null list gives no groups, and getGroups returns the list built here.
 */
package app.cydanex;

import android.app.Activity;
import android.text.TextUtils;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CydaNexStatus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import androidx.core.util.Pair;
import app.model.AccountDetails2;
import app.util.AmountFormatter;

/**
 * assigned cheque List data class
 *
 */

public class CydaNexListData extends ListDataSource{

    private List<Pair<GroupBase, List<ChildItem>>> groups = new LinkedList<Pair<GroupBase, List<ChildItem>>>();

    public CydaNexListData(Activity context, List<AccountDetails2> cheques) {
        if (cheques == null) {
            return;
        }
        for (int i = 0; i < cheques.size(); i++) {
            AccountDetails2 item = cheques.get(i);

            // The header id is the trimmed phone value parsed as a long, or the loop index when
            // that value is null or blank. For example, " 42 " gives 42, and a blank value in the
            // third record gives 2. A non-blank value that is not a number throws
            // NumberFormatException. The description is always the cheque number string.
            CydaNexHeader header = new CydaNexHeader(item.getPhone() != null && !TextUtils.isEmpty(item.getPhone().trim())? Long.parseLong(item.getPhone().trim()):i,
                                            item.getPhone(), context.getString(R.string.cheque_number));
            List<ChildItem> group = new ArrayList<ChildItem>();
            // A record whose account type code is "00" and whose bank code is "2" is switched to
            // OTHER_CHEQUE before the status text is read. The change is written back into the
            // caller's record. getAccountType must not return null here.
            if ("00".equals(item.getAccountType().getCode()) && "2".equals(item.getBankCode()))
                item.setAccountType(CydaNexStatus.OTHER_CHEQUE);
            // Like the header, a null or blank phone value gives 0 here, and otherwise the
            // trimmed value is parsed, so surrounding spaces are accepted.
            CydaNexItem childItem = new CydaNexItem(item.getPhone() != null && !TextUtils.isEmpty(item.getPhone().trim()) ? Long.parseLong(item.getPhone().trim()) : 0, item.getName(), context.getString(item.getAccountType().getName()), item.getOwner(), item.getBranch(), item.getPhone(), item.getEmail()
                    , AmountFormatter.formatDate(item.getAddress()), item.getCity(),  item.getNumber(), context.getString(item.getCategory().getName()));
            group.add(childItem);

            groups.add(new Pair<GroupBase, List<ChildItem>>(header, group));
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return groups;
    }

    /**
     * Built with the three-argument GroupHeader constructor, so no image id is passed.
     */
    public class CydaNexHeader extends GroupHeader {

        CydaNexHeader(long groupId, String reference, String description) {
            super(groupId, reference, description);
        }

    }

    /**
     * Display strings for one assigned cheque; the constructor sets every field once.
     */
    public class CydaNexItem extends DataItem {

        private String accountNo;
        private String dueDate;
        private String statusText;
        private String amount;
        private String serialNo;
        private String seri;
        private String bankBin;
        private String destBranchCode;
        private String returnReason;
        private String srcBankCode;

        /**
         * The parameter order differs from the field order. The call above passes the name as
         * account number, owner as bank bin, branch as amount, phone as serial number, email as
         * seri, the formatted address as due date, city as destination branch code and number as
         * source bank code.
         */
        public CydaNexItem(long uniqueId, String accountNo, String statusText, String bankBin, String amount, String serialNo, String seri, String dueDate, String destBranchCode, String srcBankCode, String returnReason) {
            super(uniqueId);
            this.accountNo = accountNo;
            this.dueDate = dueDate;
            this.statusText = statusText;
            this.amount = amount;
            this.serialNo = serialNo;
            this.seri = seri;
            this.bankBin = bankBin;
            this.destBranchCode = destBranchCode;
            this.returnReason = returnReason;
            this.srcBankCode = srcBankCode;
        }
        public String getAmount() {
            return amount;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public String getDueDate() {
            return dueDate;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getSeri() {
            return seri;
        }

        public String getBankBin() {
            return bankBin;
        }

        public String getDestBranchCode() {
            return destBranchCode;
        }

        public String getSrcBankCode() {
            return srcBankCode;
        }

        public String getReturnReason() {
            return returnReason;
        }

    }

}
