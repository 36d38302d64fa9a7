/*
 * Adapts a list of strings to a spinner. It inflates one dropdown row layout per row and reuses
 * recycled rows through a ViewHolder kept in each view's tag.
 */
package app.cheque.inquiry;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;

import java.util.List;

public class StringSpinnerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private List<String> items;

    public StringSpinnerAdapter(Activity context,
                                List<String> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String author = getItem(position);

        // A recycled view already carries its holder in the tag, which was set when that view was
        // inflated below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.layout_simple_spinner_dropdown_item, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        }

        holder.text.setText(author);

        return convertView;
    }


    /**
     * Caches the row's text view so recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView text;
    }
}
