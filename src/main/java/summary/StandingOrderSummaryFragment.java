package summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

import app.util.AmountFormatter;

/**
 * Step one of a new standing order at a glance, above step two: its title, source and
 * destination accounts and amount, read from the order the activity was started with.
 */
public class StandingOrderSummaryFragment extends Fragment {

    public static StandingOrderSummaryFragment newInstance() {
        StandingOrderSummaryFragment fragment = new StandingOrderSummaryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standing_order_summary, container, false);
        StandingOrder standingOrder = (StandingOrder) getActivity().getIntent().getSerializableExtra("standingOrderObj");
        if (standingOrder != null) {
            ((TextView) view.findViewById(R.id.standing_order_summary_title)).setText(standingOrder.getTitle());
            ((TextView) view.findViewById(R.id.standing_order_summary_source)).setText(standingOrder.getSrcAccountNo());
            ((TextView) view.findViewById(R.id.standing_order_summary_destination)).setText(standingOrder.getDestAccountNo());
            ((TextView) view.findViewById(R.id.standing_order_summary_amount)).setText(AmountFormatter.format(standingOrder.getAmount()));
        }
        return view;
    }
}
