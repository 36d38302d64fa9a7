/*
 * Shows the accounts attached to one card: a header with the card number and type, and an embedded
 * list fragment below it. newInstance stores the SelectionData and the card type in the arguments;
 * onCreateView reads them back, fills the header and adds the list as a child fragment fed with
 * the same SelectionData. Without SelectionData only the unfilled layout is returned.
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
import androidx.fragment.app.FragmentTransaction;

import app.model.SelectionData;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardActivity;

public class CardAttachedAccountsFragment extends BaseFragment {
	public static CardAttachedAccountsFragment newInstance(String cardType, SelectionData attachedAccountsData) {
		CardAttachedAccountsFragment fragment = new CardAttachedAccountsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("cardAttachedAccountsData", attachedAccountsData);
		bundle.putString("cardTypeData", cardType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_card_attached_accounts, container, false);
		LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.card_attached_accounts_root);
		SelectionData attachedAccountsData = null;
		// Defaults to empty when there are no arguments.
		String cardType = "";


		if (getArguments() != null) {
			attachedAccountsData = (SelectionData) getArguments().getSerializable(
					"cardAttachedAccountsData");
			cardType = getArguments().getString("cardTypeData");
		}

		if (attachedAccountsData != null) {
			TextView cardNo= (TextView) rootView.findViewById(R.id.card_attached_accounts_card_no);
			String cardNumber = attachedAccountsData.getCode();
			// A four-character code is formatted with formatMaskedCardNumber, anything longer or
			// shorter with formatCardNumber.
			if (cardNumber.length() == 4) {
				cardNo.setText(AmountFormatter.formatMaskedCardNumber(cardNumber));
			} else {
				cardNo.setText(AmountFormatter.formatCardNumber(cardNumber));
			}
			TextView cardTypeTextView = (TextView) rootView.findViewById(R.id.card_attached_accounts_card_type);
			cardTypeTextView.setText(cardType);
			// The root container is set to wrap its content before the child list is added into
			// it.
			rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			// The embedded list is added once through the child fragment manager into this
			// view's container.
			FragmentManager fragmentManger = getChildFragmentManager();
			if (fragmentManger.findFragmentByTag("fragmentCardAttachedAccountsListView") == null) {
				// The fully qualified name separates the list fragment from this class of the same
				// simple name; the hosting activity must be a CardActivity, or the cast fails.
				app.cardaccounts.CardAttachedAccountsFragment cardAttachedAccountsFragment = app.cardaccounts.CardAttachedAccountsFragment.newInstance(
						(CardActivity)getActivity(), attachedAccountsData);
				FragmentTransaction fragmentTransaction = fragmentManger.beginTransaction();
				fragmentTransaction.add(R.id.card_attached_accounts_root, cardAttachedAccountsFragment, "fragmentCardAttachedAccountsListView");
				fragmentTransaction.commit();
			}
		}
		return rootView;
	}

	@Override
	public int getAppTitleRes() {
		return R.string.action_bar_title_card_attached_accounts;
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}
}
