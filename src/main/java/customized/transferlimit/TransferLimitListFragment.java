/*
 * Fragment that shows one account's transfer limits. newInstance stores the listener and the
 * AccountDetails3 in the arguments bundle, onCreate reads them back, and the overrides give the
 * base list fragment its layout, container, listener, data source and screen.
 */
package customized.transferlimit;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.AccountDetails3;

public class TransferLimitListFragment extends BaseListFragment {
    private LimitDetailsListener listener;
    private AccountDetails3 listData;

    /**
     * Both values are stored as Serializable arguments, which persist across fragment re-creation;
     * the keys must match the ones read in onCreate.
     */
    public static TransferLimitListFragment newInstance(LimitDetailsListener listener, AccountDetails3 listData) {
        TransferLimitListFragment accountDetailsFragment = new TransferLimitListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("customizedAccTranLimitDetailsOperationListener", listener);
        bundle.putSerializable("customizedAccTranLimitListData", listData);
        accountDetailsFragment.setArguments(bundle);
        return accountDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist only when the fragment was made through newInstance; the casts rely
        // on the same keys.
        listener = (LimitDetailsListener) getArguments().getSerializable("customizedAccTranLimitDetailsOperationListener");
        listData = (AccountDetails3) getArguments().getSerializable("customizedAccTranLimitListData");
    }

    @Override
    public int getContainerId() {
        return R.id.customized_account_limit_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customized_account_transfer_limit_list;
    }

    @Override
    public BaseListListener getListener() {
        return listener;
    }

    @Override
    public ListDataSource createDataSource() {
        // listData must already have been set by onCreate, because the data source reads the
        // branch code from it straight away.
        return new TransferLimitDataSource(getActivity(), listData);
    }

    @Override
    public BaseListScreen createScreen() {
        return new TransferLimitListView();
    }
}
