/*
 * Shows the card list screen. When card data came in the arguments, or the account controller
 * already holds cards, it nests a CardListFragment as a child under a fixed tag. Otherwise the
 * list area is left empty, and in SMS mode a description view is shown. The host activity must be
 * a CardActivity.
 */
package app.card.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardActivity;

import java.io.Serializable;
import java.util.List;

import app.util.AppState;
import app.model.CardAccount;
import app.ui.base.BaseFragment;
import carddetails.CardListFragment;

public class CardSummaryFragment extends BaseFragment {

    private static final String TAG_CARD_LIST = "fragmentCardListView";

    public static CardSummaryFragment newSummaryFragment(List<CardAccount> cardSummarySmsData) {
        CardSummaryFragment f = new CardSummaryFragment();
        Bundle b = new Bundle();
        // The list is cast to Serializable, so the caller's List implementation must be
        // serializable, or the cast throws ClassCastException.
        b.putSerializable("cardSummarySmsData", (Serializable) cardSummarySmsData);
        f.setArguments(b);

        return f;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_list, container, false);
        LinearLayout card_list_root = (LinearLayout) view.findViewById(R.id.card_list_root);

        // With no argument data and zero cards, the empty branch runs. Data in the arguments or at
        // least one card adds the list, and the argument list itself is never passed to
        // CardListFragment.
        if ((getArguments().getSerializable("cardSummarySmsData") == null) && (AppState.getAccountController().getCardList().size() <= 0) ) {
            if(AppState.isSmsMode()) {
                ((TextView)view.findViewById(R.id.desc_for_sms)).setVisibility(View.VISIBLE);
            }
        } else {
            card_list_root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            CardActivity activity = (CardActivity)getActivity();
            FragmentManager fm = getChildFragmentManager();
            // Checked so that a child restored by the fragment manager is not added a second time.
            if (fm.findFragmentByTag(TAG_CARD_LIST) == null) {
                CardListFragment cardListFragment = CardListFragment.newInstance(activity);
                fm.beginTransaction().add(R.id.card_list_root, cardListFragment, TAG_CARD_LIST).commit();
            }
        }
        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_card_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

}
