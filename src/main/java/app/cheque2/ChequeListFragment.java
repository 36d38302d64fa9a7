/*
 * Shows the cheque list screen. newInstance stores the operation listener and the cheques in the
 * fragment arguments, onCreate reads them back, and the base list fragment then asks for the data
 * source, screen and listener built from them. The cheque list is held in a static field, so all
 * instances share it and updateCheque can change it without a fragment reference.
 */
package app.cheque2;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.PaymentDetails;

/**
 * Cheque list fragment class
 *
 */

public class ChequeListFragment extends BaseListFragment {

    private ChequeOperationListener operationListener;
    private static List<PaymentDetails> cheques;

    public static ChequeListFragment newInstance(ChequeOperationListener operationListener, List<PaymentDetails> cheques) {
        ChequeListFragment fragment = new ChequeListFragment();
        Bundle args = new Bundle();
        args.putSerializable("chequeDetailsOperationListener", operationListener);
        // The list is cast to Serializable, so its implementation must be serializable or this
        // throws ClassCastException.
        args.putSerializable("chequeList", (Serializable) cheques);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies amount and branch from the payload into the first cheque with an equal reference,
     * then stops. The static list must already have been set by onCreate, or the loop throws
     * NullPointerException. If nothing matches, the list is left unchanged.
     */
    public static void updateCheque(PaymentDetails payloadInfo){
        for (PaymentDetails cheque : cheques){
            if (cheque.getReference().equals(payloadInfo.getReference())){
                cheque.setAmount(payloadInfo.getAmount());
                cheque.setBranch(payloadInfo.getBranch());
                break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        operationListener = (ChequeOperationListener) getArguments().getSerializable("chequeDetailsOperationListener");
        // Overwrites the shared static list with this instance's argument.
        cheques = (List<PaymentDetails>) getArguments().getSerializable("chequeList");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cheque_list;
    }

    @Override
    public int getContainerId() {
        return R.id.cheque_list_container;
    }

    @Override
    public BaseListListener getListener() {
        return operationListener;
    }

    @Override
    public ListDataSource createDataSource() {
        // Reads the static list, so it shows whatever the last onCreate or updateCheque left
        // there.
        return new ChequeListData(getActivity(), cheques);
    }

    @Override
    public BaseListScreen createScreen() {
        return new ChequeListViewFactory();
    }

}
