package app.grouplist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.util.AppState;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

/**
 * Expandable adapter over a ListDataSource: groups are the data source's groups (bound into a
 * BaseFooterHolder), children its child items (bound into a BaseViewHolder).
 */
public abstract class BaseExpandableAdapter
        extends AbstractExpandableItemAdapter<BaseExpandableAdapter.BaseFooterHolder, BaseExpandableAdapter.BaseViewHolder> {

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

    public void onItemMoved(int fromPosition, int toPosition) {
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

    /** Row of a child item. */
    public static class BaseViewHolder extends AbstractExpandableItemViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Row of a group (its title and subtitle where the row has views for them). */
    public static class BaseFooterHolder extends AbstractExpandableItemViewHolder {
        public TextView titleText;
        public TextView valueText;

        public BaseFooterHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.general_list_item_title);
            valueText = (TextView) itemView.findViewById(R.id.general_list_item_value);
        }
    }
}
