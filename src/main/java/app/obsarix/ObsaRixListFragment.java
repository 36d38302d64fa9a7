/*
 * List fragment for the batch bills. It carries its listener, delete flag and items in the
 * arguments bundle so they are restored with the fragment. The base class then calls
 * createDataSource, which builds ObsaRixSections from those values, and createScreen for the
 * adapter wiring.
 */
package app.obsarix;

import android.os.Bundle;
import android.os.Parcelable;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.TransactionSummary;

public class ObsaRixListFragment extends BaseListFragment {

    private ObsaRixListener listener;
    private boolean deleteVisible;
    private List<TransactionSummary> listItems;

    public static ObsaRixListFragment newInstance(ObsaRixListener obsaRixListener, boolean obsaRixDeleteVisible, List items) {
        ObsaRixListFragment fragment = new ObsaRixListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("obsaRixOperationListener", obsaRixListener);
        bundle.putBoolean("obsaRixDeleteVisible", obsaRixDeleteVisible);
        // The items must be an ArrayList of Parcelable values, or this cast throws
        // ClassCastException.
        bundle.putParcelableArrayList("obsaRixListItems", (ArrayList<? extends Parcelable>) items);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are expected from newInstance. Without them, args is null and the reads
        // below throw.
        Bundle args = getArguments();
        listener = (ObsaRixListener) args.getSerializable("obsaRixOperationListener");
        // Delete areas stay hidden unless the flag was set to true.
        deleteVisible = args.getBoolean("obsaRixDeleteVisible", false);
        listItems = args.getParcelableArrayList("obsaRixListItems");

    }

    @Override
    public int getContainerId() {
        return R.id.batch_bill_payment_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_batch_bill_payment_list;
    }

    @Override
    public BaseListListener getListener() {
        return listener;
    }

    @Override
    public ListDataSource createDataSource() {
        // Runs after onCreate has read the arguments, so it sees the stored delete flag and items.
        return new ObsaRixSections(getActivity(), deleteVisible, listItems);
    }

    @Override
    public BaseListScreen createScreen() {
        return new ObsaRixListFactory();
    }
}
