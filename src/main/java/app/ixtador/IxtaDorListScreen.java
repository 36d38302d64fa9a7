/*
 * Supplies the bill list's screen tag and builds its IxtaDorAdapter from the data source and
 * listener the base screen holds.
 */
package app.ixtador;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

public class IxtaDorListScreen extends BaseListScreen {
    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        return new IxtaDorAdapter(adapterContext, getDataSource(), getListener());
    }

    @Override
    public String getScreenTag() {
        return "fragmentIxtaDorListView";
    }
}
