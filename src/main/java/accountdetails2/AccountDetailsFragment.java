/*
 * Builds the account list screen as a BaseListFragment by supplying its layout, its container, a
 * per-account data source, a screen config and the operation listener. The listener travels
 * through the fragment arguments as a Serializable and is read back in onCreate. It is then handed
 * to the base class through getListener, so the adapter can route button clicks to it.
 */
package accountdetails2;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

public class AccountDetailsFragment extends BaseListFragment {

    private AccountDetailsOperationListener listener;

    public static AccountDetailsFragment newInstance(AccountDetailsOperationListener listener) {
        AccountDetailsFragment reportFragment = new AccountDetailsFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreate, so renaming one breaks the other.
        bundle.putSerializable("AccDetailsOperationListener", listener);
        reportFragment.setArguments(bundle);
        return reportFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listener = (AccountDetailsOperationListener) getArguments().getSerializable("AccDetailsOperationListener");
    }

    @Override
    public int getContainerId() {
        return R.id.account_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_list;
    }

    @Override
    public BaseListListener getListener() {
        return listener;
    }

    @Override
    public ListDataSource createDataSource() {
        return new AccountSectionProvider(getActivity());
    }

    @Override
    public BaseListScreen createScreen() {
        return new AccountListConfig();
    }
}
