/*
 * Hosts the cheque-book list in the shared group-list framework. It supplies the layout, the
 * container id, a ChequeBookListModel data source, a ChequeBookListScreen and the ChequeView
 * listener. Because putSerializable takes a Serializable, the listener passed to newInstance has
 * to be one as well.
 */
package app.cheque.book;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

public class ChequeBookListFragment extends BaseListFragment {
    private ChequeView listener;

    public static ChequeBookListFragment newInstance(ChequeView chequeView) {
        ChequeBookListFragment fragment = new ChequeBookListFragment();
        Bundle bundle = new Bundle();
        // The listener travels through the arguments Bundle; this key must match the one read in
        // onCreate.
        bundle.putSerializable("chequeBookDetailsOperationListener", chequeView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read back here so that getListener, which the base list code calls, returns the listener
        // given to newInstance.
        this.listener = (ChequeView) getArguments().getSerializable("chequeBookDetailsOperationListener");
    }

    @Override
    public int getContainerId() {
        return R.id.cheque_book_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cheque_book_list;
    }

    @Override
    public BaseListListener getListener() {
        return this.listener;
    }

    @Override
    public ListDataSource createDataSource() {
        // Each call builds a new model, which reads AppState's cheque-book list as it stands at
        // that moment.
        return new ChequeBookListModel(getActivity());
    }

    @Override
    public BaseListScreen createScreen() {
        return new ChequeBookListScreen();
    }
}
