/*
 * Names the card list screen and builds its CardListAdapter from the base screen's activity, data
 * source and listener.
 */
package carddetails;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;


public class CardListView extends BaseListScreen {

    @Override
    public String getScreenTag() {
        return "fragmentCardListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        // The activity is the first argument here, while AccountListAdapter takes it last.
        return new CardListAdapter(getActivity(), adapterContext, getDataSource(), getListener());
    }
}
