/*
 * Spinner adapter that shows a list of FenteRaIdType values by their names, one simple dropdown
 * row per item, reusing rows through a ViewHolder kept in each row's tag.
 */
package app.cheque.register;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FenteRaIdType;

import java.util.List;

public class EnumSpinnerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held by reference exactly as passed in, not copied.
     */
    private List<FenteRaIdType> items;

    public EnumSpinnerAdapter(Activity activity, List<FenteRaIdType> items) {
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }


    @Override
    public FenteRaIdType getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so positions, not ids, tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FenteRaIdType receiverType = (FenteRaIdType) getItem(position);
        // A recycled row already carries its holder in its tag, so only new rows are inflated and
        // looked up.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.layout_simple_spinner_dropdown_item, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        }
        // The label is rewritten on every call, so a reused row never shows an older item's name.
        holder.label.setText(receiverType.getName());
        return convertView;
    }

    class ViewHolder {
        public TextView label;
    }
}
