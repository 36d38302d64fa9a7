/*
 * Screen that supplies the card settings adapter, wiring it to the data source and listener the
 * base screen holds, under its own screen tag.
 */
package app.cardsetting.list;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class CardSettingListView extends BaseListScreen {

    @Override
    public String getScreenTag() {
        return "fragmentCardSettingsListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager context) {
        return new CardSettingListAdapter(context, getDataSource(), getListener());
    }

}
