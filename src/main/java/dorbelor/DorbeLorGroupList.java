/*
 * Turns a list of TransferRecord objects into the group/child pairs that a ListDataSource exposes.
 * Each record becomes one DorbeLorItem group holding a transaction title, an amount text and the
 * record description, and it is paired with a single DorbeLorKey child that carries the same id.
 */
package dorbelor;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.config.TransactionCodes;
import app.model.TransferRecord;
import app.grouplist.ListDataSource;
import app.util.AccountNumberUtils;
import androidx.core.util.Pair;

public class DorbeLorGroupList extends ListDataSource {

    /**
     * Filled once in the constructor, and getGroups returns it as is.
     */
    private List<Pair<GroupBase, List<ChildItem>>> groups = new LinkedList<Pair<GroupBase, List<ChildItem>>>();

    public class DorbeLorKey extends DataItem {

        public DorbeLorKey(long id) {
            super(id);
        }
    }

    public class DorbeLorItem extends GroupHeader {

        private String type;
        private String amount;
        private String date;

        public DorbeLorItem(long id, String type, String amount, String date) {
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

    public DorbeLorGroupList(Activity activity, List<TransferRecord> accountList){

        // A null list leaves groups empty, so the data source has no rows.
        if(accountList == null)
            return;

        TransferRecord item;

        for (int i=0;i<accountList.size();i++) {

            item= accountList.get(i);

            // TransactionCodes builds the title from the record's transaction number and date
            // text.
            String transactionTitle = TransactionCodes.describeTransaction(item.getTransactionNumber(), item.getDateText());
            // Ids are even and come from the index, so record 0 gets id 0 and record 3 gets id 6.
            // The group and its single child share that id.
            long id = i*2;

            DorbeLorItem groupItem = new DorbeLorItem(id, transactionTitle , AccountNumberUtils.formatAmountWithUnitName(activity, item.getDirection(), item.getDateText()), item.getDescription());
            List<ChildItem> childItems = new ArrayList<ChildItem>();

            childItems.add(new DorbeLorKey(id));
            groups.add(new Pair<GroupBase, List<ListDataSource.ChildItem>>(groupItem, childItems));
        }
    }

    @Override
    public List<Pair<GroupBase, List<ListDataSource.ChildItem>>> getGroups() {
        return groups;
    }
}
