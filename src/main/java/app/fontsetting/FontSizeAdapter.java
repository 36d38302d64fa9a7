/*
 * Adapts a list of FontSize values into single-choice ListView rows, each label drawn at the size
 * it names, with a check image on the selected value. The selection lives in this adapter. Callers
 * change it through setSelected and must call notifyDataSetChanged for the check mark to move.
 */
package app.fontsetting;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.util.FontSize;

import java.util.List;

public class FontSizeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<FontSize> items;
    private FontSize selected;

    public FontSizeAdapter(List<FontSize> items, Activity activity, FontSize selected) {
        super();
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FontSize getItem(int position) {
        return items.get(position);
    }

    public FontSize getSelected() {
        return selected;
    }

    public void setSelected(FontSize selected) {
        this.selected = selected;
    }

    /**
     * Every row reports id 0, so click handlers must work from the position, as the fragment does.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontSizeViewHolder holder = null;
        FontSize currentItem = getItem(position);
        // Rows are recycled: a reused view carries its holder in its tag, so the view lookups run
        // only when a view is first inflated.
        if (convertView != null) {
            holder = (FontSizeViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_item_setting_item_type,
                    parent, false);
            holder = new FontSizeViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.type_image);
            holder.image.setVisibility(View.GONE);
            holder.name = (TextView) convertView.findViewById(R.id.type_name);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.type_selected_img);
            convertView.setTag(holder);

        }

        holder.name.setText(currentItem.getName());
        // Small, Medium and Large map to 10, 16 and 22 sp. Any other FontSize leaves the text size
        // unchanged, which on a recycled row is the size of the row it last showed.
        if (currentItem.equals(FontSize.Small)) {
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else if (currentItem.equals(FontSize.Medium)) {
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (currentItem.equals(FontSize.Large)) {
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }
        holder.image.setVisibility(View.GONE);
        // Both branches are needed because a recycled view may still show the check image from its
        // previous row.
        if (currentItem.equals(this.selected)) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }


        return convertView;
    }

    class FontSizeViewHolder {
        public TextView name;
        public ImageView image;
        public ImageView selectedImage;
    }
}
