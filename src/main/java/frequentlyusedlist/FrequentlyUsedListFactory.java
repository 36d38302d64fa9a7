package frequentlyusedlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;

import java.util.List;

import app.model.Payment;
import app.util.AppState;

/**
 * The saved frequently used items, one row each (name, number, type). A tap on a row edits the
 * item; in delete mode each row shows a delete button instead.
 */
public class FrequentlyUsedListFactory extends Fragment {

    public static FrequentlyUsedListFactory create(FrequentlyUsedCallbacks callbacks, boolean deleteMode) {
        FrequentlyUsedListFactory fragment = new FrequentlyUsedListFactory();
        Bundle args = new Bundle();
        args.putSerializable("frequentlyUsedCallbacks", callbacks);
        args.putBoolean("deleteMode", deleteMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_frequently_used_items, container, false);
        final FrequentlyUsedCallbacks callbacks = (FrequentlyUsedCallbacks) getArguments().getSerializable("frequentlyUsedCallbacks");
        boolean deleteMode = getArguments().getBoolean("deleteMode");
        List<Payment> items = AppState.getAccountController().getFrequentItems();
        if (items == null) {
            return rootView;
        }
        for (final Payment item : items) {
            View row = inflater.inflate(R.layout.list_item_frequently_used, rootView, false);
            ((TextView) row.findViewById(R.id.frequently_used_item_name)).setText(item.getCurrencyCode());
            ((TextView) row.findViewById(R.id.frequently_used_item_number)).setText(item.getMemo());
            ((TextView) row.findViewById(R.id.frequently_used_item_type)).setText(item.getType() == null ? ""
                    : getString(item.getType().getName()));
            View deleteButton = row.findViewById(R.id.frequently_used_item_delete);
            if (deleteMode) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callbacks.onRemoveFrequentlyUsed(item.getReference());
                    }
                });
            } else {
                deleteButton.setVisibility(View.GONE);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callbacks.onUpdateFrequentlyUsed(item.getReference(), item.getCurrencyCode(), item.getMemo(),
                                item.getType());
                    }
                });
            }
            rootView.addView(row);
        }
        return rootView;
    }
}
