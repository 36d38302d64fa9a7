/*
 * Adapts a list of ColorTheme values into single-choice ListView rows, each label rendered in the
 * typeface loaded from that value's asset path, with a check image on the selected value. It keeps
 * the selection itself; the owner sets it through setSelected and calls notifyDataSetChanged to
 * redraw. The activity is held for its assets and its inflater.
 */
package app.fontsetting;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.util.ColorTheme;

import java.util.List;

public class FontStyleAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<ColorTheme> items;
    private ColorTheme selected;
    /**
     * Held so getAssets() can be called when each row's typeface is loaded.
     */
    private Activity activity;

    public FontStyleAdapter(List<ColorTheme> items, Activity activity, ColorTheme selected) {
        super();
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ColorTheme getItem(int position) {
        return items.get(position);
    }

    public ColorTheme getSelected() {
        return selected;
    }

    public void setSelected(ColorTheme selected) {
        this.selected = selected;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0, so clicks are resolved by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontStyleViewHolder holder = null;
        ColorTheme currentItem = getItem(position);
        // A recycled view brings its holder in its tag; a fresh one is inflated and its child
        // views are looked up once.
        if (convertView != null) {
            holder = (FontStyleViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_item_setting_item_type,
                    parent, false);
            holder = new FontStyleViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.type_image);
            holder.image.setVisibility(View.GONE);
            holder.name = (TextView) convertView.findViewById(R.id.type_name);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.type_selected_img);
            convertView.setTag(holder);
        }

        holder.name.setText(currentItem.getName());

        // Typeface.createFromAsset runs on every bind, so each time a row is shown its font is
        // loaded from assets again. Only the four listed values get a typeface; any other keeps
        // whatever typeface the recycled view already had.
        if (currentItem.equals(ColorTheme.Yekan)) {
            holder.name.setTypeface(Typeface.createFromAsset(activity.getAssets(), ColorTheme.Yekan.getResourcePath()));
        } else if (currentItem.equals(ColorTheme.IranSans)) {
            holder.name.setTypeface(Typeface.createFromAsset(activity.getAssets(), ColorTheme.IranSans.getResourcePath()));
        } else if (currentItem.equals(ColorTheme.BHoma)) {
            holder.name.setTypeface(Typeface.createFromAsset(activity.getAssets(), ColorTheme.BHoma.getResourcePath()));
        } else if (currentItem.equals(ColorTheme.BNazanin)) {
            holder.name.setTypeface(Typeface.createFromAsset(activity.getAssets(), ColorTheme.BNazanin.getResourcePath()));
        }

        holder.image.setVisibility(View.GONE);
        // Both branches run so a recycled row never keeps a stale check image.
        if (currentItem.equals(this.selected)) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    class FontStyleViewHolder {
        public TextView name;
        public ImageView image;
        public ImageView selectedImage;
    }
}
