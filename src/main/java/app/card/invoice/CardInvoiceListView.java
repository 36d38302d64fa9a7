/*
 * Gives the list screen its tag and builds a CardInvoiceAdapter from the screen's own data source
 * and listener.
 */
package app.card.invoice;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class CardInvoiceListView extends BaseListScreen {
    @Override
    public String getScreenTag() {
        return "fragmentCardInvoiceListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        return new CardInvoiceAdapter(adapterContext, getDataSource(), getListener());
    }
}
