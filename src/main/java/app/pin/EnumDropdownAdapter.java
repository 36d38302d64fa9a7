/*
 * Backs a dropdown of AuthenticationType values. The adapter keeps its own copy of the list and
 * shows each item's getName in a row view that is reused through a ViewHolder.
 */
package app.pin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.AuthenticationType;

import java.util.ArrayList;
import java.util.List;

public class EnumDropdownAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * Copies are added to this list, so later changes to the caller's list are not seen here.
     */
    private List<AuthenticationType> items = new ArrayList<AuthenticationType>();

    public EnumDropdownAdapter(Context context, List<AuthenticationType> items) {
        replaceItems(items);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the list first, so passing null leaves the adapter empty.
     */
    public void replaceItems(List items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AuthenticationType getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every position reports the same id of 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final AuthenticationType item = getItem(i);
        final ViewHolder viewHolder;
        // A reused row already holds its ViewHolder in the tag set below, so findViewById runs
        // only when a row is first inflated.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.layout_simple_spinner_dropdown_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(viewHolder);
        }
        viewHolder.label.setText(item.getName());
        return view;
    }

    class ViewHolder {
        public TextView label;
    }
}
