/*
 * Hosts the account list. newInstance packs the operation listener and the visible accounts into
 * the fragment arguments, and onCreate reads them back. The base fragment's factory hooks then
 * build an AccountListData from those accounts and an AccountListView screen.
 */
package accountdetails;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.Account;

public class AccountListFragment extends BaseListFragment {

    private AccountOperationListener operationListener;
    private List<Account> visibleAccounts;

    public static AccountListFragment newInstance(AccountOperationListener operationListener, List<Account> visibleAccounts) {
        AccountListFragment fragment = new AccountListFragment();
        Bundle args = new Bundle();
        args.putSerializable("dashboardAccountDetailsOperationListener", operationListener);
        // The cast needs a Serializable list implementation; a list that is not Serializable
        // throws ClassCastException here.
        args.putSerializable("dashboardVisibleAccountList", (Serializable) visibleAccounts);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Both values are read from the arguments bundle, so they are restored when the system
        // recreates the fragment.
        operationListener = (AccountOperationListener) getArguments().getSerializable("dashboardAccountDetailsOperationListener");
        visibleAccounts = (List<Account>) getArguments().getSerializable("dashboardVisibleAccountList");
    }

    @Override
    public int getContainerId() {
        return R.id.dashboard_account_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dashboard_account_list;
    }

    @Override
    public BaseListListener getListener() {
        return operationListener;
    }

    @Override
    public ListDataSource createDataSource() {
        // Reads visibleAccounts, which onCreate sets, so this must not be called before onCreate.
        return new AccountListData(getActivity(), visibleAccounts);
    }

    @Override
    public BaseListScreen createScreen() {
        return new AccountListView();
    }
}
