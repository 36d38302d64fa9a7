/*
 * A child list fragment that displays limit rows. newInstance stores the limits and the account
 * number, and onCreate reads them back together with a listener. createDataSource turns them into
 * StandingOrderLimitSectionList, and createScreen supplies StandingOrderLimitListConfig.
 */
package app.standingorder2;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.PageState;

public class StandingOrderLimitListFragment extends BaseListFragment {

    private StandingOrderLimitListener listener;
    private String accountNo;
    private List<PageState> limits;

    public StandingOrderLimitListFragment() {
        // Required empty public constructor
    }

    public static StandingOrderLimitListFragment newInstance(String accountNo, List<PageState> limits) {
        StandingOrderLimitListFragment fragment = new StandingOrderLimitListFragment();
        Bundle args = new Bundle();
        // The cast needs a Serializable list implementation, such as the ArrayList the host
        // passes; otherwise it throws ClassCastException.
        args.putSerializable("StandingOrderLimitListData", (Serializable) limits);
        args.putString("StandingOrderAccountNo", accountNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = (StandingOrderLimitListener) getArguments().getSerializable("StandingOrderLimitDetailsOperationListener");
        limits = (List<PageState>) getArguments().getSerializable("StandingOrderLimitListData");
        accountNo = getArguments().getString("StandingOrderAccountNo");
    }

    @Override
    public int getContainerId() {
        return R.id.standing_order_limit_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_standing_order_limit_list;
    }

    @Override
    public ListDataSource createDataSource() {
        return new StandingOrderLimitSectionList(getActivity(), accountNo, limits);
    }

    @Override
    public BaseListScreen createScreen() {
        return new StandingOrderLimitListConfig();
    }

    @Override
    public BaseListListener getListener() {
        return listener;
    }

}
