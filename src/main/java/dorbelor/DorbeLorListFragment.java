/*
 * Shows the transaction records passed in at creation as a list. newInstance stores the listener
 * and the record list in the arguments as Serializable values, and onCreate reads both back. The
 * base list fragment then asks for the listener, a DorbeLorGroupList built over the records, and a
 * DorbeLorListPage screen.
 */
package dorbelor;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import app.model.TransferRecord;
import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

public class DorbeLorListFragment extends BaseListFragment {

    private AccountTransactionDetailsListener listener;
    private List<TransferRecord> invoices;

    public static DorbeLorListFragment newInstance(AccountTransactionDetailsListener transactionListener, List<TransferRecord> list) {

        DorbeLorListFragment fragment = new DorbeLorListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("accTransactionDetailsOperationListener", transactionListener);
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        bundle.putSerializable("dorbeLorList", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.listener = (AccountTransactionDetailsListener) getArguments().getSerializable("accTransactionDetailsOperationListener");
        this.invoices = (List<TransferRecord>) getArguments().getSerializable("dorbeLorList");
    }

    @Override
    public int getContainerId() {
        return R.id.account_invoice_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_invoice;
    }

    @Override
    public BaseListListener getListener() {
        return listener;
    }

    @Override
    public ListDataSource createDataSource() {
        // Uses the records restored in onCreate, and a null list gives an empty data source.
        return new DorbeLorGroupList(getActivity(),invoices);
    }

    @Override
    public BaseListScreen createScreen() {
        return new DorbeLorListPage();
    }
}
