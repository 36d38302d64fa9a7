package app.transfer.batch;

import android.os.Bundle;
import android.os.Parcelable;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import listeners.ItemActionListener;

/**
 * The pending items of a batch transfer, account items (ContactItem) or IBAN items
 * (BatchIbanAccountResult), one group each with its edit and delete actions.
 */
public class BatchListFragmentFactory extends BaseListFragment {

    private ItemActionListener listener;
    private boolean toBeDeleted;
    private boolean isIban;
    private List items;

    public static BatchListFragmentFactory create(ItemActionListener listener, boolean toBeDeleted, List items, boolean isIban) {
        BatchListFragmentFactory fragment = new BatchListFragmentFactory();
        Bundle bundle = new Bundle();
        bundle.putSerializable("batchItemOperationListener", listener);
        bundle.putBoolean("batchItemDeleteVisible", toBeDeleted);
        bundle.putBoolean("batchItemIsIban", isIban);
        // Account items are Parcelable, IBAN items Serializable.
        if (isIban) {
            bundle.putSerializable("batchItems", new ArrayList(items));
        } else {
            bundle.putParcelableArrayList("batchItems", new ArrayList<Parcelable>(items));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        listener = (ItemActionListener) args.getSerializable("batchItemOperationListener");
        toBeDeleted = args.getBoolean("batchItemDeleteVisible", false);
        isIban = args.getBoolean("batchItemIsIban", false);
        items = isIban ? (List) args.getSerializable("batchItems") : args.getParcelableArrayList("batchItems");
    }

    @Override
    public int getContainerId() {
        return R.id.batch_item_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_batch_item_list;
    }

    @Override
    public BaseListListener getListener() {
        return listener;
    }

    @Override
    public ListDataSource createDataSource() {
        return new BatchListSections(getActivity(), toBeDeleted, isIban, items);
    }

    @Override
    public BaseListScreen createScreen() {
        return new BatchListScreen();
    }

    public static class BatchListScreen extends BaseListScreen {

        @Override
        public String getScreenTag() {
            return "fragmentBatchListView";
        }

        @Override
        public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager itemManager) {
            return new BatchListAdapter(itemManager, getDataSource(), getListener());
        }
    }
}
