/*
 * Adapts a list of TokenType values to a spinner, showing each item's name in a dropdown row that
 * is reused through a view holder. setItems swaps the whole list and asks the attached views to
 * redraw.
 */
package app.transfer.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.TokenType;

import java.util.ArrayList;

public class SpinnerItemAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied; must be non-null, since getCount calls size on it.
     */
    private ArrayList<TokenType> items;

    public SpinnerItemAdapter(final Activity activity, final ArrayList<TokenType> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);

    }

    public void setItems(ArrayList<TokenType> items) {
        this.items = items;
        // Makes attached views re-query the count and rows after the swap.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final TokenType item = (TokenType) this.getItem(position);
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; its holder is stored as the
        // tag so later calls skip findViewById.
        if (convertView == null) {
            final View currentView = this.inflater
                    .inflate(R.layout.layout_simple_spinner_dropdown_item, parent, false);

            holder = new ViewHolder();

            holder.textView = currentView.findViewById(android.R.id.text1);
            currentView.setTag(holder);
            holder.textView.setText(item.getName());

            return currentView;
        } else {
            // Recycled rows must have been created by this adapter, since the tag is cast to
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
            holder.textView.setText(item.getName());

            return convertView;
        }

    }

    class ViewHolder {

        public TextView textView;

    }


}
