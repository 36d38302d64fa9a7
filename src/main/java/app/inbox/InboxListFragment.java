/*
 * Inbox list screen plugged into BaseListFragment's hooks. newInstance packs the listener and
 * messages into arguments, and onCreate unpacks them. The hooks then supply the container, the
 * layout, the listener, an InboxMessageSource over the messages and an InboxListView screen.
 */
package app.inbox;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.Beneficiary;

public class InboxListFragment extends BaseListFragment {

    private InboxDetailsOperationListener listener;
    private List<Beneficiary> messages;

    /**
     * The list is cast to Serializable, so a List implementation that is not Serializable throws
     * ClassCastException here. The listener must also survive serialization.
     */
    public static InboxListFragment newInstance(InboxDetailsOperationListener listener, List<Beneficiary> inboxMessageList) {
        InboxListFragment dialog = new InboxListFragment();
        Bundle args = new Bundle();
        args.putSerializable("inboxDetailsOperationListener", listener);
        args.putSerializable("inboxMessageList", (Serializable) inboxMessageList);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate so the listener and messages exist before the base class asks for the data
        // source or listener.
        listener = (InboxDetailsOperationListener) getArguments().getSerializable("inboxDetailsOperationListener");
        messages = (List<Beneficiary>) getArguments().getSerializable("inboxMessageList");
    }

    @Override
    public int getContainerId() {
        return R.id.inbox_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inbox;
    }

    @Override
    public BaseListListener getListener() {
        return listener;
    }

    @Override
    public ListDataSource createDataSource() {
        // Builds a fresh source on each call. A null message list yields an empty source rather
        // than failing.
        return new InboxMessageSource(getActivity(), messages);
    }

    @Override
    public BaseListScreen createScreen() {
        return new InboxListView();
    }
}
