package app.transfer.batch;

import android.app.Activity;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import app.model.BatchIbanAccountResult;
import app.model.ContactItem;
import app.util.AccountNumberUtils;

/**
 * One section per pending item: a header with the destination and the amount, and one row with
 * the rest. Account items keep source, destination, amount, settlement id and name in the
 * ContactItem slots the batch screens read (subtitle, image URL, category, code, detail).
 */
public class BatchListSections extends ListDataSource {

    private final List<Pair<GroupBase, List<ChildItem>>> sections = new LinkedList<>();
    private final boolean isIban;

    public BatchListSections(Activity activity, boolean deleteVisible, boolean isIban, List items) {
        this.isIban = isIban;
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            BatchRow row;
            if (isIban) {
                BatchIbanAccountResult item = (BatchIbanAccountResult) items.get(i);
                String name = (item.getReceiverFirstName() == null ? "" : item.getReceiverFirstName()) + " "
                        + (item.getReceiverLastName() == null ? "" : item.getReceiverLastName());
                row = new BatchRow(i * 2, item.getIndex(), item.getSourceAccount(), item.getDestinationIban(),
                        item.getAmount(), item.getDescription(), name.trim(), item.getBabat(), item.getBabatDescription());
            } else {
                ContactItem item = (ContactItem) items.get(i);
                row = new BatchRow(i * 2, item.getTitle(), item.getSubtitle(), item.getImageUrl(), item.getCategory(),
                        item.getCode(), item.getDetail(), item.getFirstLine(), item.getSecondLine());
            }
            List<ChildItem> children = new ArrayList<>();
            children.add(row);
            sections.add(new Pair<GroupBase, List<ChildItem>>(new BatchHeader(i * 2, row.getDestination(),
                    AccountNumberUtils.formatAmountWithoutSign(activity, row.getAmount(), true, false), deleteVisible,
                    row.getIndex()), children));
        }
    }

    public boolean isIban() {
        return isIban;
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return sections;
    }

    public class BatchRow extends DataItem {
        private final String index;
        private final String source;
        private final String destination;
        private final String amount;
        private final String settlementId;
        private final String name;
        private final String babat;
        private final String babatDescription;

        BatchRow(long id, String index, String source, String destination, String amount, String settlementId,
                 String name, String babat, String babatDescription) {
            super(id);
            this.index = index;
            this.source = source;
            this.destination = destination;
            this.amount = amount;
            this.settlementId = settlementId;
            this.name = name;
            this.babat = babat;
            this.babatDescription = babatDescription;
        }

        public String getIndex() {
            return index;
        }

        public String getSource() {
            return source;
        }

        public String getDestination() {
            return destination;
        }

        public String getAmount() {
            return amount;
        }

        public String getSettlementId() {
            return settlementId;
        }

        public String getName() {
            return name;
        }

        public String getBabat() {
            return babat;
        }

        public String getBabatDescription() {
            return babatDescription;
        }
    }

    public class BatchHeader extends GroupHeader {
        private final boolean deleteVisible;
        private final String index;

        BatchHeader(long id, String title, String subtitle, boolean deleteVisible, String index) {
            super(id, title, subtitle);
            this.deleteVisible = deleteVisible;
            this.index = index;
        }

        public boolean isDeleteVisible() {
            return deleteVisible;
        }

        public String getIndex() {
            return index;
        }
    }
}
