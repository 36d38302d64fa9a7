/*
 * Supplies transfer-description (babat) choices to a spinner-style list, with each row a single
 * text label from a TransferDescriptionResponse. The items are either built from BabatType values
 * and app state, or passed in by the caller. In both cases they are copied into the adapter's own
 * list.
 */
package app.transfer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.AppState;
import app.config.AppConfig;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.BabatType;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransferDescriptionAdapter extends BaseAdapter {

    /**
     * Only the one-argument constructor sets this. buildTransferDescriptions resolves names
     * through it, so it relies on that constructor.
     */
    Context context;
    private final LayoutInflater inflater;
    private final List<TransferDescriptionResponse> items;

    public TransferDescriptionAdapter(Context context) {
        // Set before setItems, because buildTransferDescriptions resolves string resources through
        // it.
        this.context = context;
        items = new ArrayList<>();
        setItems(buildTransferDescriptions());

        inflater = LayoutInflater.from(context);
    }

    public TransferDescriptionAdapter(Context context, List<TransferDescriptionResponse> items) {
        this.items = new ArrayList<>();
        setItems(items);

        inflater = LayoutInflater.from(context);
    }

    @Override
    public TransferDescriptionResponse getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setItems(List<TransferDescriptionResponse> items) {
        // The caller's list is copied, not kept; null leaves the adapter empty.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public List<TransferDescriptionResponse> buildTransferDescriptions(){
        List<TransferDescriptionResponse> items1 = new ArrayList<>();

        // Limited babat together with SMS mode gives a single GPAC entry. Otherwise the first row
        // has an empty code and the select_babat prompt, followed by every BabatType in
        // declaration order, so n types give n + 1 rows.
        if (AppConfig.isLimitedBabatEnabled() && AppState.isSmsMode()) {
            BabatType babatType = BabatType.GPAC;
            items1.add(new TransferDescriptionResponse(babatType.getCode(), context.getString(babatType.getName())));
        } else {
            items1.add(new TransferDescriptionResponse("", context.getString(R.string.select_babat)));
            for (BabatType babatType : Arrays.asList(BabatType.values())) {
                items1.add(new TransferDescriptionResponse(babatType.getCode(), context.getString(babatType.getName())));
            }
        }


        return items1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        TransferDescriptionResponse item = getItem(position);

        // Rows are inflated once and then reused, with the label cached in a ViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_simple_spinner_dropdown_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.label =
                    (TextView) convertView.findViewById(android.R.id.text1);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.label.setText(item.getTitle());

        return convertView;
    }

    class ViewHolder {
        public TextView label;

    }
}
