/*
 * Backs an expandable list whose groups are pairs of a header and its child list, supplied by
 * getGroups. It reads, moves and removes groups and children in that list, and remembers only the
 * latest removal. A child removal records the child, its index and its group's id; a group removal
 * records the group and its index; each kind clears the other. undoLastRemoval reinserts the
 * pending item, clamping its index to the end. It returns a position packed in
 * RecyclerViewExpandableItemManager's format, or -1.
 */
package app.grouplist;

import java.util.List;
import androidx.core.util.Pair;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;


public abstract class ListDataSource {

    /**
     * -1 means no group is pending.
     */
    private int pendingGroupIndex = -1;

    /**
     * The child's group is remembered by id, not position, so undo still finds it after groups
     * have moved.
     */
    private long pendingGroupId = -1;
    private int pendingChildIndex = -1;
    private Pair<GroupBase, List<ChildItem>> pendingGroup;
    private ChildItem pendingChild;

    public abstract static class GroupBase extends Selectable {
        public abstract String getSubtitle();

        public abstract long getId();

        public abstract String getTitle();

        public abstract int getMaxChildren();
    }

    public abstract static class ChildItem extends Selectable {
        public abstract long getId();
    }

    /**
     * Selection flag shared by groups and children; the remove methods of BaseListFragment test
     * and clear it.
     */
    public abstract static class Selectable {

        public abstract boolean isSelected();

        public abstract void setSelected(boolean selected);
    }

    /**
     * Every accessor calls this anew, and moves and removals change the returned list in place, so
     * it must keep returning the same live list.
     */
    protected abstract List<Pair<GroupBase, List<ChildItem>>> getGroups();

    public int getGroupCount() {
        return getGroups().size();
    }

    public GroupBase getGroup(int groupPosition) {
        // Bounds are checked explicitly here, while getChildCount leaves out-of-range indexes to
        // List.get.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        final Pair<GroupBase, List<ChildItem>> val = getGroups().get(groupPosition);
        return val.first;
    }

    public int getChildCount(int groupPosition) {
        final Pair<GroupBase, List<ChildItem>> val = getGroups().get(groupPosition);
        return val.second.size();
    }

    public ChildItem getChild(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        final Pair<GroupBase, List<ChildItem>> val = getGroups().get(groupPosition);
        final List<ChildItem> child = val.second;
        if (childPosition < 0 || childPosition >= child.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }
        return child.get(childPosition);
    }


    public void moveChild(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        // Moving an item onto its own spot does nothing.
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) {
            return;
        }
        final Pair<GroupBase, List<ChildItem>> fromGroup = getGroups().get(fromGroupPosition);
        final Pair<GroupBase, List<ChildItem>> toGroup = getGroups().get(toGroupPosition);

        // The removed child is cast to DataItem.
        final DataItem oldItem = (DataItem) fromGroup.second.remove(fromChildPosition);
        if (toGroupPosition != fromGroupPosition) {
            // A child moved to another group takes a fresh id from that group's header: with the
            // counter at 3 it gets id 3 and the counter moves to 4. Within one group the id is
            // kept.
            oldItem.setId(((GroupHeader) toGroup.first).nextChildId());
        }
        // The insert happens after the removal, so toChildPosition indexes the shortened list.
        // Moving index 0 to 2 in [a,b,c] gives [b,c,a].
        toGroup.second.add(toChildPosition, oldItem);
    }

    public void moveGroup(int fromGroupPosition, int toGroupPosition) {
        if (fromGroupPosition == toGroupPosition) {
            return;
        }
        // Same remove-then-insert order: moving group 0 to 1 in [A,B,C] gives [B,A,C].
        final Pair<GroupBase, List<ChildItem>> removedGroup = getGroups().remove(fromGroupPosition);
        getGroups().add(toGroupPosition, removedGroup);
    }

    public void removeChild(int groupPosition, int childPosition) {
        final Pair<GroupBase, List<ChildItem>> val = getGroups().get(groupPosition);
        // Recording a child drops any pending group, so only one removal can ever be undone.
        pendingChild = val.second.remove(childPosition);
        // The group id is read from the same position after the child is removed.
        pendingGroupId = getGroups().get(groupPosition).first.getId();
        pendingChildIndex = childPosition;
        pendingGroup = null;
        pendingGroupIndex = -1;
    }

    public void removeGroup(int groupPosition) {
        pendingGroup = getGroups().remove(groupPosition);
        pendingGroupIndex = groupPosition;
        pendingChild = null;
        pendingGroupId = -1;
        pendingChildIndex = -1;
    }

    public long undoLastRemoval() {
        // At most one kind is pending, because each removal clears the other. With neither pending
        // the result is -1.
        if (pendingGroup != null) {
            return undoGroupRemoval();
        } else if (pendingChild != null) {
            return undoChildRemoval();
        }
        return -1;
    }

    private long undoGroupRemoval() {
        // A negative or past-the-end index appends. A group removed at index 5 when three groups
        // remain goes back at index 3.
        final int insertPosition = pendingGroupIndex >= 0 && pendingGroupIndex < getGroups().size() ?
                pendingGroupIndex : getGroups().size();
        getGroups().add(insertPosition, pendingGroup);
        pendingGroup = null;
        pendingGroupIndex = -1;
        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertPosition);
    }

    private long undoChildRemoval() {
        Pair<GroupBase, List<ChildItem>> group = null;
        int groupPosition = -1;
        // Linear scan by id; if ids repeat, the first match wins.
        for (int i = 0; i < getGroups().size(); i++) {
            final Pair<GroupBase, List<ChildItem>> item = getGroups().get(i);
            if (item.first.getId() == pendingGroupId) {
                group = getGroups().get(i);
                groupPosition = i;
                break;
            }
        }
        if (group == null) {
            // The pending child is not cleared here, so a later undo can try again.
            return -1;
        }
        // Clamped like groups: a child removed at index 4 of a group that now holds 2 children is
        // inserted at 2.
        int insertPosition = pendingChildIndex >= 0 && pendingChildIndex < group.second.size() ?
                pendingChildIndex : group.second.size();
        group.second.add(insertPosition, pendingChild);
        pendingGroupId = -1;
        pendingChildIndex = -1;
        pendingChild = null;

        return RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, insertPosition);
    }

    /**
     * The id is mutable because moveChild reassigns it when a child changes group.
     */
    public class DataItem extends ChildItem {

        private boolean selected;

        private long id;

        public DataItem(long id) {
            this.id = id;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    public class GroupHeader extends GroupBase {

        private final long id;

        private final String title;

        private final String subtitle;

        private final int maxChildren;

        /**
         * Starts at 0 and only grows, through nextChildId.
         */
        private long childIdCounter;

        private boolean selected;

        public GroupHeader(long id, String title, String subtitle) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
            this.childIdCounter = 0L;
            // The three-argument constructor sets maxChildren to -1.
            maxChildren = -1;
        }

        public GroupHeader(long id, String title, String subtitle, int maxChildren) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
            this.maxChildren = maxChildren;
            this.childIdCounter = 0L;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int getMaxChildren() {
            return maxChildren;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long nextChildId() {
            // Post-increment, so the first call returns 0 and the next returns 1.
            return childIdCounter++;
        }
    }
}
