/*
 * Backs a GridView of navigation menu items. The subclass supplies the item list and the row
 * layout. getView binds each item's icon, title, content description and ribbon into a recycled
 * row through a ViewHolder. Items flagged as counted or closable get a timed highlight that swaps
 * the row background, then restores the background captured when the row was first inflated.
 * startItemListeners passes this adapter to every item that is also a MenuListener, and
 * stopItemListeners passes them null.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.List;

import menu.GridMenuListener;
import menu.MenuListener;
import menu.NavigationMenuItem;

public abstract class GridMenuAdapter extends BaseAdapter implements GridMenuListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * A private copy of the list given to setItems, so later changes to the caller's list do not
     * reach the grid. Positions index it directly.
     */
    private List<NavigationMenuItem> items;

    public GridMenuAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        context = activity;
        // createItems runs during construction, so fields that a subclass initialises in its own
        // constructor are not yet set when it is called.
        setItems(createItems(activity));
    }

    /**
     * Shows the dropped-item background at once. 800 ms later, on the thread that made the Handler
     * (the UI thread, since getView calls this), it clears the counted flag and restores the row's
     * original background, so the highlight plays once per counted item.
     */
    private void animateDrop(final ViewHolder holder, final NavigationMenuItem item) {

        holder.layout.setBackgroundResource(R.drawable.menu_grid_dropped_item);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                item.setCounted(false);
                setLayoutBackground(holder.layout, holder.background);
            }
        }, 800);
    }

    private void setLayoutBackground(RelativeLayout layout, Drawable background) {
        layout.setBackground(background);
    }

    /**
     * Holds the dropped background for 1200 ms, then clears closable. If the item became counted
     * meanwhile, it chains into animateDrop, so a closable-then-counted item stays highlighted
     * about 2000 ms in total (1200 + 800). Otherwise the original background returns.
     */
    private void animateDropThenCheck(final ViewHolder holder, final NavigationMenuItem item) {

        holder.layout.setBackgroundResource(R.drawable.menu_grid_dropped_item);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                item.setClosable(false);
                if (item.isCounted()) {
                    animateDrop(holder, item);
                } else {
                    setLayoutBackground(holder.layout, holder.background);
                }
            }
        }, 1200);
    }

    protected abstract List createItems(Activity activity);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NavigationMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final NavigationMenuItem item;
        final ViewHolder holder;
        // Recycled rows carry their ViewHolder as the tag. New rows are inflated from the subclass
        // layout, and their child views are looked up once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(getItemLayoutRes(), parent, false);
            holder = new ViewHolder();

            holder.layout = (RelativeLayout) convertView.findViewById(R.id.grid_menu_item_layout);
            // Captured before any highlight is applied; this is the background both animations
            // restore.
            holder.background = holder.layout.getBackground();
            holder.newRibbon = (ImageView) convertView.findViewById(R.id.menu_item_new_ribbon);
            holder.icon = (ImageView) convertView.findViewById(R.id.menu_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.menu_item_title);
            TextView comingSoon = (TextView) convertView.findViewById(R.id.tvComingSoon);
            convertView.setTag(holder);
        }

        item = getItem(position);
        holder.item = item;

        holder.icon.setImageResource(item.getIconResId());

        holder.title.setText(item.getTitleResId());

        holder.title.setContentDescription(context.getString(item.getContentDescriptionResId()));

        if (item.isSelected()) {
            holder.newRibbon.setVisibility(View.VISIBLE);
        } else {
            holder.newRibbon.setVisibility(View.GONE);
        }
        convertView.setFocusable(!item.isEnabled());
        // Counted wins over closable. A row with neither flag gets its original background back,
        // which also clears a highlight left on a recycled row.
        if (item.isCounted()) {
            animateDrop(holder, item);
        } else if (item.isClosable()) {
            animateDropThenCheck(holder, item);
        } else {
            setLayoutBackground(holder.layout, holder.background);
        }

        return convertView;
    }

    protected abstract int getItemLayoutRes();

    /**
     * Null is accepted and treated as an empty list. notifyDataSetChanged makes the grid rebind
     * every visible row.
     */
    public void setItems(List<NavigationMenuItem> items) {
        this.items = new ArrayList<>();
        stopItemListeners();
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
            startItemListeners();
        }
        notifyDataSetChanged();
    }


    /**
     * Each MenuListener item is cleared and then given this adapter through matches.
     * stopItemListeners instead calls refresh and passes null.
     */
    public void startItemListeners() {
        for (NavigationMenuItem itm : items) {
            if (itm instanceof MenuListener) {
                MenuListener l = (MenuListener) itm;
                l.clear();
                l.matches(this);
            }
        }
    }

    public void stopItemListeners() {
        for (NavigationMenuItem itm : items) {
            if (itm instanceof MenuListener) {
                MenuListener l = (MenuListener) itm;
                l.refresh();
                l.matches(null);
            }
        }
    }

    /**
     * Cached child views of one grid row, stored as the row's tag so recycling skips the
     * findViewById lookups.
     */
    public class ViewHolder {
        public RelativeLayout layout;
        public Drawable background;
        public ImageView newRibbon;
        public ImageView icon;
        public TextView title;
        public NavigationMenuItem item;
    }
}
