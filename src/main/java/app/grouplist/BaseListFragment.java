/*
 * Host fragment for an expandable list. onCreateView inflates the subclass layout and places the
 * screen from createScreen in the container under the tag "fragmentGeneralListRecycleView". It
 * then creates the ListDataSource. The remove methods only clear the selection of a selected item
 * and notify the screen, which is looked up by that tag on every call. The snackbars offer an undo
 * that asks the data source to restore its last removal, then turns the returned packed position
 * into a group or child notification.
 */
package app.grouplist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.valvirix.bminew.R;
import androidx.core.content.ContextCompat;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;


public abstract class BaseListFragment extends Fragment {

    /**
     * Null until onCreateView runs; getModel returns it as it is.
     */
    private ListDataSource model;

    protected abstract int getLayoutId();

    protected abstract int getContainerId();

    protected abstract BaseListScreen createScreen();

    protected abstract ListDataSource createDataSource();

    public abstract BaseListListener getListener();

    /**
     * The data source remembers only one pending removal. A result of -1 means there is nothing to
     * undo or the child's group no longer exists.
     */
    private void undoLastChange() {
        final long position = getModel().undoLastRemoval();
        if (position == -1) {
            return;
        }
        // The long packs both indexes; RecyclerViewExpandableItemManager splits it back into group
        // and child.
        final int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(position);
        final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(position);
        // a child position of -1 means a whole group was restored
        if (childPosition == -1) {
            notifyGroupRestored(groupPosition);
        } else {
            notifyChildRestored(groupPosition, childPosition);
        }
    }

    private BaseListScreen getListFragment() {
        // FragmentManager returns null when no fragment holds the tag, for example before the
        // transaction from onCreateView has run.
        return (BaseListScreen) getFragmentManager().findFragmentByTag("fragmentGeneralListRecycleView");
    }

    /**
     * An unselected group is left alone. A selected one is deselected and the screen is told it
     * was removed; the data source list itself is not changed here.
     */
    public void removeGroup(int groupPosition) {
        ListDataSource.Selectable item = getModel().getGroup(groupPosition);
        if (item.isSelected()) {
            item.setSelected(false);
            notifyGroupRemoved(groupPosition);
        }
    }

    /**
     * Same rule as removeGroup, applied to a single child.
     */
    public void removeChild(int groupPosition, int childPosition) {
        ListDataSource.Selectable child = getModel().getChild(groupPosition, childPosition);
        if (child.isSelected()) {
            child.setSelected(false);
            notifyChildRemoved(groupPosition, childPosition);
        }
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onGroupRemoved(int groupPosition) {
    }

    public void onChildRemoved(int groupPosition, int childPosition) {
    }

    private void notifyChildRemoved(int groupPosition, int childPosition) {
        getListFragment().onChildItemRemoved(groupPosition, childPosition);
    }

    private void notifyChildRestored(int groupPosition, int childPosition) {
        getListFragment().onChildItemRestored(groupPosition, childPosition);
    }

    private void notifyGroupRemoved(int groupPosition) {
        getListFragment().onGroupItemRemoved(groupPosition);
    }

    private void notifyGroupRestored(int groupPosition) {
        getListFragment().onGroupItemRestored(groupPosition);
    }

    public void showGroupRemovedSnackbar(int groupPosition) {
        // A duration of 0 equals Snackbar.LENGTH_LONG. The activity must contain
        // R.id.general_list_item_container.
        final Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.general_list_item_container),
                R.string.snack_bar_text_group_item_removed, 0);

        snackbar.setAction(R.string.snack_bar_action_undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo restores whatever removal the data source holds last, which need not be the
                // one this snackbar announced.
                undoLastChange();
            }
        });
        int snackbarActionColorId = R.color.snackbar_action_color_done;
        snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), snackbarActionColorId));
        snackbar.show();
    }

    public void showChildRemovedSnackbar(int groupPosition, int childPosition) {
        // Same setup as the group snackbar, with the child text.
        final Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.general_list_item_container),
                R.string.snack_bar_text_child_item_removed, 0);

        snackbar.setAction(R.string.snack_bar_action_undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoLastChange();
            }
        });
        int snackbarActionColorId = R.color.snackbar_action_color_done;
        snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), snackbarActionColorId));
        snackbar.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), container, false);
        final BaseListScreen screen = createScreen();
        // The host is set before the transaction, so the screen can reach this fragment once it is
        // attached.
        screen.setHost(this);
        // commit only schedules the replace on the main thread, so getListFragment finds the
        // screen only after this method has returned.
        getFragmentManager().beginTransaction()
                .replace(getContainerId(), screen, "fragmentGeneralListRecycleView")
                .commit();
        // Created before the scheduled transaction runs, so the model already exists when the
        // screen starts.
        model = createDataSource();
        return view;
    }

    public ListDataSource getModel() {
        return model;
    }
}
