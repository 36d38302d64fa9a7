package app.obsarix;

import android.annotation.SuppressLint;

import adapter.AdapterContext;
import expandablelist.BaseExpandableAdapter;
import expandablelist.BaseListScreen;

/**
 * Fragment lint check is suppressed for this list screen, which is created with a no-argument
 * constructor.
 */
@SuppressLint("ValidFragment")
public class ObsaRixListFactory extends BaseListScreen {

    @SuppressLint("ValidFragment")
    public ObsaRixListFactory() {
        super();
    }

    @Override
    public String getListTag() {
        // Must match the tag used when the list is added in ObsaRixFragment.showItemList.
        return "fragmentBatchListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext adapterWrapper) {
        return new ObsaRixAdapter(adapterWrapper, getDataSource(), getListListener());
    }

}
