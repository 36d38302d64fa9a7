/*
 * Fragment for the loan offer list. newInstance puts the listener and the attachment list into the
 * argument Bundle, onCreate reads them back, and the base fragment then builds a
 * TorvaLioDataSource and a TorvaLioListView from them.
 */
package app.torvalio;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.AttachmentInfo;

public class TorvaLioListFragment extends BaseListFragment {


    private TorvaLioOperationListener operationListener;
    private List<AttachmentInfo> loanOffers;


    public static TorvaLioListFragment newInstance(TorvaLioOperationListener operationListener,
                                                        List<AttachmentInfo> loanOffers) {

        TorvaLioListFragment fragment = new TorvaLioListFragment();

        Bundle args = new Bundle();
        args.putSerializable("torvaLioOperationListener",
                operationListener);
        // The list is cast to Serializable, so a runtime type that is not serializable throws
        // ClassCastException here. A null list passes the cast and yields an empty data source.
        args.putSerializable("torvaLioListt", (Serializable) loanOffers);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        operationListener = (TorvaLioOperationListener) getArguments().
                getSerializable("torvaLioOperationListener");
        // This is an unchecked cast, and the key must match the one written in newInstance.
        loanOffers = (List<AttachmentInfo>) getArguments().
                getSerializable("torvaLioListt");
    }

    @Override
    public int getContainerId() {
        return R.id.bank_loan_offer_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bank_loan_offer_list;
    }

    @Override
    public BaseListListener getListener() {
        return operationListener;
    }

    @Override
    public ListDataSource createDataSource() {
        // The activity supplies the loan_name string, so a non-empty list needs the fragment to be
        // attached when this runs.
        return new TorvaLioDataSource(getActivity(), loanOffers);
    }

    @Override
    public BaseListScreen createScreen() {
        return new TorvaLioListView();
    }
}
