/*
 * Adapter for a list of Language values that shows each language's name and a check image on the
 * row equal to the stored selection. The selection lives in the adapter, and the hosting fragment
 * changes it with setSelectedType. After changing it, the caller must call notifyDataSetChanged so
 * getView redraws the rows.
 */
package app.setting2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Language;

import java.util.List;

public class SettingTypeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private Language selectedType;
    /**
     * The caller's list is kept by reference, so getCount and getItem reflect any later change to
     * it.
     */
    private List<Language> items;

    public SettingTypeAdapter(List<Language> items, Activity activity, Language selectedType) {
        this.items = items;
        inflater = LayoutInflater.from(activity);
        this.selectedType = selectedType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Language getItem(int position) {
        return items.get(position);
    }

    public Language getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(Language selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id passed to item-click listeners cannot tell rows apart;
        // use the position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        Language language = getItem(position);
        // Recycled rows reuse the holder stored in the tag, which avoids repeated findViewById
        // calls.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_item_setting_item_type, parent, false);
            holder = new ViewHolder();
            holder.typeImage = (ImageView) convertView.findViewById(R.id.type_image);
            holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.type_selected_img);
            convertView.setTag(holder);
        }

        holder.typeName.setText(language.getName());
        // The type image is hidden in every row, so only the name and check mark show.
        holder.typeImage.setVisibility(View.GONE);
        // Both branches must set visibility, because a recycled row may still show the previous
        // row's check mark.
        if (language.equals(selectedType)) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }
        return convertView;
    }


    //--------- inner class -----------

    class ViewHolder {
        /**
         * Holds the three row views found when the row was first inflated.
         */
        public TextView typeName;
        public ImageView typeImage;
        public ImageView selectedImage;

    }

}
