/*
 * Hosts the card settings list on top of BaseListFragment, supplying its layout, container,
 * listener, data source and screen through overridden hooks. The listener and the account store
 * travel in the argument bundle. The fragment therefore needs to be built with newInstance. Both
 * values are read back in onCreate, before the data source is created from them.
 */
package app.cardsetting.list;

import android.app.Activity;
import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.AccountStore;

public class CardSettingListFragment extends BaseListFragment {
    private CardSettingDetailsOperationListener cardSettingListener;
    private AccountStore userInfo;

    /**
     * return an instance of CardSettingListFragment
     *
     * @param cardSettingListener link to listener for card setting
     * @return instance of CardSettingListFragment
     */
    public static CardSettingListFragment newInstance(CardSettingDetailsOperationListener cardSettingListener, AccountStore userInfo) {
        Bundle args = new Bundle();
        // Both values must be Serializable to go in the bundle, and these keys must match the ones
        // read in onCreate.
        args.putSerializable("CardSettingListDetailsOperationListener", cardSettingListener);
        args.putSerializable("CardSettingListUserInfo", userInfo);

        CardSettingListFragment fragment = new CardSettingListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null for a fragment not made by newInstance, and the next lines
        // would then fail.
        Bundle arg = getArguments();
        cardSettingListener = (CardSettingDetailsOperationListener) arg.getSerializable("CardSettingListDetailsOperationListener");
        userInfo = (AccountStore) arg.getSerializable("CardSettingListUserInfo");
    }

    @Override
    public int getContainerId() {
        return R.id.change_card_setting_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_card_setting;
    }

    @Override
    public BaseListListener getListener() {
        return cardSettingListener;
    }

    @Override
    public ListDataSource createDataSource() {
        final Activity activity = getActivity();
        // Uses the userInfo read in onCreate; if called earlier it passes null, and the data
        // constructor fails on getAccounts.
        return new CardSettingListData(activity, userInfo);

    }

    public BaseListScreen createScreen() {
        return new CardSettingListView();
    }
}
