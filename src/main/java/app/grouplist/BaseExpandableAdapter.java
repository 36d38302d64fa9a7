package app.grouplist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.util.AppState;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

/**
 * Expandable adapter over a ListDataSource: groups are the data source's groups (bound into a
 * BaseFooterHolder), children its child items (bound into a BaseViewHolder). Groups or children
 * the adapter makes draggable are moved by a long press and drag (BaseListScreen).
 */
public abstract class BaseExpandableAdapter
        extends AbstractExpandableItemAdapter<BaseExpandableAdapter.BaseFooterHolder, BaseExpandableAdapter.BaseViewHolder>
        implements ExpandableDraggableItemAdapter<BaseExpandableAdapter.BaseFooterHolder, BaseExpandableAdapter.BaseViewHolder> {

    private final RecyclerViewExpandableItemManager itemManager;
    private final ListDataSource dataSource;
    private final BaseListListener listener;
    private Boolean childRows;

    public BaseExpandableAdapter(RecyclerViewExpandableItemManager itemManager, ListDataSource dataSource,
                                 BaseListListener listener) {
        this.itemManager = itemManager;
        this.dataSource = dataSource;
        this.listener = listener;
        // the expandable item manager needs stable ids
        setHasStableIds(true);
    }

    public ListDataSource getDataSource() {
        return dataSource;
    }

    public BaseListListener getListener() {
        return listener;
    }

    public RecyclerViewExpandableItemManager getItemManager() {
        return itemManager;
    }

    @Override
    public int getGroupCount() {
        return dataSource.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return dataSource.getChildCount(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // the item manager takes group ids of 28 bits only; an id such as an account number is longer
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // the item manager takes child ids of 32 bits only; an id such as an account number is longer
        return childPosition;
    }

    /**
     * Groups without a layout of their own get the row their holder binds: the group's title and
     * subtitle (such as a card's number above its operations).
     */
    @Override
    public BaseFooterHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        for (int id : new int[] {R.id.general_list_item_title, R.id.general_list_item_value}) {
            TextView text = new TextView(parent.getContext());
            text.setId(id);
            row.addView(text);
        }
        return createFooterHolder(row);
    }

    protected BaseFooterHolder createFooterHolder(View view) {
        return new BaseFooterHolder(view);
    }

    /**
     * Shows the group's title and subtitle where the group row has views for them.
     */
    @Override
    public void onBindGroupViewHolder(BaseFooterHolder holder, int groupPosition, int viewType) {
        ListDataSource.GroupBase group = dataSource.getGroup(groupPosition);
        if (holder.titleText != null) {
            holder.titleText.setText(group.getTitle());
        }
        if (holder.valueText != null) {
            holder.valueText.setText(group.getSubtitle());
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(BaseFooterHolder holder, int groupPosition, int x, int y,
                                                   boolean expand) {
        return isHeaderEnabled() && isExpandable() && isGroupClickable();
    }

    /**
     * A group that the user can't open (no header, no row of its own, not expandable or not
     * clickable) starts open, so its children show.
     */
    @Override
    public boolean getInitialGroupExpandedState(int groupPosition) {
        return isExpandedByDefault() || hasChildRows()
                && (!isHeaderEnabled() || !hasGroupRow() || !isExpandable() || !isGroupClickable());
    }

    /** Whether the adapter makes child rows at all (some make none and show their groups only). */
    private boolean hasChildRows() {
        if (childRows == null) {
            childRows = onCreateChildViewHolder(new FrameLayout(AppState.getContext()), 0) != null;
        }
        return childRows;
    }

    private boolean hasGroupRow() {
        try {
            return getClass().getMethod("onCreateGroupViewHolder", ViewGroup.class, int.class)
                    .getDeclaringClass() != BaseExpandableAdapter.class;
        } catch (NoSuchMethodException e) {
            return true;
        }
    }

    @Override
    public boolean onCheckGroupCanStartDrag(BaseFooterHolder holder, int groupPosition, int x, int y) {
        return isGroupDraggable();
    }

    @Override
    public boolean onCheckChildCanStartDrag(BaseViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        return isChildDraggable();
    }

    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(BaseFooterHolder holder, int groupPosition) {
        return null;
    }

    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(BaseViewHolder holder, int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
        return true;
    }

    @Override
    public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition,
                                       int dropChildPosition) {
        return true;
    }

    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
        onItemMoved(fromGroupPosition, toGroupPosition);
    }

    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        dataSource.moveChild(fromGroupPosition, fromChildPosition, toGroupPosition, toChildPosition);
    }

    @Override
    public void onGroupDragStarted(int groupPosition) {
    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {
    }

    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {
    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition,
                                    int toChildPosition, boolean result) {
    }

    /** A group dropped at another place: the data source moves it (subclasses then pass the move on). */
    public void onItemMoved(int fromPosition, int toPosition) {
        dataSource.moveGroup(fromPosition, toPosition);
    }

    public boolean isHeaderEnabled() {
        return true;
    }

    public boolean isFooterEnabled() {
        return false;
    }

    public boolean isExpandable() {
        return true;
    }

    public boolean isExpandedByDefault() {
        return false;
    }

    public boolean isGroupClickable() {
        return true;
    }

    public boolean isChildClickable() {
        return true;
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean isDraggable() {
        return false;
    }

    public boolean isGroupDraggable() {
        return false;
    }

    public boolean isChildDraggable() {
        return false;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    /** A row that the drag-and-drop manager can pick up. */
    public abstract static class DraggableHolder extends AbstractExpandableItemViewHolder implements DraggableItemViewHolder {
        private final DraggableItemState dragState = new DraggableItemState();

        public DraggableHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setDragStateFlags(int flags) {
            dragState.setFlags(flags);
        }

        @Override
        public int getDragStateFlags() {
            return dragState.getFlags();
        }

        @Override
        public DraggableItemState getDragState() {
            return dragState;
        }
    }

    /** Row of a child item. */
    public static class BaseViewHolder extends DraggableHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Row of a group (its title and subtitle where the row has views for them). */
    public static class BaseFooterHolder extends DraggableHolder {
        public TextView titleText;
        public TextView valueText;

        public BaseFooterHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.general_list_item_title);
            valueText = (TextView) itemView.findViewById(R.id.general_list_item_value);
        }
    }
}
