/*
 * Screen factory for the card-attached accounts list. It supplies the tag used to identify this
 * screen and builds a CardAttachedAccountsAdapter from the data source and listener it inherits
 * from BaseListScreen.
 */
package app.cardaccounts;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

/**
 * Factory for card attached accounts list UI.
 */
public class CardAttachedAccountsViewFactory extends BaseListScreen {

    @Override
    public String getScreenTag() {
        return "fragmentCardAttachedAccountsListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager context) {
        return new CardAttachedAccountsAdapter(context, getDataSource(), getListener());
    }

}
