/*
 * Hosts the card invoice list. newInstance stores the listener and the invoice as serializable
 * arguments, and onCreate reads them back into fields. The base fragment's hooks use those fields
 * to supply the listener, the data source and the screen. Until onCreate has run, both fields are
 * null.
 */
package app.card.invoice;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.model.TransactionList;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

public class CardInvoiceFragment extends BaseListFragment {
    private CardTransactionDetailsListener operationListener;
    private TransactionList cardInvoice;

    public static CardInvoiceFragment newInstance(CardTransactionDetailsListener listener, TransactionList invoice) {
        CardInvoiceFragment fragment = new CardInvoiceFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putSerializable("cardTransactionDetailsOperationListener", listener);
        args.putSerializable("cardInvoice", invoice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment was built through newInstance, so this line
        // would then throw.
        operationListener = (CardTransactionDetailsListener) getArguments().getSerializable("cardTransactionDetailsOperationListener");
        cardInvoice = (TransactionList) getArguments().getSerializable("cardInvoice");
    }

    @Override
    public int getContainerId() {
        return R.id.card_invoice_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_invoice;
    }

    @Override
    public BaseListListener getListener() {
        return operationListener;
    }

    @Override
    public ListDataSource createDataSource() {
        // Each call builds a fresh data source from the invoice restored in onCreate.
        return new CardInvoiceDataSource(cardInvoice);
    }

    @Override
    public BaseListScreen createScreen() {
        return new CardInvoiceListView();
    }
}
