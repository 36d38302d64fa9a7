/*
 * Turns Beneficiary messages into the group/child pairs the list expects, one group with a single
 * child key per message, in input order.
 */
package app.inbox;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import app.model.Beneficiary;
import androidx.core.util.Pair;

public class InboxMessageSource extends ListDataSource {

    private List<Pair<GroupBase, List<ChildItem>>> items;

    public InboxMessageSource(Activity activity, List<Beneficiary> messages) {
        items = new LinkedList<Pair<GroupBase, List<ChildItem>>>();
        // A null list leaves the groups empty.
        if(messages == null) {
            return;
        }
        // Group and child share the id idx * 2, e.g. the third message (idx 2) gets id 4 for both.
        for (int idx = 0; idx < messages.size(); idx++) {
            Beneficiary message = messages.get(idx);
            // Mapping: priority becomes type, address becomes ftType, name becomes reference, and
            // iban becomes date.
            InboxMessageItem item = new InboxMessageItem(idx * 2, message.getPriority(), message.getAddress(), message.getName(), message.getIban());
            List<ChildItem> childItems = new ArrayList<ChildItem>();
            childItems.add(new InboxMessageKey(idx * 2));
            items.add(new Pair<GroupBase, List<ChildItem>>(item, childItems));
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return items;
    }

    public class InboxMessageKey extends DataItem {

        public InboxMessageKey(long id) {
            super(id);
        }
    }

    public class InboxMessageItem extends GroupHeader {

        private String reference;
        private String date;
        private String ftType;
        private int type;

        public InboxMessageItem(long id, int type, String ftType, String reference, String date) {
            // The base header receives ftType and reference; the copies below back the getters the
            // adapter reads.
            super(id, ftType, reference);
            this.type = type;
            this.ftType = ftType;
            this.reference = reference;
            this.date = date;
        }

        public String getFtType() {
            return ftType;
        }

        public int getType() {
            return type;
        }

        public String getReference() {
            return reference;
        }

        public String getDate() {
            return date;
        }
    }
}
