package app.card.invoice;

import app.list.BaseExpandableAdapter;
import app.list.BaseListScreen;

import app.widget.AdapterContext;

/**
 * Supplies the screen tag and the invoice adapter, which is built from the shared data source and
 * listener.
 */
public class CardInvoiceListView extends BaseListScreen {
    @Override
    public String getScreenTag() {
        return "fragmentCardInvoiceListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext adapterContext) {
        return new CardInvoiceAdapter(adapterContext, getDataSource(), getListener());
    }
}
