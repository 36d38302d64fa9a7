/*
 * Hosts the card invoice list. onCreateView inflates a container and, when a TransactionList was
 * passed in the arguments, nests app.card.invoice.CardInvoiceFragment inside it as a child
 * fragment under a fixed tag. The host activity must be a CardActivity, because it is cast and
 * handed to the child.
 */
package app.card.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardActivity;

import app.model.TransactionList;
import app.ui.base.BaseFragment;

public class CardInvoiceFragment extends BaseFragment {
    /**
     * The child fragment manager uses this tag to find the nested list and avoid adding it twice.
     */
    private static final String TAG_CARD_INVOICE_LIST = "fragmentCardInvoiceListView";

    public static CardInvoiceFragment newInvoiceFragment(TransactionList cardInvoiceData) {
        CardInvoiceFragment f = new CardInvoiceFragment();
        Bundle b = new Bundle();
        b.putSerializable("cardInvoiceData", cardInvoiceData);
        f.setArguments(b);

        return f;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_invoice, container, false);
        LinearLayout card_invoice_root = (LinearLayout) view.findViewById(R.id.card_invoice_root);
        // Stays null when there are no arguments or no data, and the empty container is then
        // returned as is.
        TransactionList cardInvoiceData = null;

        if (getArguments() != null) {
            cardInvoiceData = (TransactionList) getArguments().getSerializable("cardInvoiceData");
        }

        if(cardInvoiceData != null) {
            // The root is given FrameLayout parameters that fill its parent in both directions.
            card_invoice_root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CardActivity activity = (CardActivity)getActivity();
            // The list fragment is added once as a child; the child fragment manager restores it when the view is recreated.
            if (getChildFragmentManager().findFragmentByTag(TAG_CARD_INVOICE_LIST) == null) {
                getChildFragmentManager().beginTransaction().add(R.id.card_invoice_root, app.card.invoice.CardInvoiceFragment.newInstance(activity, cardInvoiceData), TAG_CARD_INVOICE_LIST).commit();
            }
        }

        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_card_invoice_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

}
