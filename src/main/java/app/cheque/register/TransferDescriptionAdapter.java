package app.cheque.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;

import java.util.ArrayList;
import java.util.List;

public class TransferDescriptionAdapter extends BaseAdapter {
	
    private final List<TransferDescriptionResponse> items;

    private final LayoutInflater inflater;

    /**
     * Constructor
     */
    public TransferDescriptionAdapter(final Context p_context,
            final List<TransferDescriptionResponse> p_items) {
        super();
        // The adapter keeps its own list, so later changes to the caller's list do not change what
        // the spinner shows.
        items = new ArrayList<TransferDescriptionResponse>();
        setItems(p_items);
        inflater = LayoutInflater.from(p_context);
    }

    @Override
    public TransferDescriptionResponse getItem(final int p_position) {
        return items.get(p_position);
    }

    /**
     * this method is used to fill items of adapter. The current items are
     * replaced by the given ones.
     * 
     * @param p_items
     *            items to set
     */
    @SuppressWarnings("rawtypes")
    public void setItems(final List p_items) {
        items.clear();
        if (p_items != null) {
            items.addAll(p_items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(final int p_position) {
        // Every row reports id 0, so nothing may tell rows apart by item id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder = null;

        // transfer description shown in this row
        final TransferDescriptionResponse description = getItem(position);

        // A recycled row already holds its ViewHolder in the tag; only a newly inflated row needs
        // its holder built.
        if (convertView != null) {
            // retrieve a hold on view holder from convert view tag
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else {
            // Convert view is null so it has to be inflated, also since it is a
            // new convert view, view holder has to be initialized and its
            // fields has to be referred to widgets of convert view newly
            // inflated
            convertView = inflater.inflate(R.layout.layout_simple_spinner_dropdown_item, parent,
                    false);

            // make a new view holder instance
            viewHolder = new ViewHolder();

            // relevant views of view holder referred to widgets of convert view
            viewHolder.textView = (TextView) convertView.findViewById(android.R.id.text1);

            // set convert view tag to view holder (so that we won't have to
            // check again to make sure view holder is properly initialized)
            convertView.setTag(viewHolder);
        }

        // set text of view holder based on transfer description
        viewHolder.textView.setText(description.getTitle());

        return convertView;
    }

    /**
     * ViewHolder for recycling mechanism and better performance of list
     */
    class ViewHolder {
        public TextView textView;
    }
}
