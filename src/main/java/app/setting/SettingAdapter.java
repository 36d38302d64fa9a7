/*
 * Feeds a ListView with one row per SettingItem, showing its icon and title, and reuses recycled
 * rows through a holder stored in each view's tag.
 */
package app.setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirix.bminew.R;

import java.util.List;

public class SettingAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so getCount and getView see the caller's list as it stands at
     * each call.
     */
    private List<SettingItem> items;

    public SettingAdapter(List<SettingItem> items, Activity activity) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public SettingItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        SettingItem item = getItem(i);

        // A recycled row carries the ViewHolder that was tagged onto it when it was first inflated
        // below, so the view lookups are skipped.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_item_setting_operation, viewGroup, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.operation_image);
            holder.label = (TextView) convertView.findViewById(R.id.operation_name);
            convertView.setTag(holder);
        }


        // Title and icon are resource ids, so setText and setImageResource resolve them here.
        holder.label.setText(item.getTitle());
        holder.icon.setImageResource(item.getIcon());

        return convertView;
    }

    class ViewHolder {
        public TextView label;
        public ImageView icon;
    }
}
