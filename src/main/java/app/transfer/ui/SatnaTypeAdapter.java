/*
 * Spinner adapter over a TransferType list that is shared with the caller. It inflates a dropdown
 * row for each position and reuses rows through a ViewHolder tag. addSatna and removeSatna toggle
 * the SATNA entry in that shared list and notify the view.
 */
package app.transfer.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.TransferType;

import java.util.ArrayList;

/**
 * A {@link BaseAdapter} implementation to show {@link TransferType} enum
 * values.
 */
public class SatnaTypeAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so addSatna and removeSatna also change the caller's list.
	 */
	private ArrayList<TransferType> types;
	private final LayoutInflater inflater;

	public SatnaTypeAdapter(Activity context, ArrayList<TransferType> objects) {
		super();
		this.types = objects;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * SATNA is added at the end and at most once. The view is notified even when nothing changed.
	 */
	public void addSatna() {
		if (!types.contains(TransferType.SATNA)) {
			types.add(TransferType.SATNA);
		}
		notifyDataSetChanged();
	}

	public void removeSatna() {
		// Removes one SATNA occurrence if present. The view is notified in either case.
		types.remove(TransferType.SATNA);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TransferType item = (TransferType) getItem(position);

		ViewHolder holder;
		if (convertView != null) { // recycle existing view
			holder = (ViewHolder) convertView.getTag();

		} else { // otherwise inflate the spinner item layout
			convertView = inflater.inflate(
					R.layout.layout_simple_spinner_dropdown_item, parent, false);
			holder = new ViewHolder();
			holder.label = (TextView) convertView
					.findViewById(android.R.id.text1);

			convertView.setTag(holder);
		}
		// The row text is the enum's getName value.
		holder.label.setText(item.getName());
		return convertView;
	}

	class ViewHolder {
		public TextView label;
	}
}
