package app.grouplist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

/**
 * The RecyclerView part of a list: a BaseListFragment adds it next to itself and it shows the
 * fragment's data source through the adapter of createAdapter.
 */
public abstract class BaseListScreen extends Fragment {

    private BaseListFragment host;
    private RecyclerViewExpandableItemManager itemManager;
    private RecyclerViewDragDropManager dragManager;
    private BaseExpandableAdapter adapter;

    public BaseListScreen() {
    }

    public abstract BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager itemManager);

    public abstract String getScreenTag();

    void setHost(BaseListFragment host) {
        this.host = host;
    }

    private BaseListFragment findHost() {
        if (host == null) {
            // recreated by the fragment manager: the list fragment sits in the same manager
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                if (fragment instanceof BaseListFragment) {
                    host = (BaseListFragment) fragment;
                }
            }
        }
        return host;
    }

    public ListDataSource getDataSource() {
        return findHost().getModel();
    }

    public BaseListListener getListener() {
        return findHost().getListener();
    }

    public boolean isRefreshable() {
        return false;
    }

    public boolean isStaticList() {
        return false;
    }

    public void onScreenReady() {
    }

    public void onGroupToggled(int groupPosition, boolean expanded) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // a static list scrolls with the page around it
        recyclerView.setNestedScrollingEnabled(!isStaticList());

        itemManager = new RecyclerViewExpandableItemManager(null);
        itemManager.setOnGroupExpandListener(new RecyclerViewExpandableItemManager.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
                onGroupToggled(groupPosition, true);
            }
        });
        itemManager.setOnGroupCollapseListener(new RecyclerViewExpandableItemManager.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
                onGroupToggled(groupPosition, false);
            }
        });
        adapter = createAdapter(itemManager);
        RecyclerView.Adapter wrapped = itemManager.createWrappedAdapter(adapter);
        // rows the adapter makes draggable are picked up by a long press and dropped at their new place
        if (adapter.isGroupDraggable() || adapter.isChildDraggable()) {
            dragManager = new RecyclerViewDragDropManager();
            dragManager.setInitiateOnLongPress(true);
            dragManager.setInitiateOnMove(false);
            wrapped = dragManager.createWrappedAdapter(wrapped);
        }
        recyclerView.setAdapter(wrapped);
        if (dragManager != null) {
            dragManager.attachRecyclerView(recyclerView);
        }
        itemManager.attachRecyclerView(recyclerView);
        onScreenReady();
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshable() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        if (dragManager != null) {
            dragManager.release();
            dragManager = null;
        }
        if (itemManager != null) {
            itemManager.release();
            itemManager = null;
        }
        super.onDestroyView();
    }

    public void onGroupItemRemoved(int groupPosition) {
        itemManager.notifyGroupItemRemoved(groupPosition);
    }

    public void onChildItemRemoved(int groupPosition, int childPosition) {
        itemManager.notifyChildItemRemoved(groupPosition, childPosition);
    }

    public void onGroupItemRestored(int groupPosition) {
        itemManager.notifyGroupItemInserted(groupPosition);
    }

    public void onChildItemRestored(int groupPosition, int childPosition) {
        itemManager.notifyChildItemInserted(groupPosition, childPosition);
    }
}
