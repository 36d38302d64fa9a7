/*
 * Fragment that shows the account settings list. newInstance stores the listener and the summary
 * in the argument Bundle, onCreate reads them back, and the base fragment then asks for a data
 * source and a screen built from them. Both factory methods use false for the transfer-permission
 * flag, which keeps the number subtitle and selects the AccountSettingAdapter.
 */
package app.accountsettings;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.AccountSummary;

public class AccountSettingListFragment extends BaseListFragment {

    private AccountSettingListener operationListener;
    private AccountSummary accountSummary;

    /**
     * Create the fragment through this method. onCreate reads the arguments unconditionally, and
     * getArguments() returns null on a fragment that never had them set.
     */
    public static AccountSettingListFragment newInstance(AccountSettingListener operationListener,
                                                         AccountSummary accountSummary) {

        AccountSettingListFragment fragment = new AccountSettingListFragment();

        Bundle args = new Bundle();
        // putSerializable needs both values to be Serializable. These keys must match the ones
        // read in onCreate.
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
        return R.id.change_acc_setting_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_account_setting;
    }

    @Override
    public BaseListListener getListener() {
        return operationListener;
    }

    @Override
    public ListDataSource createDataSource() {
        return new AccountSettingDataSource(getActivity(), accountSummary, false);
    }

    @Override
    public BaseListScreen createScreen() {
        AccountSettingListView accountSettingListView = new AccountSettingListView();
        // This stays false to match createDataSource. The flag chooses both the adapter and the
        // screen tag.
        accountSettingListView.mobileTransferPermission = false;
        return accountSettingListView;
    }


}
