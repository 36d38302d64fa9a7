/*
 * Hosts the loan list on BaseListFragment, filling its hooks with the loan layout, container,
 * listener, data source and screen. newInstance passes the listener through the argument bundle,
 * and onCreate reads it back. The fragment therefore needs to be made with newInstance.
 */
package app.loan.list;

import android.app.Activity;
import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

public class LoanListFragment extends BaseListFragment {
    private LoanDetailsOperationListener loanListener;

    /**
     * return an instance of LoanListFragment
     *
     * @param loanListener link to listener for click on loan number of loan list
     * @return instance of LoanListFragment
     */
    public static LoanListFragment newInstance(LoanDetailsOperationListener loanListener) {
        Bundle args = new Bundle();
        // The listener can go in the bundle because it is Serializable, and this key must match
        // the one read in onCreate.
        args.putSerializable("loanDetailsOperationListener", loanListener);

        LoanListFragment fragment = new LoanListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // getArguments is null if the fragment was not built by newInstance, and this line then
        // throws.
        loanListener = (LoanDetailsOperationListener) arg.getSerializable("loanDetailsOperationListener");
    }

    @Override
    public int getContainerId() {
        return R.id.loan_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loan_list;
    }

    @Override
    public BaseListListener getListener() {
        return loanListener;
    }

    @Override
    public ListDataSource createDataSource() {
        final Activity activity = getActivity();
        // The loan data is read from app state at this point, not from the arguments.
        return new LoanListData(activity);
    }

    @Override
    public BaseListScreen createScreen() {
        return new LoanListView();
    }

}
