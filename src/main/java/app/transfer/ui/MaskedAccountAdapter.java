/*
 * Spinner adapter that holds its own copy of account number strings, inflates a simple dropdown
 * row for each position and reuses rows through a ViewHolder kept in the view tag. In getView
 * every entry after the first is masked, and so is the first entry when it is the only one; the
 * current app language decides which side the asterisks go on.
 */
package app.transfer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Language;

import app.util.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link BaseAdapter} that shows account numbers in masked form; the first
 * entry is shown as is unless it is the only one.
 */
public class MaskedAccountAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter: setItems empties this list and copies the given entries in, so later
	 * changes to the caller's list are not seen here.
	 */
	private List<String> items = new ArrayList<String>();
	private LayoutInflater inflater;

	public MaskedAccountAdapter(Context context, List<String> objects) {
		super();
		setItems(objects);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	/**
	 * A null list leaves the adapter empty. This method does not call notifyDataSetChanged.
	 */
	public void setItems(List newItems) {
		this.items.clear();
		if (newItems != null) {
			this.items.addAll(newItems);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = getItem(position);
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
		// Example with three entries: positions 1 and 2 are masked and position 0 is shown as is.
		// With a single entry, position 0 is masked.
		if ((getCount() > 0 && position > 0)
				|| (getCount() == 1 && position == 0)) {
			// Keeps the characters from index 9 onward and adds twelve asterisks, after them by
			// default and before them for English. An entry shorter than nine characters makes
			// substring throw.
			String masked = item.substring(9, item.length()) + "************";
			if (AppState.getLanguage().equals(Language.EN)) {
				item = "************" + item.substring(9, item.length());
			} else {
				item = masked;
			}
		}
		holder.label.setText(item);
		return convertView;
	}

	class ViewHolder {
		public TextView label;
	}
}
