/*
 * Shows a list of charge log entries passed in through its arguments, under a title chosen by the
 * caller. onCreateView reads the list and the title resource, sizes the root layout and places a
 * ChargeListFragment inside it. onResume then sets the action bar title from the stored resource.
 */
package ui.charge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.ChargeLogResponse;
import com.valvirix.mobilebank.ui.chargeLogReport.ChargeLast5Activity;
import com.valvirix.mobilebank.ui.chargeLogReport.ChargeReportByDateActivity;

import app.ui.base.BaseFragment;
import app.ui.chargelist.ChargeListFragment;

import java.io.Serializable;
import java.util.List;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A fragment containing logic to list charge reports.
 */

public class ChargeLast5Fragment extends BaseFragment {

    /**
     * Static, so every instance shares one value; it holds the list default until an onCreateView
     * stores the caller's title.
     */
    private static int chargeTitleRes = R.string.charge_last5_list;
    private List<ChargeLogResponse> chargeLogs;

    public static ChargeLast5Fragment createInstance(List<ChargeLogResponse> chargeLogs, int id) {
        ChargeLast5Fragment fragment = new ChargeLast5Fragment();
        Bundle args = new Bundle();
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        args.putSerializable("chargeLogListData", (Serializable) chargeLogs);
        args.putInt("chargeFragmentTitle", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_last5_list, container, false);
        LinearLayout last5ListRoot = (LinearLayout) view.findViewById(R.id.charge_last5_list_root);
        chargeLogs = (List<ChargeLogResponse>) getArguments().getSerializable("chargeLogListData");
        // The title is read here so that onResume and getAppTitleRes show the title the caller passed
        // in.
        chargeTitleRes = getArguments().getInt("chargeFragmentTitle");

        // The root is sized to wrap its content in both dimensions.
        last5ListRoot.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // The host is passed through as ChargeLast5Activity when it is one and is otherwise cast
        // to ChargeReportByDateActivity, so only those two hosts work here. replace swaps in a
        // fresh list fragment each time the view is created.
        getFragmentManager().beginTransaction().replace(R.id.charge_last5_list_root, ChargeListFragment
                .createInstance(getActivity() instanceof ChargeLast5Activity ? (ChargeLast5Activity) getActivity() : (ChargeReportByDateActivity) getActivity(), chargeLogs), "fragmentLast5ListView").commit();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be an AppCompatActivity. The title is set only when it returns a non-null action
        // bar holder.
        ActionBar actionBarHolder = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBarHolder != null) {
            actionBarHolder.setTitle(chargeTitleRes);
        }
    }

    @Override
    public int getAppTitleRes() {
        return chargeTitleRes;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
