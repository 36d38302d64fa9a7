/*
 * Adapter for the card-attached accounts list. It switches off header and footer through its
 * flags, creates no child view holder and binds nothing for children. Its only concrete holder is
 * CardAccountViewHolder, supplied through createFooterHolder. Data and click handling come from
 * the data source and listener passed to the BaseExpandableAdapter constructor.
 */
package app.cardaccounts;

import android.view.View;
import android.view.ViewGroup;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

/**
 * Adapter for card attached accounts list.
 */
public class CardAttachedAccountsAdapter extends BaseExpandableAdapter {

    public CardAttachedAccountsAdapter(RecyclerViewExpandableItemManager context, ListDataSource dataSource, BaseListListener listener) {
        super(context, dataSource, listener);
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public BaseFooterHolder createFooterHolder(View itemView) {
        return new CardAccountViewHolder(itemView);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int originalPosition, int groupPosition, int listPosition) {

    }

    /**
     * Adds nothing to BaseFooterHolder; it gives createFooterHolder a concrete holder type to
     * return.
     */
    public static class CardAccountViewHolder extends BaseFooterHolder {

        public CardAccountViewHolder(View containerView) {
            super(containerView);
        }
    }
}
