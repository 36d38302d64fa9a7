/*
 * A list fragment that carries its listener and account statement as serialized arguments and
 * reads them back in onCreate. It gives the base list fragment its layout and container ids, the
 * listener, a DorbeLorItemsProvider built from the statement, and a DorbeLorAdapterFactory screen.
 */
package app.dorbelor;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.model.AccountStatement;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

public class DorbeLorListFragment extends BaseListFragment {

    private AccInvoiceDetailsOperationListener operationListener;
    private AccountStatement statementData;

    /**
     * The listener is stored with putSerializable, so the object passed in must be serializable.
     */
    public static DorbeLorListFragment newInstance(AccInvoiceDetailsOperationListener
                                         operationListener, AccountStatement accountStatement) {
        DorbeLorListFragment fragment = new DorbeLorListFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate.
        args.putSerializable("AccInvoiceDetailsOperationListener", operationListener);
        args.putSerializable("accountStatementData",accountStatement);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getListener and createDataSource return null until this has run.
        operationListener = (AccInvoiceDetailsOperationListener) getArguments()
                .getSerializable("AccInvoiceDetailsOperationListener");
        statementData = (AccountStatement) getArguments()
                .getSerializable("accountStatementData");
    }

    @Override
    public int getContainerId() {
        return R.id.account_invoice_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_invoice_list;
    }

    @Override
    public BaseListListener getListener() {
        return operationListener;
    }

    @Override
    public ListDataSource createDataSource() {
        // A null statement gives a provider with no groups.
        return new DorbeLorItemsProvider(getActivity(),statementData);
    }

    @Override
    public BaseListScreen createScreen() {
        return new DorbeLorAdapterFactory();
    }


}
