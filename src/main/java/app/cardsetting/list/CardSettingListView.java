package app.cardsetting.list;

import app.list.BaseExpandableAdapter;
import app.list.BaseListScreen;
import app.ui.AdapterContext;

/**
 * Screen wiring for the card settings list.
 */
public class CardSettingListView extends BaseListScreen {

    @Override
    public String getScreenName() {
        return "fragmentCardSettingsListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext context) {
        return new CardSettingListAdapter(context, getDataSource(), getListener());
    }

}
