/*
 * Reads the ticket list from the arguments, shows the card number of the first ticket in the
 * header and embeds ElraTixListFragment with the same list. The list is kept in a static field, so
 * all instances share it and each view creation replaces it. An empty list leaves the header blank
 * and adds no child.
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

import app.elratix.ElraTixListFragment;
import app.model.OptionalFlags;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the card's ATM tickets by embedding ElraTixListFragment under the card number header.
 */
public class CardTicketListFragment extends BaseFragment {
	private static List<OptionalFlags> ticketList;

	public static CardTicketListFragment newInstance(List<OptionalFlags> ticketList) {
		CardTicketListFragment fragment = new CardTicketListFragment();
		Bundle bundle = new Bundle();
		// The cast requires a Serializable list, and onCreateView casts it back to ArrayList, so
		// callers pass an ArrayList.
		bundle.putSerializable("elraTixListData", (Serializable) ticketList);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = (View) inflater.inflate(R.layout.fragment_atm_ticket_list, container, false);
		TextView cardNoTextView = (TextView) rootView.findViewById(R.id.card_details_card_number);
		LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.atm_ticket_list_root);
		// The arguments must hold the list written by newInstance; its size decides whether
		// anything is bound.
		if (((ArrayList<OptionalFlags>) getArguments().getSerializable("elraTixListData")).size() != 0 ){
			ticketList = (List<OptionalFlags>) getArguments().getSerializable("elraTixListData");
			// The header uses getHint of the first ticket as the card number.
			String cardNo = ticketList.get(0).getHint();
			cardNoTextView.setText(AmountFormatter.formatCardNumber(cardNo));
			if (ticketList.size() > 0) {
				rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT));
				FragmentManager fragmentManger = getChildFragmentManager();
				if (fragmentManger.findFragmentByTag("fragmentElraTixListView") == null) {
					// The hosting activity must be a CardActivity for the cast to succeed.
					ElraTixListFragment fragment = ElraTixListFragment.newInstance((CardActivity) getActivity(), ticketList);
					FragmentTransaction fragmentTransaction = fragmentManger.beginTransaction();
					// The child is added only once, tagged "fragmentElraTixListView"; later views
					// reuse the existing child.
					fragmentTransaction.add(R.id.atm_ticket_list_root, fragment, "fragmentElraTixListView");
					fragmentTransaction.commit();
				}
			}
		}
		return rootView;
	}

	@Override
	public int getAppTitleRes() {
		return R.string.card_details_operation_ticket_list;
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}

}
