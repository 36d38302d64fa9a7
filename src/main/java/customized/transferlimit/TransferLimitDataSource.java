/*
 * Turns one AccountDetails3 into the transfer-limit list's data: a single section whose header
 * carries the branch code and whose only child is a TransferLimitItem holding the limit strings.
 * The constructor does all the work, so getGroups just returns the prepared list.
 * TransferLimitItem is a plain holder of strings that TransferLimitAdapter reads, and a "-1" in
 * any of them makes the adapter hide the matching rows.
 */
package customized.transferlimit;

import android.app.Activity;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import app.model.AccountDetails3;
import androidx.core.util.Pair;

public class TransferLimitDataSource extends ListDataSource {
    /**
     * After construction this holds exactly one header-and-children pair.
     */
    private final List<Pair<GroupBase, List<ChildItem>>> sections = new LinkedList<>();

    public TransferLimitDataSource(Activity activity, AccountDetails3 accountDetails) {
        // The header id is the branch code parsed with Long.parseLong, which throws
        // NumberFormatException if the code is null or not a decimal long. The title is the raw
        // branch code and the subtitle is the account-number label.
        AccountSummary accountSummary = new
                AccountSummary(Long.parseLong(accountDetails.getBranchCode()), accountDetails.getBranchCode(),
                activity.getString(R.string.account_details_account_number));
        List<ChildItem> children = new ArrayList<>();
        // Arguments fill the item by position, not by name: getBranchName() becomes
        // maxTransferToOwn, getAccountType() remTransferToOwn, getAccountNo() perTransferToOwn,
        // getOwnerName() maxTransferToOther, getCurrency() perTransferToOther, getOpenDate()
        // maxPayaTransfer, getIban() perPayaTransfer, getBalance() maxSatnaTransfer, getCardNo()
        // perSatnaTransfer, getDescription() customizedMaxFtAmount, getStatus()
        // customizedRemFtAmount and getReference() satnaPayaTime. The id is fixed at 1 because the
        // section has only this one child.
        TransferLimitItem item = new TransferLimitItem(
                1,
                accountDetails.getBranchName(),
                accountDetails.getAccountType(),
                accountDetails.getAccountNo(),
                accountDetails.getOwnerName(),
                accountDetails.getCurrency(),
                accountDetails.getOpenDate(),
                accountDetails.getIban(),
                accountDetails.getBalance(),
                accountDetails.getCardNo(),
                accountDetails.getDescription(),
                accountDetails.getStatus(),
                accountDetails.getReference()
        );
        children.add(item);

        sections.add(new Pair<>(accountSummary, children));
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        // Returns the internal list itself rather than a copy, so callers share the one section
        // built above.
        return sections;
    }

    /**
     * Group header built from the constructor's id, title and subtitle; it adds nothing to
     * GroupHeader.
     */
    public class AccountSummary extends GroupHeader {
        AccountSummary(long id, String title, String subtitle) {
            super(id, title, subtitle);
        }
    }

    /**
     * Fields are set only in the constructor and read through getters; TransferLimitAdapter
     * compares each one with "-1".
     */
    public class TransferLimitItem extends DataItem {

        private String maxTransferToOwn;
        private String remTransferToOwn;
        private String perTransferToOwn;
        private String maxTransferToOther;
        private String perTransferToOther;
        private String maxPayaTransfer;
        private String perPayaTransfer;
        private String maxSatnaTransfer;
        private String perSatnaTransfer;
        private String customizedMaxFtAmount;
        private String customizedRemFtAmount;
        private final String satnaPayaTime;

        /**
         * All twelve values are strings stored as given, with no parsing or null checks, so only
         * their position tells them apart.
         */
        public TransferLimitItem(
                long id,
                String maxTransferToOwn,
                String remTransferToOwn,
                String perTransferToOwn,
                String maxTransferToOther,
                String perTransferToOther,
                String maxPayaTransfer,
                String perPayaTransfer,
                String maxSatnaTransfer,
                String perSatnaTransfer,
                String customizedMaxFtAmount,
                String customizedRemFtAmount,
                String satnaPayaTime
        ) {
            super(id);
            this.maxTransferToOwn = maxTransferToOwn;
            this.remTransferToOwn = remTransferToOwn;
            this.perTransferToOwn = perTransferToOwn;
            this.maxTransferToOther = maxTransferToOther;
            this.perTransferToOther = perTransferToOther;
            this.maxPayaTransfer = maxPayaTransfer;
            this.perPayaTransfer = perPayaTransfer;
            this.maxSatnaTransfer = maxSatnaTransfer;
            this.perSatnaTransfer = perSatnaTransfer;
            this.customizedMaxFtAmount = customizedMaxFtAmount;
            this.customizedRemFtAmount = customizedRemFtAmount;
            this.satnaPayaTime = satnaPayaTime;
        }

        public String getCustomizedMaxFtAmount() {
            return customizedMaxFtAmount;
        }

        public String getMaxPayaTransfer() {
            return maxPayaTransfer;
        }

        public String getMaxSatnaTransfer() {
            return maxSatnaTransfer;
        }

        public String getMaxTransferToOther() {
            return maxTransferToOther;
        }

        public String getMaxTransferToOwn() {
            return maxTransferToOwn;
        }

        public String getPerPayaTransfer() {
            return perPayaTransfer;
        }

        public String getPerSatnaTransfer() {
            return perSatnaTransfer;
        }

        public String getPerTransferToOther() {
            return perTransferToOther;
        }

        public String getPerTransferToOwn() {
            return perTransferToOwn;
        }

        public String getCustomizedRemFtAmount() {
            return customizedRemFtAmount;
        }

        public String getRemTransferToOwn() {
            return remTransferToOwn;
        }

        public String getSatnaPayaTime() {
            return satnaPayaTime;
        }
    }
}
