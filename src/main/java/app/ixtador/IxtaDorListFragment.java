/*
 * Hosts the bill list. newInstance stores the action listener in the fragment arguments and
 * onCreate reads it back. The base fragment then uses the layout, container, data source and
 * screen supplied here.
 */
package app.ixtador;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

public class IxtaDorListFragment  extends BaseListFragment {
    private IxtaDorActionListener listener;

    public static IxtaDorListFragment newInstance(IxtaDorActionListener ixtaDorActionListener) {
        IxtaDorListFragment fragment = new IxtaDorListFragment();
        Bundle args = new Bundle();
        // putSerializable compiles only because the listener type is Serializable; onCreate reads
        // the listener back under this same key.
        args.putSerializable("ixtaDorDetailsOperationListener", ixtaDorActionListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; a fragment built any other way has no
        // arguments to read here.
        listener = (IxtaDorActionListener) getArguments().getSerializable("ixtaDorDetailsOperationListener");
    }

    @Override
    public int getContainerId() {
        return R.id.unpaid_bill_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unpaid_bill_list;
    }

    @Override
    public BaseListListener getListener() {
        return this.listener;
    }

    @Override
    public ListDataSource createDataSource() {
        return new IxtaDorSource(getActivity());
    }

    @Override
    public BaseListScreen createScreen() {
        return new IxtaDorListScreen();
    }
}
