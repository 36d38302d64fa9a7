package totalbalance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import app.model.AccountGroup;
import app.ui.base.BaseFragment;
import app.util.AccountNumberUtils;

/**
 * The total balance the bank returned, one row per currency.
 */
public class AccountTotalBalanceReceiptFragment extends BaseFragment {

    private List<AccountGroup> groups;

    public static AccountTotalBalanceReceiptFragment newInstance(List<AccountGroup> accounts) {
        AccountTotalBalanceReceiptFragment fragment = new AccountTotalBalanceReceiptFragment();
        Bundle args = new Bundle();
        args.putSerializable("accountGroups", (Serializable) accounts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groups = (List<AccountGroup>) getArguments().getSerializable("accountGroups");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_total_balance_receipt, container, false);
        LinearLayout list = (LinearLayout) rootView.findViewById(R.id.total_balance_list);
        for (AccountGroup group : groups) {
            TextView row = new TextView(getActivity());
            // The group's label carries the effective total balance of that currency.
            row.setText(getString(R.string.total_balance_row, getString(group.getCurrency().getName()),
                    AccountNumberUtils.formatAmountWithoutSign(getActivity(), group.getLabel(), true, false),
                    group.getAccounts().size()));
            list.addView(row);
        }
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_total_account_balance;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
