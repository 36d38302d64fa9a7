/*
 * Builds the data for a one-group expandable list from a single StatusInfo: one header keyed by
 * the record's id and one child item holding six amount strings. The constructor fills the
 * sections list once, and getGroups hands that same list to the shared list code, which reads
 * headers and children from it.
 */
package app.aldato;

import android.app.Activity;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import app.model.StatusInfo;
import androidx.core.util.Pair;

public class AldaToDataSource extends ListDataSource {
    /**
     * Each pair is a group header with its children; after construction it holds exactly one pair
     * with one child.
     */
    private List<Pair<GroupBase, List<ChildItem>>> sections;

    public AldaToDataSource(Activity activity, StatusInfo listData) {
        this.sections = new LinkedList<>();

        // Long.parseLong throws NumberFormatException if the id is not a plain decimal long, so
        // such an id fails construction; the same id string also serves as the header's code.
        ListDataSource.GroupBase groupHeader = new AccountHeader(Long.parseLong(listData.getId()), listData.getId(),
                activity.getString(R.string.account_details_account_number));

        List<ChildItem> accounts = new ArrayList<>();

        // Child id 1 is fixed since the group has only this child; the six StatusInfo values fill
        // the item's six amount fields in constructor order, from name into maxLocalAmount through
        // note into remFtAmount.
        AldaToItem aldaToItem = new AldaToItem(1, listData.getName(),
                listData.getType(), listData.getStatus(), listData.getDate(), listData.getCode(), listData.getNote());
        accounts.add(aldaToItem);

        this.sections.add(new Pair<>(groupHeader, accounts));


    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return sections;
    }

    public class AccountHeader extends ListDataSource.GroupHeader {
        AccountHeader(long id, String code, String value) {
            super(id, code, value);
        }
    }

    public class AldaToItem extends ListDataSource.DataItem {

        private String maxLocalAmount;
        private String perLocalAmount;
        private String maxInterbankAmount;
        private String perInterbankAmount;
        private String maxFtAmount;
        private String remFtAmount;

        public AldaToItem(long id, String maxLocalAmount, String perLocalAmount ,String maxInterbankAmount ,String perInterbankAmount ,
                String maxFtAmount ,String remFtAmount ) {
            super(id);
            this.maxLocalAmount = maxLocalAmount;
            this.perLocalAmount = perLocalAmount;
            this.maxInterbankAmount = maxInterbankAmount;
            this.perInterbankAmount = perInterbankAmount;
            this.maxFtAmount = maxFtAmount;
            this.remFtAmount = remFtAmount;
        }

        public String getMaxFtAmount() {
            return maxFtAmount;
        }

        public String getMaxInterbankAmount() {
            return maxInterbankAmount;
        }

        public String getMaxLocalAmount() {
            return maxLocalAmount;
        }

        public String getPerInterbankAmount() {
            return perInterbankAmount;
        }

        public String getPerLocalAmount() {
            return perLocalAmount;
        }

        public String getRemFtAmount() {
            return remFtAmount;
        }
    }

}
