package totalbalance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirix.bminew.R;

import java.util.List;

import app.model.Account;
import app.ui.base.BaseFragment;
import app.util.AppState;

/**
 * Asks the bank for the total balance of all the customer's accounts.
 */
public class AccountTotalBalanceFragment extends BaseFragment {

    public static AccountTotalBalanceFragment newInstance() {
        return new AccountTotalBalanceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_total_balance, container, false);
        final List<Account> accounts = AppState.getAccountController().getCustomer().getAccounts();
        ((TextView) rootView.findViewById(R.id.total_balance_account_count))
                .setText(getString(R.string.total_balance_account_count, accounts.size()));
        rootView.findViewById(R.id.total_balance_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.getConnectionMode().getTotalAccountBalance(getActivity(), accounts);
            }
        });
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
