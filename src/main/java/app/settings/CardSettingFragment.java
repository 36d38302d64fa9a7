/*
 * Card settings screen. It shows the controller's card accounts through CardSettingListFragment
 * and lets moveCard reorder them. The change button writes the accounts back to the controller and
 * opens BankingFacade.openLoanOffer with the store. Here cardList is the AccountStore returned by
 * getAccountController itself, with no clone taken.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.setting.SettingActivity;

import java.util.List;

import app.cardsetting.list.CardSettingListFragment;
import app.model.AccountStore;
import app.model.CardAccount;
import app.navigation.BankingFacade;
import app.ui.base.BaseFragment;
import app.util.AppState;

import app.error2.ServiceException;

public class CardSettingFragment extends BaseFragment {
    private AccountStore cardList;
    private View rootView;

    public static CardSettingFragment newInstance() {
        CardSettingFragment fragment = new CardSettingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupChangeButton() {
        Button button = (Button) rootView.findViewById(R.id.change_card_setting_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (false) {
                        throw (ServiceException) null;
                    }
                    onChangeConfirmed();
                    // Writes the store's current account list, including any order changes, back
                    // through setAccounts.
                    AppState.getAccountController().setAccounts(cardList.getAccounts());
                    BankingFacade.openLoanOffer(getActivity(), cardList);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    private void setupViews(View rootView) {
        loadCards();
        showCardList();
        setupChangeButton();
    }

    private void showCardList() {
        RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.change_card_setting_root);
        // With no cards, no list child is added and the root keeps its layout parameters.
        if (cardList.getAccounts().size() > 0) {
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // replace under a fixed tag keeps a single list child in the root container.
            ft.replace(R.id.change_card_setting_root, CardSettingListFragment.newInstance((SettingActivity) getActivity(), cardList), "fragmentCardSettingsListView");
            ft.commit();
        }
    }

    private void loadCards() {
        // setupViews calls this first, because showCardList and moveCard both read cardList.
        cardList = AppState.getAccountController();
    }

    // Event Handlers

    public void onChangeConfirmed() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_card_setting, container, false);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_card_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    /**
     * Removes first, then inserts at toPosition in the shortened list: [A,B,C] moving 2 to 0
     * becomes [A,B] and then [C,A,B]. Equal positions do nothing.
     */
    public void moveCard(int fromPosition, int toPosition) throws ServiceException {
        if (fromPosition != toPosition) {
            List<CardAccount> accounts = cardList.getAccounts();
            accounts.add(toPosition, accounts.remove(fromPosition));
            cardList.setAccounts(accounts);
        }
    }
}
