package app.cardaccounts;

import app.list.BaseExpandableAdapter;
import app.list.BaseListScreen;
import app.ui.AdapterContext;

/**
 * Factory for card attached accounts list UI.
 */
public class CardAttachedAccountsViewFactory extends BaseListScreen {

    @Override
    public String getScreenTag() {
        // Tag that identifies this list screen; changing it changes how the screen is found by
        // tag.
        return "fragmentCardAttachedAccountsListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext context) {
        // The data source and listener come from the BaseListScreen state, not from this factory.
        return new CardAttachedAccountsAdapter(context, getDataSource(), getListener());
    }

}
