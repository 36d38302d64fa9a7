/*
 * Feeds a list of standing-order payment frequency types to a dropdown and shows each type's name
 * in a simple dropdown row. getView reuses recycled rows through a ViewHolder kept in the view
 * tag, so the text view lookup runs only when a row is first inflated.
 */
package app.standingorder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.StandingOrderPayFreqType;

import java.util.List;

public class FrequencyAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<StandingOrderPayFreqType> items;

    public FrequencyAdapter(Activity activity, List<StandingOrderPayFreqType> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public StandingOrderPayFreqType getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell items apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StandingOrderPayFreqType item = getItem(position);
		ViewHolder holder;
		if (convertView != null) {
			// Rows built by this adapter get their holder in the else branch below, so a recycled
			// row already has one in its tag.
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.layout_simple_spinner_dropdown_item, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		}
		holder.textView.setText(item.getName());
		return convertView;
	}
	
	class ViewHolder {
	    public TextView textView;
	}

}
