/*
 * Hosts the standing-order limit list. It reads a serialized limit response and an account number
 * from its arguments and converts the response into a single PageState. It then adds a
 * StandingOrderLimitListFragment into the root container as a child fragment, and shows its own
 * title.
 */
package app.standingorder2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.StandingOrderLimitRespParams;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.model.PageState;

public class StandingOrderLimitFragment extends BaseFragment {
    private String accountNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.fragment_standing_order_limit_list, container, false);
        LinearLayout root = (LinearLayout) containerView.findViewById(R.id.standing_order_limit_list_root);

        List<PageState> pageStateList = new ArrayList<>();

        // getArguments must be non-null. Without the response, no child is added and the empty
        // layout is returned.
        if (getArguments().getSerializable("standing_order_list") != null) {
            final StandingOrderLimitRespParams listItem = (StandingOrderLimitRespParams) getArguments()
                    .getSerializable("standing_order_list");

            PageState pageState = listItem.toModel();

            pageStateList.add(pageState);
            // An absent account number becomes an empty string.
            accountNumber = getArguments().getString("standing_order_accountNO", "");

            root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            StandingOrderLimitListFragment fragment = StandingOrderLimitListFragment.newInstance(
                    accountNumber,
                    pageStateList);

            // The tag matches StandingOrderLimitListConfig.getScreenTag. The check stops a second
            // list being added when the view is recreated while the child manager still holds the
            // first.
            if (getChildFragmentManager().findFragmentByTag("standing_order_limit_list_view") == null) {
                getChildFragmentManager().beginTransaction().add(R.id.standing_order_limit_list_root, fragment, "standing_order_limit_list_view").commit();
            }
        }

        return containerView;

    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_standing_order_limit;
    }

    /**
     * Argument keys must match those read in onCreateView.
     */
    public static StandingOrderLimitFragment newInstance(String accountNO, StandingOrderLimitRespParams standingOrderLimitRespParams) {
        StandingOrderLimitFragment fragment = new StandingOrderLimitFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("standing_order_list", standingOrderLimitRespParams);
        bundle.putString("standing_order_accountNO", accountNO);
        fragment.setArguments(bundle);
        return fragment;
    }
}
