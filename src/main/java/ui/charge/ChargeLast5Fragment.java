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
import e.a_2;
import e.d_2;

import java.io.Serializable;
import java.util.List;

/**
 * A fragment containing logic to list charge reports.
 */

public class ChargeLast5Fragment extends BaseFragment {

    /**
     * This field is static, so the title resource read from the arguments is shared by every
     * instance and stays set until another instance overwrites it.
     */
    private static int chargeTitleRes = R.string.charge_last5_list;
    private List<ChargeLogResponse> chargeLogs;

    public static ChargeLast5Fragment createInstance(List<ChargeLogResponse> chargeLogs, int id) {
        ChargeLast5Fragment fragment = new ChargeLast5Fragment();
        Bundle args = new Bundle();
        args.putSerializable("chargeLogListData", (Serializable) chargeLogs);
        args.putInt("chargeFragmentTitle", id);
        fragment.U2(args);
        return fragment;
    }

    @Override
    public View O1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_last5_list, container, false);
        LinearLayout last5ListRoot = (LinearLayout) view.findViewById(R.id.charge_last5_list_root);
        chargeLogs = (List<ChargeLogResponse>) B0().getSerializable("chargeLogListData");
        // The title is read here so that f2 and getAppTitleRes show the title the caller passed
        // in.
        chargeTitleRes = B0().getInt("chargeFragmentTitle");

        last5ListRoot.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // The host activity must be either ChargeLast5Activity or ChargeReportByDateActivity; any
        // other host fails the cast.
        L0().m().c(R.id.charge_last5_list_root, ChargeListFragment
                .createInstance(w0() instanceof ChargeLast5Activity ? (ChargeLast5Activity) w0() : (ChargeReportByDateActivity) w0(), chargeLogs), "fragmentLast5ListView").i();

        return view;
    }

    @Override
    public void f2() {
        super.f2();
        // The host activity must be a d_2. The title is set only when it returns a non-null action
        // bar holder.
        a_2 actionBarHolder = ((d_2) w0()).F0();
        if (actionBarHolder != null) {
            actionBarHolder.C(chargeTitleRes);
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
