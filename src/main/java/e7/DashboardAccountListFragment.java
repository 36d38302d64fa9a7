/*
 * Builds the dashboard page that lists the user's accounts, using AppState's account store each
 * time the view is created. The page shows a welcome line with the user's IBAN and, outside SMS
 * mode, a refresh button that restarts the session. It adds a child AccountDetailsFragment when
 * the user has accounts, and for flagged users a bottom line with the summed IRR balance.
 * newInstance registers the instance on EventBus, and each main-thread handler for card, settings,
 * sync, account-list, balance, summary and mobile-transfer events calls refreshView. That makes
 * onCreateView run again against the updated store.
 */
package e7;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import accountdetails2.AccountDetailsFragment;
import app.util.AmountFormatter;
import app.util.AppState;
import app.ui.base.PushMessageFragment;
import app.events.AccountEventFactory;
import app.events.CardRequestFactory;
import app.events.UserSettingsEvents;
import app.model.Account;
import app.navigation.BankingFacade;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.widget.DashboardPager;

import java.util.List;

import v4.DataSyncEvent;
import de.greenrobot.event.EventBus;

public class DashboardAccountListFragment extends PushMessageFragment implements LoaderManager.LoaderCallbacks  {
    public static DashboardAccountListFragment newInstance(DashboardPager.PageInfo pageInfo) {
        DashboardAccountListFragment fragment = new DashboardAccountListFragment();
        fragment.setArguments(PushMessageFragment.createArguments(pageInfo));
        EventBus.getDefault().register(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_parent_dashboard_account_list, container, false);

        TextView welcomeText = (TextView) fragmentView.findViewById(R.id.welcome_text);
        // Holds the user's IBAN; with no user or an empty IBAN it stays an empty string, so the
        // welcome format still gets an argument.
        String customerName = "";
        if (AppState.getAccountStore().getUser() != null) {
            customerName = !TextUtils.isEmpty(AppState.getAccountStore().getUser().getIban()) ? AppState.getAccountStore().getUser().getIban() : "";
        }

        welcomeText.setText(getActivity().getString(R.string.dashboard_pager_welcome_text, customerName));

        // In SMS mode the refresh button is hidden and gets no listener.
        if (AppState.isSmsMode())
            fragmentView.findViewById(R.id.refresh_btn).setVisibility(View.GONE);
        else {
            fragmentView.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BankingFacade.restartSession(getActivity());
                }
            });
        }

        RelativeLayout rootView = (RelativeLayout) fragmentView.findViewById(R.id.dashboard_account_list_root);
        // Unlike the welcome text above, this needs a user in the store, since getUser() and
        // getAccounts() are used without a null check.
        List<Account> accountList = AppState.getAccountStore().getUser().getAccounts();
        // With no accounts the root keeps its layout params and no child list is added; with one
        // or more it is stretched to fill its parent in both directions.
        if (accountList.size() > 0) {
            rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // The list is the page's own child, so its view goes and comes with the page's.
            // Replacing rather than adding means a rebuild swaps the existing child list instead
            // of stacking a second one under the same tag.
            getChildFragmentManager().beginTransaction().replace(R.id.dashboard_account_list_root, AccountDetailsFragment.newInstance((DashboardActivity) getActivity()), "fragmentDashboardAccountListView").commit();
        }
        TextView listBottomText = (TextView) fragmentView.findViewById(R.id.dashboard_account_list_bottom_text);
        // The bottom line is shown only when all three hold: not SMS mode, an IRR balance exists,
        // and the user is flagged; if any one fails, it is hidden.
        if(AppState.isSmsMode() || AppState.getAccountStore().getBalance(Currency.IRR) == null || !AppState.getAccountStore().getUser().isFlagged()) {
            listBottomText.setVisibility(View.GONE);
        } else {
            listBottomText.setVisibility(View.VISIBLE);
            // sumAmounts(false) totals the IRR balance, and AmountFormatter turns it into text
            // with the two flags given; the result fills the bottom label's format.
            String formattedIrrBalance = AmountFormatter.format(getActivity(), AppState.getAccountStore().getBalance(Currency.IRR).sumAmounts(false), true, false);
            listBottomText.setText(getActivity().getString(R.string.dashboard_account_list_bottom_label, formattedIrrBalance));
        }
        return fragmentView;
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
    // holding both leaves the view in place
    private void refreshView() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().detach(this).commitNow();
            getFragmentManager().beginTransaction().attach(this).commit();
        }
    }

    /**
     * Every handler below only rebuilds the view; none reads its event, because onCreateView pulls
     * all data from AppState again.
     */
    public void onEventMainThread(CardRequestFactory.ChangeCardSettingSmsRequest event) {
        refreshView();
    }
    public void onEventMainThread(UserSettingsEvents.GetUserInfoEvent event) {
        refreshView();
    }
    public void onEventMainThread(UserSettingsEvents.ChangeAccountSettingEvent event) {
        refreshView();
    }
    public void onEventMainThread(UserSettingsEvents.ChangeAccountSettingSmsEvent event) {
        refreshView();
    }
    public void onEventMainThread(DataSyncEvent event) {
        refreshView();
    }
    public void onEventMainThread(AccountEventFactory.AccountListSmsEvent event) {
        refreshView();
    }
    public void onEventMainThread(AccountEventFactory.AccountBalanceEvent event) {
        refreshView();
    }
    public void onEventMainThread(AccountEventFactory.AccountsSummaryEvent event) {
        refreshView();
    }
    public void onEventMainThread(UserSettingsEvents.MobileTransferPermissionEvent event) {
        refreshView();
    }

}
