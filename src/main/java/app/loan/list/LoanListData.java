/*
 * Builds the loan list's grouped data from the loans the account controller returns, one group per
 * loan in that order. Each group pairs a header with a single LoanSummaryItem. The header is
 * titled with the recipient name and labelled with the loan-number string. The item holds the
 * branch code, the customer role text and the loan number. The list is built once in the
 * constructor, and getGroups returns it directly.
 */
package app.loan.list;

import android.app.Activity;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import androidx.core.util.Pair;
import app.grouplist.ListDataSource;
import app.model.ContactInfo;
import app.model.RecipientInfo;
import app.util.AppState;

public class LoanListData extends ListDataSource {

    private List<Pair<GroupBase, List<ChildItem>>> items = new LinkedList<>();

    public LoanListData(Activity activity) {

        List<RecipientInfo> loans = AppState.getAccountController().getLoans();
        for (int i = 0; i < loans.size(); i++) {
            RecipientInfo loanInfo = loans.get(i);
            ContactInfo loan = loanInfo.getRecipient();
            // The recipient name is both the header title and its id, so it must parse as a long;
            // otherwise NumberFormatException stops the whole build.
            GroupBase loanHeader = new LoanHeaderItem(Long.parseLong(loanInfo.getRecipientName()), loanInfo.getRecipientName(),
                    activity.getString(R.string.loan_summary_loan_number));
            List<ChildItem> childItems = new ArrayList<>();
            // A missing contact name shows as "-" in the branch code view rather than as null.
            String branchCode = loan.getName() == null ? "-" : loan.getName();
            // getKind().getName() is passed to getString, so it yields a string resource id that
            // is resolved to display text here.
            String customerRole = activity.getString(loan.getKind().getName());
            // The contact's phone field supplies the loan number that clicks report.
            String loanNumber = loan.getPhone();
            // Child ids are even numbers derived from the loan index; the second loan (i = 1) gets
            // id 2.
            LoanSummaryItem loanItem = new LoanSummaryItem(i * 2, branchCode, customerRole, loanNumber);
            childItems.add(loanItem);

            items.add(new Pair<GroupBase, List<ChildItem>>(loanHeader, childItems));
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return items;
    }

    public class LoanHeaderItem extends GroupHeader {

        /**
         * Constructor.
         *
         * @param id            unique id
         * @param headerContent main content of the header
         * @param footerContent optional footer content
         */
        LoanHeaderItem(long id, String headerContent, String footerContent) {
            super(id, headerContent, footerContent);
        }
    }

    public class LoanSummaryItem extends DataItem {

        private String branchCode;
        private String customerRole;
        private String loanNumber;

        public LoanSummaryItem(long id, String branchCode, String customerRole, String loanNumber) {
            super(id);
            this.branchCode = branchCode;
            this.customerRole = customerRole;
            this.loanNumber = loanNumber;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public String getCustomerRole() {
            return customerRole;
        }

        public String getLoanNumber() {
            return loanNumber;
        }
    }
}
