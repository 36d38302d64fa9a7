/*
 * Feeds a list of cheque discard reasons to a list or spinner widget. Each reason is shown by its
 * label in a reused dropdown-item row.
 */
package app.cheque.inquiry;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.ChequeDiscardReasonParams;

import java.util.List;

public class ChequeDiscardReasonAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Holds the caller's list itself, and both the count and the items are read from it on every
     * call.
     */
    private List<ChequeDiscardReasonParams> reasons;

    public ChequeDiscardReasonAdapter(Activity activity, List<ChequeDiscardReasonParams> reasonParamsList) {
        this.reasons = reasonParamsList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public ChequeDiscardReasonParams getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell reasons apart. Use the position or getItem
        // instead.
        return 0;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChequeDiscardReasonParams item = getItem(position);
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
        // a new row is inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.layout_simple_spinner_dropdown_item, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        }

        // Set on every call, because a recycled row still shows the label it displayed last.
        holder.label.setText(item.getLabel());

        return convertView;
    }

    class ViewHolder {
        public TextView label;

    }
}
