package app.cheque2;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import baselist.BaseListFragment;
import baselist.BaseListListener;
import baselist.BaseListScreen;
import baselist.ListDataSource;
import app.model.PaymentDetails;

/**
 * Cheque list fragment class
 *
 */

public class ChequeListFragment extends BaseListFragment {

    private ChequeOperationListener operationListener;
    /**
     * This field is static, so it is shared by every instance. updateCheque edits whichever list
     * was restored most recently.
     */
    private static List<PaymentDetails> cheques;

    /**
     * The list must be a Serializable implementation, or the cast below throws ClassCastException.
     */
    public static ChequeListFragment newInstance(ChequeOperationListener operationListener, List<PaymentDetails> cheques) {
        ChequeListFragment fragment = new ChequeListFragment();
        Bundle args = new Bundle();
        args.putSerializable("chequeDetailsOperationListener", operationListener);
        args.putSerializable("chequeList", (Serializable) cheques);
        fragment.U2(args);
        return fragment;
    }

    /**
     * Copies the amount and due date onto the first cheque whose reference equals the payload's
     * reference. The list is modified in place, and only that first match is changed. It throws
     * NullPointerException if no list has been restored yet or a reference is null.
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
    public void K1(Bundle savedInstanceState) {
        super.K1(savedInstanceState);
        operationListener = (ChequeOperationListener) B0().getSerializable("chequeDetailsOperationListener");
        // This replaces the shared static list, so later calls to updateCheque act on these
        // objects.
        cheques = (List<PaymentDetails>) B0().getSerializable("chequeList");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_cheque_list;
    }

    @Override
    public int getListContainerId() {
        return R.id.cheque_list_container;
    }

    @Override
    public BaseListListener getListListener() {
        return operationListener;
    }

    @Override
    public ListDataSource createListDataSource() {
        // The data source reads the same list objects that updateCheque modifies. Rebuilding it
        // therefore shows the updated values.
        return new ChequeListData(w0(), cheques);
    }

    @Override
    public BaseListScreen createListScreen() {
        return new ChequeListViewFactory();
    }

}
