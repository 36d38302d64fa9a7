/*
 * List screen that builds the batch bill adapter from the base screen's data source and listener.
 */
package app.obsarix;

import android.annotation.SuppressLint;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

@SuppressLint("ValidFragment")
public class ObsaRixListFactory extends BaseListScreen {

    @SuppressLint("ValidFragment")
    public ObsaRixListFactory() {
        super();
    }

    @Override
    public String getScreenTag() {
        // Must match the tag used when the list is added in ObsaRixFragment.showItemList.
        return "fragmentBatchListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterWrapper) {
        // The adapter gets whatever data source and listener the base screen holds when this is
        // called.
        return new ObsaRixAdapter(adapterWrapper, getDataSource(), getListener());
    }

}
