/*
 * Fragment for the transfer permission list. It is built like the account settings fragment, but
 * the flag is true in both createDataSource and createScreen. As a result, rows lose their number
 * subtitle and use the MobileTransferPermissionAdapter. It stores the listener and summary under
 * the same Bundle keys as that fragment and reads them back in onCreate.
 */
package app.accountsettings;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.AccountSummary;

public class MobileTransferPermissionFragment extends BaseListFragment {

    private AccountSettingListener operationListener;
    private AccountSummary accountSummary;

    /**
     * This is the only place arguments are supplied. onCreate dereferences getArguments(), so a
     * fragment made with the plain constructor fails there.
     */
    public static MobileTransferPermissionFragment newInstance(AccountSettingListener operationListener,
                                                               AccountSummary accountSummary) {

        MobileTransferPermissionFragment fragment = new MobileTransferPermissionFragment();

        Bundle args = new Bundle();
        // Both values go through putSerializable, so their types must be Serializable.
        args.putSerializable("AccSettingListDetailsOperationListener", operationListener);
        args.putSerializable("AccSettingListUserInfo", accountSummary);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        operationListener = (AccountSettingListener) getArguments().
                getSerializable("AccSettingListDetailsOperationListener");
        accountSummary = (AccountSummary) getArguments().
                getSerializable("AccSettingListUserInfo");
    }

    @Override
    public int getContainerId() {
        // The container and layout resources belong to this screen, while the list logic is shared
        // with the account settings fragment.
        return R.id.acc_mobile_permit_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mobile_transfer_permission;
    }

    @Override
    public BaseListListener getListener() {
        return operationListener;
    }

    @Override
    public ListDataSource createDataSource() {
        return new AccountSettingDataSource(getActivity(), accountSummary, true);
    }

    @Override
    public BaseListScreen createScreen() {
        AccountSettingListView accountSettingListView = new AccountSettingListView();
        accountSettingListView.mobileTransferPermission = true;
        return accountSettingListView;
    }


}
