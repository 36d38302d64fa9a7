/*
 * Shows the assigned-cheque list screen. newInstance stores the listener and the records in the
 * fragment arguments, and onCreate reads them into instance fields. The base list fragment then
 * builds the data source, screen and listener from those fields, which each instance holds
 * separately.
 */
package app.cydanex;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.AccountDetails2;

/**
 * assigned cheque list fragment class
 *
 */

public class CydaNexListFragment extends BaseListFragment{

    private CydaNexOperationListener operationListener;
    private List<AccountDetails2> cheques;

    public static CydaNexListFragment newInstance(CydaNexOperationListener operationListener, List<AccountDetails2> cheques) {
        CydaNexListFragment fragment = new CydaNexListFragment();
        Bundle args = new Bundle();
        args.putSerializable("cydaNexDetailsOperationListener", operationListener);
        // The list is cast to Serializable, so its implementation must be serializable or this
        // throws ClassCastException.
        args.putSerializable("cydaNexList", (Serializable) cheques);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the value stored under this key is an CydaNexOperationListener.
        // A missing key yields null.
        operationListener = (CydaNexOperationListener) getArguments().getSerializable("cydaNexDetailsOperationListener");
        // A missing key leaves the list null, which CydaNexListData turns into an empty list.
        cheques = (List<AccountDetails2>) getArguments().getSerializable("cydaNexList");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assigned_cheque_list;
    }

    @Override
    public int getContainerId() {
        return R.id.assigned_cheque_report_list_container;
    }

    @Override
    public BaseListListener getListener() {
        return operationListener;
    }

    @Override
    public ListDataSource createDataSource() {
        // Uses the fields set in onCreate, so it must not run before onCreate.
        return new CydaNexListData(getActivity(), cheques);
    }

    @Override
    public BaseListScreen createScreen() {
        return new CydaNexListViewFactory();
    }

}
