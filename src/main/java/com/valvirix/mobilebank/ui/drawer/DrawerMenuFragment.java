package com.valvirix.mobilebank.ui.drawer;

import app.util.ActivityHelper;
import app.util.DragState;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.List;

import menu.MenuItems;
import menu.NavigationMenuItem;

/**
 * The side drawer: the main menu rows from MenuItems. A row with a sub-menu opens or closes its
 * sub-items under it; any other row is handed to the hosting activity.
 */
public class DrawerMenuFragment extends Fragment {

    public interface IMenuFragmentListener {
        void setupViews();

        void onDrawerCloseRequested();

        void onMenuItemClicked(NavigationMenuItem item);

        View.OnTouchListener getDragStartListener();

        View.OnDragListener getMenuDragListener();
    }

    public interface DrawerMenuListener {
        void onMenuItemClicked(NavigationMenuItem item);
    }

    private DrawerSubmenuAdapter adapter;
    private NavigationMenuItem openedItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_menu, container, false);
        RecyclerView menuList = (RecyclerView) view.findViewById(R.id.menu_list);
        menuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The rows share the activity's drag listeners: a long press chooses a row's item and
        // starts its drag, which the quick grid takes on a drop.
        final IMenuFragmentListener host = (IMenuFragmentListener) getActivity();
        final View.OnTouchListener dragStart = host.getDragStartListener();
        adapter = new DrawerSubmenuAdapter(getActivity(), null, dragStart, host.getMenuDragListener(), new DrawerMenuListener() {
            @Override
            public void onMenuItemClicked(NavigationMenuItem item) {
                onItemClicked(item);
            }
        });
        menuList.setAdapter(adapter);
        menuList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View row) {
                        // A row with a sub-menu is no quick item (the drop refuses it and keeps it chosen).
                        NavigationMenuItem item = ((DrawerSubmenuAdapter.SubmenuViewHolder) row.getTag()).menuItem;
                        if (item.isBadgeEnabled()) {
                            return false;
                        }
                        DragState.setDraggedItem(item);
                        long now = SystemClock.uptimeMillis();
                        return dragStart.onTouch(row, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        refreshMenu();
        return view;
    }

    /** Builds the rows again from the stored menu, keeping an opened sub-menu open. */
    public void refreshMenu() {
        if (adapter == null) {
            return;
        }
        List rows = new ArrayList();
        for (NavigationMenuItem item : MenuItems.getMainItems()) {
            rows.add(item);
            if (openedItem != null && item.getName().equals(openedItem.getName()) && item.getSubItems() != null) {
                rows.addAll(item.getSubItems());
            }
        }
        adapter.setItems(rows);
    }

    /** The drawer starts to open: the rows are built from the current menu. */
    public void onDrawerOpening() {
        refreshMenu();
    }

    public void onFullyOpened() {
    }

    /** The drawer starts to close: an opened sub-menu folds up again. */
    public void onDrawerClosing() {
        openedItem = null;
        refreshMenu();
    }

    /** The drawer belongs to the session's screens: closing it counts as use of the session. */
    public void handleSessionStart() {
        ActivityHelper.startSessionCheck(this);
    }

    private void onItemClicked(NavigationMenuItem item) {
        if (item.isBadgeEnabled()) {
            openedItem = (openedItem != null && openedItem.getName().equals(item.getName())) ? null : item;
            refreshMenu();
        } else if (getActivity() instanceof IMenuFragmentListener) {
            ((IMenuFragmentListener) getActivity()).onMenuItemClicked(item);
        }
    }
}
