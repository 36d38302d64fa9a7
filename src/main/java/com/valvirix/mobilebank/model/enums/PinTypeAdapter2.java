/*
 * Feeds PinType2 choices into an Android list or spinner widget. Each row inflates the simple
 * dropdown item layout and fills text1 with the localized label. A holder stored in the view's tag
 * avoids repeated view lookups.
 */
package com.valvirix.mobilebank.model.enums;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;

import java.util.List;

public class PinTypeAdapter2 extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The caller's list is held directly, not copied, and a null list makes getCount() throw.
     */
    private List<PinType2> items;

    public PinTypeAdapter2(Activity activity, List<PinType2> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PinType2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are always 0, so a selection must be read by position through getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PinType2 item = getItem(position);

        PinTypeViewHolder holder;

        // A non-null convertView was inflated by this adapter earlier, so its tag is a
        // PinTypeViewHolder and the cast holds.
        if (convertView != null) {
            holder = (PinTypeViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.layout_simple_spinner_dropdown_item,
                    parent,
                    false);
            holder = new PinTypeViewHolder();

            holder.textView = (TextView) convertView.findViewById(android.R.id.text1);

            convertView.setTag(holder);
        }

        // getName() yields a resource id, so setText(int) resolves the text from resources.
        holder.textView.setText(item.getName());

        return convertView;
    }

    class PinTypeViewHolder {

        public TextView textView;
    }
}
