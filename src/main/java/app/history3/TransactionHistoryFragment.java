/*
 * Hosts the transaction history list. It receives a details listener and a transaction list
 * through its arguments, then restores them in onCreate. The list is wrapped in a
 * TransactionHistoryData, and a TransactionListFactory supplies the adapter for the base list
 * fragment.
 */
package app.history3;

import android.os.Bundle;

import app.model.TransactionItem;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

public class TransactionHistoryFragment extends BaseListFragment {

    private TransactionDetailsListener listener;
    private List<TransactionItem> transactions;

    public static TransactionHistoryFragment newInstance(final TransactionDetailsListener listener, List<TransactionItem> transactions) {
        final TransactionHistoryFragment fragment = new TransactionHistoryFragment();

        final Bundle arguments = new Bundle();
        arguments.putSerializable("transactionDetailsOperationListener", listener);
        // The list is cast to Serializable, so a list type that does not implement it throws
        // ClassCastException here.
        arguments.putSerializable("transactionList", (Serializable) transactions);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = (TransactionDetailsListener) getArguments().getSerializable("transactionDetailsOperationListener");
        // The arguments are restored as the list's stored form. The cast is unchecked, so the
        // element type is not verified.
        transactions = (List<TransactionItem>) getArguments().getSerializable("transactionList");
    }

    @Override
    public int getContainerId() {
        return R.id.transaction_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public BaseListListener getListener() {
        return listener;
    }

    @Override
    public ListDataSource createDataSource() {
        // If transactions is null, TransactionHistoryData yields no groups.
        return new TransactionHistoryData(getActivity(), transactions);
    }

    @Override
    public BaseListScreen createScreen() {
        return new TransactionListFactory();
    }
}
