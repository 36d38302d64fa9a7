/*
 * Backs a spinner of ChequeReportType values, showing each type's name in one text row and reusing
 * rows through a ViewHolder kept in the row's tag.
 */
package ui.cydanex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChequeReportType;

import java.util.List;

public class ChequeTypeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<ChequeReportType> items;

    public ChequeTypeAdapter(Activity a, List<ChequeReportType> items) {
        this.items = items;
        inflater = LayoutInflater.from(a);
    }

    public ChequeReportType getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    /**
     * getDropDownView is not overridden, so BaseAdapter uses this same row for the open drop-down
     * list too.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChequeReportType item = getItem(position);
        final ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the TextView lookup runs
        // only when a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.layout_simple_spinner_dropdown_item, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        }
        holder.label.setText(item.getName());
        return convertView;
    }

    class ViewHolder {
        public TextView label;
    }
}
