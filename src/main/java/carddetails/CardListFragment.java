/*
 * Hosts the card list. newInstance stores the operation listener in the arguments and onCreate
 * reads it back. The base fragment's hooks then build a CardListData and a CardListView.
 */
package carddetails;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

public class CardListFragment extends BaseListFragment {

    private CardOperationListener operationListener;

    public static CardListFragment newInstance(CardOperationListener operationListener) {
        CardListFragment fragment = new CardListFragment();
        Bundle args = new Bundle();
        // No card data is passed here, unlike the account list; CardListData reads the cards from
        // AppState when it is created.
        args.putSerializable("cardDetailsOperationListener", operationListener);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Reading the listener from the arguments means it comes back when the system recreates
        // the fragment.
        operationListener = (CardOperationListener) getArguments().getSerializable("cardDetailsOperationListener");
    }

    @Override
    public int getContainerId() {
        return R.id.card_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_list;
    }

    @Override
    public BaseListListener getListener() {
        return operationListener;
    }

    @Override
    public ListDataSource createDataSource() {
        return new CardListData(getActivity());
    }

    @Override
    public BaseListScreen createScreen() {
        return new CardListView();
    }

}
