package standingordermanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;
import com.valvirix.mobilebank.ui.standingorder.StandingOrderActivity;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.standingorder.StandingOrderEditListener;
import app.util.AmountFormatter;
import app.util.AppState;

/**
 * The standing orders the bank returned, one row each (title, destination, amount, period) with
 * an edit and a delete button that hand the order to the host.
 */
public class StandingOrderListFragment extends BaseFragment {

    public static StandingOrderListFragment newInstance() {
        StandingOrderListFragment fragment = new StandingOrderListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_standing_order_list, container, false);
        LinearLayout listRoot = (LinearLayout) rootView.findViewById(R.id.standing_order_list_root);
        final StandingOrderEditListener listener = (StandingOrderEditListener) getActivity();
        List<StandingOrder> standingOrders = AppState.getAccountController().getStandingOrders();
        boolean empty = standingOrders == null || standingOrders.isEmpty();
        // The host goes back to the dashboard when there is nothing to show.
        getActivity().getIntent().putExtra("emptyList", empty);
        rootView.findViewById(R.id.standing_order_list_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.standing_order_list_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), StandingOrderActivity.class));
            }
        });
        if (empty) {
            return rootView;
        }
        for (final StandingOrder standingOrder : standingOrders) {
            View row = inflater.inflate(R.layout.list_item_standing_order, listRoot, false);
            ((TextView) row.findViewById(R.id.standing_order_item_title)).setText(standingOrder.getTitle());
            ((TextView) row.findViewById(R.id.standing_order_item_destination)).setText(standingOrder.getDestAccountNo());
            ((TextView) row.findViewById(R.id.standing_order_item_amount)).setText(AmountFormatter.format(standingOrder.getAmount()));
            ((TextView) row.findViewById(R.id.standing_order_item_period)).setText(
                    getString(R.string.standing_order_item_period, AmountFormatter.formatDate(standingOrder.getFromDate()), AmountFormatter.formatDate(standingOrder.getToDate())));
            row.findViewById(R.id.standing_order_item_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStandingOrderEdited(standingOrder);
                }
            });
            row.findViewById(R.id.standing_order_item_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStandingOrderDeleted(standingOrder);
                }
            });
            listRoot.addView(row);
        }
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_standing_order_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
