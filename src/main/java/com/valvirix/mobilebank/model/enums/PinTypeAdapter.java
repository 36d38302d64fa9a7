/*
 * Adapts a list of PinType values for an Android list or spinner, showing each item's label
 * resource in a single text row. Rows are recycled through a ViewHolder stored as the view's tag,
 * so the text view is looked up only when a row is first inflated.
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

public class PinTypeAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<PinType> items;

	public PinTypeAdapter(Activity context, List<PinType> pinTypeList) {
		// Stores the caller's list itself, not a copy, so getCount and getItem reflect later
		// changes to it.
		this.items = pinTypeList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public PinType getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final PinType item = getItem(position);
		final ViewHolder holder;
		if (convertView != null) {
			// A recycled view was built by the else branch below, which always sets the tag, so
			// this cast holds.
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.layout_simple_spinner_dropdown_item, parent, false);
			holder = new ViewHolder();
			holder.label = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		}
		// setText(int) treats the value as a string resource id and resolves it.
		holder.label.setText(item.getName());
		return convertView;
	}

	class ViewHolder {
		public TextView label;
	}
}
