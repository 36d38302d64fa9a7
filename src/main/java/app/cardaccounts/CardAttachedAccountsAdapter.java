package app.cardaccounts;

import android.view.View;
import android.view.ViewGroup;

import app.list.BaseExpandableAdapter;
import app.list.BaseListListener;
import app.list.ListDataSource;
import app.ui.AdapterContext;

/**
 * Adapter for card attached accounts list.
 */
public class CardAttachedAccountsAdapter extends BaseExpandableAdapter {

    public CardAttachedAccountsAdapter(AdapterContext context, ListDataSource dataSource, BaseListListener listener) {
        super(context, dataSource, listener);
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Returns null, so no item holder is created by this adapter.
        return null;
    }

    @Override
    public BaseFooterHolder createFooterHolder(View itemView) {
        // Rows are built with CardAccountViewHolder through the footer holder path.
        return new CardAccountViewHolder(itemView);
    }

    @Override
    public void bindItemHolder(BaseViewHolder holder, int originalPosition, int groupPosition, int listPosition) {

    }

    /**
     * Adds nothing to BaseFooterHolder; it exists to give the footer holder a named type.
     */
    public static class CardAccountViewHolder extends BaseFooterHolder {

        public CardAccountViewHolder(View containerView) {
            super(containerView);
        }
    }
}
