/*
 * Fragment that shows one StatusInfo record as a limits list: newInstance stores the listener and
 * record in its arguments, onCreate reads them back, and createDataSource, getListener and
 * createScreen hand them and a new AldaToListScreen to the base list fragment.
 */
package app.aldato;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.StatusInfo;

public class AldaToListFragment extends BaseListFragment {

    private AldaToListener listener;
    private StatusInfo listData;

    public static AldaToListFragment newInstance(AldaToListener listener, StatusInfo listData) {
        AldaToListFragment fragment = new AldaToListFragment();

        Bundle bundle = new Bundle();
        // Stored as Serializable arguments so they are restored when the framework recreates the
        // fragment; these keys must match the ones read in onCreate.
        bundle.putSerializable("aldaToDetailsOperationListener", listener);
        bundle.putSerializable("aldaToListData", listData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are read back only here, so createDataSource and getListener see null if
        // called before onCreate.
        listener = (AldaToListener) getArguments().getSerializable("aldaToDetailsOperationListener");
        listData = (StatusInfo) getArguments().getSerializable("aldaToListData");    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loan_payment_limit_list;
    }

    @Override
    public int getContainerId() {
        return R.id.loan_payment_limit_list_container;
    }

    @Override
    public BaseListListener getListener() {
        return listener;
    }

    @Override
    public ListDataSource createDataSource() {
        return new AldaToDataSource(getActivity(), listData);
    }

    @Override
    public BaseListScreen createScreen() {
        return new AldaToListScreen();
    }
}
