package app.cardaccounts;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.SelectionData;

/**
 * Fragment for card attached accounts list.
 */
public class CardAttachedAccountsFragment extends BaseListFragment {

    private CardAttachedAccountsListener detailsListener;
    private SelectionData cardAccounts;

    /**
     * @param detailsListener reference to {@link CardAttachedAccountsListener}
     * @param cardAccounts    source data for all card accounts by account no.
     * @return new instance
     */
    public static CardAttachedAccountsFragment newInstance(CardAttachedAccountsListener detailsListener, SelectionData cardAccounts) {
        CardAttachedAccountsFragment frag = new CardAttachedAccountsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate exactly, or the values come back null.
        args.putSerializable("cardAttachedAccountsDetailsOperationListener", detailsListener);
        args.putSerializable("cardAttachedAccounts", cardAccounts);
        // The listener travels in the Bundle, so it must be Serializable.
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Both values are read from arguments here, so createDataSource and getListListener depend
        // on this running first.
        detailsListener = (CardAttachedAccountsListener) arguments.getSerializable("cardAttachedAccountsDetailsOperationListener");
        cardAccounts = (SelectionData) arguments.getSerializable("cardAttachedAccounts");
    }

    @Override
    public ListDataSource createDataSource() {
        // cardAccounts is whatever was stored under "cardAttachedAccounts" and may be null if the
        // key was missing.
        return new CardAccountsItemSource(getActivity(), cardAccounts);
    }

    @Override
    public BaseListScreen createScreen() {
        return new CardAttachedAccountsViewFactory();
    }

    @Override
    public BaseListListener getListener() {
        return detailsListener;
    }

    @Override
    public int getContainerId() {
        return R.id.card_attached_accounts_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_attached_accounts;
    }

}
