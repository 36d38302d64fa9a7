/*
 * Feeds a RecyclerView with the child entries of one drawer navigation item. setItems copies a
 * caller's list into the adapter's own list and redraws every row. onCreateViewHolder inflates one
 * row layout and attaches the click, touch and drag listeners given at construction, and
 * onBindViewHolder fills the title, badge and divider from the item at that position. A click
 * finds the holder through the view's tag and passes its bound item to the drawer menu callback,
 * and each holder also records the shared parent item.
 */
package com.valvirix.mobilebank.ui.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.List;

import menu.ListItem;
import menu.NavigationMenuItem;

/**
 * submenu adapter associated with drawer menu
 */
public class DrawerSubmenuAdapter extends RecyclerView.Adapter<DrawerSubmenuAdapter.SubmenuViewHolder>{
    /**
     * Copied into every holder on bind, so getParentItem on any row returns this same item.
     */
    private NavigationMenuItem parentItem;
    /**
     * Holds NavigationMenuItem elements: getItemViewType casts them to ListItem and bindItem casts
     * them to NavigationMenuItem.
     */
    private List items;

    private LayoutInflater inflater;
    private View.OnTouchListener touchListener;
    private View.OnDragListener dragListener;
    private DrawerMenuFragment.DrawerMenuListener menuCallback;

    public DrawerSubmenuAdapter(Context context,
                                NavigationMenuItem parentItem,
                                View.OnTouchListener touchListener,
                                View.OnDragListener dragListener,
                                DrawerMenuFragment.DrawerMenuListener callback){
        // The list is created once here and never reassigned; setItems only clears and refills it.
        items = new ArrayList();
        this.parentItem = parentItem;
        inflater = LayoutInflater.from(context);
        this.dragListener = dragListener;
        this.touchListener = touchListener;
        this.menuCallback = callback;
    }



    /**
     * Every type, including -1, gets the same row layout, because onCreateViewHolder ignores
     * viewType when inflating.
     */
    @Override
    public int getItemViewType(int position) {
        // A null slot returns type -1 instead of calling getViewType on a null element.
        if(items == null || items.get(position) == null){
            return -1;
        }
        return ((ListItem)items.get(position)).getViewType();
    }

    private void bindItem(SubmenuViewHolder holder, int position){
        NavigationMenuItem item = (NavigationMenuItem)(items.get(position));
        holder.parentItem = parentItem;
        holder.menuItem = item;

        // Rows whose item has no icon (resource id 0) get a 24-pixel left indent. The else branch
        // resets it because holders are recycled, and a reused row would otherwise keep the
        // indent.
        if(item.getIconResId()==0){
            holder.titleView.setPadding(24,0,0,0);
        } else{
            holder.titleView.setPadding(0,0,0,0);
        }

        // Newlines in the title resource become spaces, so a two-line title shows on one line.
        String title = inflater.getContext().getString(item.getTitleResId()).replace('\n',' ');
        holder.titleView.setText(title);

        // The badge shows the sort order when it is positive, so 3 shows "3", while 0 or a
        // negative value hides the badge.
        if(item.getSortOrder()<=0){
            holder.badgeView.setVisibility(View.GONE);
        } else {
            holder.badgeView.setText(String.valueOf(item.getSortOrder()));
            holder.badgeView.setVisibility(View.VISIBLE);
        }

        holder.dividerView.setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
    }

    private void onItemClicked(View v){
        // The tag is the holder set in onCreateViewHolder; menuItem stays null until the row is
        // bound, and then the click is ignored.
        SubmenuViewHolder holder = (SubmenuViewHolder)v.getTag();
        if(holder.menuItem!=null){
            menuCallback.onMenuItemClicked(holder.menuItem);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public SubmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        View view = inflater.inflate(R.layout.list_item_drawer_submenu_item,parent,false);
        SubmenuViewHolder holder = new SubmenuViewHolder(view, viewType);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicked(view);
            }
        });

        // All rows share the same touch and drag listener instances.
        view.setOnTouchListener(touchListener);
        view.setOnDragListener(dragListener);
        view.setTag(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(SubmenuViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        if(items == null){
            return 0;
        }
        return items.size();
    }

    public void setItems(List items){
        // Copies the elements, so later changes to the caller's list don't reach the adapter; null
        // just empties it, and every row is then rebound.
        this.items.clear();
        if(items!=null){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public class SubmenuViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView badgeView;
        public View dividerView;
        public NavigationMenuItem menuItem;

        public NavigationMenuItem parentItem;

        public NavigationMenuItem getParentItem(){
            return parentItem;
        }

        /**
         * viewType is accepted but not used; all three views are looked up by id in the shared
         * layout.
         */
        public SubmenuViewHolder(View itemView, int viewType){
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.submenu_navigation_title);
            badgeView = (TextView) itemView.findViewById(R.id.submenu_navigation_badge);
            dividerView = itemView.findViewById(R.id.submenu_divider);
        }
    }
}
