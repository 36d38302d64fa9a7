/*
 * Supplies ChannelType rows to an Android list or spinner widget, showing each channel's localized
 * name in a dropdown item layout and reusing row views through a tag-held view holder.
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

public class ChannelAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The list is kept by reference, so later changes to the caller's list show up on the next
     * redraw.
     */
    private List<ChannelType> items;

    public ChannelAdapter(Activity activity, List<ChannelType> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ChannelType getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so widgets must identify selections by position or by getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelType item = getItem(position);

        ChannelViewHolder holder;

        // A recycled view already carries its holder in its tag. Only a fresh inflation has to
        // look up text1 and attach a new holder.
        if (convertView != null) {
            holder = (ChannelViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.layout_simple_spinner_dropdown_item,
                    parent,
                    false);
            holder = new ChannelViewHolder();

            holder.textView = (TextView) convertView.findViewById(android.R.id.text1);

            convertView.setTag(holder);
        }

        // getName() returns a string resource id, so this call uses setText(int) and the TextView
        // resolves it to the localized text.
        holder.textView.setText(item.getName());

        return convertView;
    }

    class ChannelViewHolder {

        public TextView textView;
    }
}
