/*
 * Shows a two-entry list of charge purchase types and opens ChargePurchaseActivity for the chosen
 * one. The list is built fresh in onCreateView. The tapped row's position goes to the activity as
 * a string extra, so the order of the items in buildTypeItems decides which type the activity
 * receives.
 */
package app.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.setting.SettingAdapter;
import app.setting.SettingItem;
import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.charge.ChargePurchaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChargePurchaseTypeFragment extends BaseFragment {

    /**
     * The order is significant: position 0 (the top-up entry) and position 1 (the PIN entry)
     * become the "chargePurchaseType" extra. Reordering or inserting items changes what the
     * activity receives.
     */
    private List<SettingItem> buildTypeItems() {
        final List<SettingItem> items = new ArrayList<>();
        items.add(new SettingItem(R.drawable.icon_menu_charge, R.string.charge_purchase_use_top_up_charge, null, "chargePurchaseTopup"));
        items.add(new SettingItem(R.drawable.icon_menu_charge, R.string.pin_Charge, null, "chargePurchsePincharge"));
        return items;
    }

    public static ChargePurchaseTypeFragment newInstance() {
        // Sets an empty Bundle, so getArguments() is non-null even though nothing is stored.
        final ChargePurchaseTypeFragment fragment = new ChargePurchaseTypeFragment();

        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    private void setupTypeList(View v) {
        final ListView typesView = (ListView) v.findViewById(R.id.charge_purchase_type_list);
        typesView.setAdapter(new SettingAdapter(buildTypeItems(), getActivity()));
        typesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent intent = new Intent(getActivity(), ChargePurchaseActivity.class);
                // The position is sent as text, for example the second row gives "1".
                intent.putExtra("chargePurchaseType", String.valueOf(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_purchase_type, container, false);
        setupTypeList(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host to AppCompatActivity, so it must be one. The title is set on every resume
        // because another screen may have changed it while this one was hidden.
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.charge_type);
        }
    }

    @Override
    public int getAppTitleRes() {
        return R.string.charge_type;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
