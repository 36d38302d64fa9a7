package app.ui.chargelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.OperatorType;
import com.valvirix.mobilebank.rest.model.response.ChargeLogResponse;

import java.io.Serializable;
import java.util.List;

import app.util.AmountFormatter;
import chargelog.ChargeListView;

/**
 * The charges of a charge report, one row each: date and time, operator, amount, charge PIN and
 * serial number.
 */
public class ChargeListFragment extends Fragment {

    public static ChargeListFragment createInstance(ChargeListView listView, List<ChargeLogResponse> chargeLogs) {
        ChargeListFragment fragment = new ChargeListFragment();
        Bundle args = new Bundle();
        args.putSerializable("chargeListView", listView);
        args.putSerializable("chargeLogListData", (Serializable) chargeLogs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_charge_list, container, false);
        List<ChargeLogResponse> chargeLogs = (List<ChargeLogResponse>) getArguments().getSerializable("chargeLogListData");
        if (chargeLogs == null) {
            return rootView;
        }
        for (ChargeLogResponse chargeLog : chargeLogs) {
            View row = inflater.inflate(R.layout.list_item_charge_log, rootView, false);
            ((TextView) row.findViewById(R.id.charge_log_date)).setText(chargeLog.getLogDate() + " " + chargeLog.getLogTime());
            String operatorCode = chargeLog.getOperatorCode();
            ((TextView) row.findViewById(R.id.charge_log_operator)).setText(operatorCode == null ? ""
                    : getString(OperatorType.getOperatorTypeByCode(operatorCode).getLabel()));
            ((TextView) row.findViewById(R.id.charge_log_amount)).setText(chargeLog.getChargeAmount() == null ? ""
                    : AmountFormatter.format(String.valueOf(chargeLog.getChargeAmount())) + " " + getString(R.string.rial));
            ((TextView) row.findViewById(R.id.charge_log_pin)).setText(chargeLog.getChargePin());
            ((TextView) row.findViewById(R.id.charge_log_serial)).setText(chargeLog.getChargeSerialNo());
            rootView.addView(row);
        }
        return rootView;
    }
}
