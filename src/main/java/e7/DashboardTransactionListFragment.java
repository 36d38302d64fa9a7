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
import transactions.TransactionListFragments;

public class DashboardTransactionListFragment extends PushMessageFragment implements LoaderManager.LoaderCallbacks {
    public static DashboardTransactionListFragment newInstance(DashboardPager.PageInfo pageInfo) {
        DashboardTransactionListFragment fragment = new DashboardTransactionListFragment();
        fragment.U2(PushMessageFragment.createArguments(pageInfo));
        ca.c_2.c().m(fragment);
        return fragment;
    }

    @Override
    public View O1(LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_dashboard_transaction_list, container, false);

        RelativeLayout rootView = (RelativeLayout) fragmentView.findViewById(R.id.dashboard_transaction_list_root);
        // Items of every transaction type are listed.
        List<TransactionItem> transactionItemList = AppState.getAccountStore().getChequesByType(TransactionType.ALL);
        // The child list is embedded only when items exist. The root then wraps its content, and
        // with no items it keeps its layout size.
        if (transactionItemList.size()> 0) {
            rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // This adds rather than replaces under the tag "fragmentTransactionListView".
            L0().m().c(R.id.dashboard_transaction_list_root, TransactionListFragments.newInstance((DashboardActivity) w0(), transactionItemList), "fragmentTransactionListView").i();
        }

        return fragmentView;
    }

    @Override
    public void g3(boolean isVisibleToUser){
        super.g3(isVisibleToUser);
        // Each time this is called with true, BankingFacade.logoutAll runs. With false, only the
        // superclass call runs.
        if (isVisibleToUser){
            BankingFacade.logoutAll();
        }
    }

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

    // Detaches and re-attaches this fragment so its view is rebuilt
    private void refreshView(){
        if (L0() != null) {
            L0().m().m(this).h(this).i();
        }
    }

    /**
     * Both the regular and SMS history events rebuild the page so the list is read again.
     */
    public void onEventMainThread(HistoryEvents.PagerHistoryEvent event) {
        refreshView();
    }

    public void onEventMainThread(HistoryEvents.PagerHistorySmsEvent event) {
        refreshView();
    }




}
