/*
 * Turns a list of PageState entries into expandable groups, one group per entry. Each group has a
 * header with the account number and a fixed title, and exactly one LimitRow child. The
 * constructor builds every group once, and getGroups returns that same list on each call. LimitRow
 * copies ten PageState values into limit fields that the adapter reads through getters.
 */
package app.standingorder2;

import android.app.Activity;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import app.model.PageState;
import androidx.core.util.Pair;

public class StandingOrderLimitSectionList extends ListDataSource {

    private final List<Pair<GroupBase, List<ChildItem>>> rows = new LinkedList<>();

    public StandingOrderLimitSectionList(Activity activity, String accountNo, List<PageState> limits) {
        // limits must be non-null; an empty list yields no groups.
        for (int i = 0; i < limits.size(); ++i) {
            PageState limit = limits.get(i);
            // The header and its row share the id i * 2, so entry 1 gets id 2 for both.
            LimitHeader header = new LimitHeader(i * 2, accountNo, activity.getString(R.string.account_details_account_number));
            List<ChildItem> items = new ArrayList<>();
            items.add(new LimitRow(i * 2, limit));
            rows.add(new Pair<GroupBase, List<ListDataSource.ChildItem>>(header, items));

        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return rows;
    }

    /**
     * An inner class, so it can only be created with an enclosing instance, as the constructor
     * does.
     */
    public class LimitRow extends ListDataSource.DataItem {
        private long tokenDailyMaxAmount;
        private long accPinDailyMaxAmount;
        private long trnTokenMaxAmount;
        private long trnAccPinMaxAmount;
        private int tokenMaxCount;
        private int accPinMaxCount;
        private int accPinCountRemain;
        private long loanSoMaxAmount;
        private int tokenCountRemain;
        private long dailyLoanSoAmountRemain;

        public LimitRow(long id, PageState pageState) {
            super(id);

            // A null PageState leaves every limit at zero.
            if (pageState == null) return;

            // Each limit comes from the PageState field listed here, so the response's conversion
            // decides which value lands in which field.
            tokenDailyMaxAmount = pageState.getStartTime();
            accPinDailyMaxAmount = pageState.getEndTime();
            trnTokenMaxAmount = pageState.getUpdatedAt();
            trnAccPinMaxAmount = pageState.getCreatedAt();
            tokenMaxCount = pageState.getPageNumber();
            accPinMaxCount = pageState.getPageSize();
            accPinCountRemain = pageState.getRowCount();
            loanSoMaxAmount = pageState.getOffset();
            tokenCountRemain = pageState.getPageCount();
            dailyLoanSoAmountRemain = pageState.getLimit();
        }

        public int getAccPinCountRemain() {
            return accPinCountRemain;
        }

        public long getAccPinDailyMaxAmount() {
            return accPinDailyMaxAmount;
        }

        public int getAccPinMaxCount() {
            return accPinMaxCount;
        }

        public long getDailyLoanSoAmountRemain() {
            return dailyLoanSoAmountRemain;
        }

        public long getLoanSoMaxAmount() {
            return loanSoMaxAmount;
        }

        public int getTokenCountRemain() {
            return tokenCountRemain;
        }

        public long getTokenDailyMaxAmount() {
            return tokenDailyMaxAmount;
        }

        public int getTokenMaxCount() {
            return tokenMaxCount;
        }

        public long getTrnAccPinMaxAmount() {
            return trnAccPinMaxAmount;
        }

        public long getTrnTokenMaxAmount() {
            return trnTokenMaxAmount;
        }
    }

    /**
     * Passes the account number and the title to GroupHeader unchanged.
     */
    public class LimitHeader extends ListDataSource.GroupHeader {

        LimitHeader(long id, String accountNo, String title) {
            super(id, accountNo, title);
        }

    }
}
