/*
 * Dashboard page showing recent transactions. When the account store has any items of
 * TransactionType.ALL, it places a TransactionHistoryFragment holding that list in the page's root
 * container. newInstance registers each instance on EventBus, and history events in normal or SMS
 * mode make it rebuild its view through refreshView. Each time the page becomes visible to the
 * user it calls BankingFacade.logoutAll.
 */
package e7;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ui.base.PushMessageFragment;
import app.events.HistoryEvents;
import app.model.TransactionItem;
import app.navigation.BankingFacade;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.widget.DashboardPager;

import java.util.List;

import app.util.AppState;
import app.history3.TransactionHistoryFragment;
import de.greenrobot.event.EventBus;

public class DashboardTransactionListFragment extends PushMessageFragment implements LoaderManager.LoaderCallbacks {
    public static DashboardTransactionListFragment newInstance(DashboardPager.PageInfo pageInfo) {
        DashboardTransactionListFragment fragment = new DashboardTransactionListFragment();
        fragment.setArguments(PushMessageFragment.createArguments(pageInfo));
        EventBus.getDefault().register(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_dashboard_transaction_list, container, false);

        RelativeLayout rootView = (RelativeLayout) fragmentView.findViewById(R.id.dashboard_transaction_list_root);
        // The list is read once for each view creation and passed to the child, so later store
        // changes reach the screen only through a refresh event.
        List<TransactionItem> transactionItemList = AppState.getAccountStore().getChequesByType(TransactionType.ALL);
        // With no items the root keeps the layout's params and no list fragment is added.
        if (transactionItemList.size()> 0) {
            // The list goes in through the manager that holds this page, not the child manager, so
            // it sits beside this page in that manager while it fills a container inside this
            // page's view.
            rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // This replaces any list already held for this container under the tag "fragmentTransactionListView".
            getFragmentManager().beginTransaction().replace(R.id.dashboard_transaction_list_root, TransactionHistoryFragment.newInstance((DashboardActivity) getActivity(), transactionItemList), "fragmentTransactionListView").commit();
        }

        return fragmentView;
    }

    /**
     * The superclass records the hint first; each call with true, as when the pager makes this the
     * current page, then runs logoutAll.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            BankingFacade.logoutAll();
        }
    }

    /**
     * Loader callbacks are stubs: no loader is created and no result is used.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    // Detaches and re-attaches this fragment so its view is rebuilt; two transactions, as one
    // holding both leaves the view in place. A list still waiting to be added goes in first,
    // while the view it goes into is there.
    private void refreshView(){
        if (getFragmentManager() != null) {
            getFragmentManager().executePendingTransactions();
            getFragmentManager().beginTransaction().detach(this).commitNow();
            getFragmentManager().beginTransaction().attach(this).commit();
        }
    }

    /**
     * Handlers for the normal and SMS history events; neither reads its event, because
     * onCreateView fetches the list again.
     */
    public void onEventMainThread(HistoryEvents.PagerHistoryEvent event) {
        refreshView();
    }

    public void onEventMainThread(HistoryEvents.PagerHistorySmsEvent event) {
        refreshView();
    }




}
