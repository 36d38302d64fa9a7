/*
 * Hosts the standing-order edit list on the grouped-list base fragment by supplying its container,
 * layout and screen. It also supplies a StandingOrderSections data source, which reads the order
 * from the activity intent.
 */
package app.ui.standingorder;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

public class StandingOrderEditFragment extends BaseListFragment {

	private StandingOrderEditListener listener;

	public StandingOrderEditFragment() {
	}

	/**
	 * The arguments are an empty bundle, because the order reaches the list through the activity
	 * intent rather than through these arguments.
	 */
	public static StandingOrderEditFragment newInstance() {
		StandingOrderEditFragment editFragment = new StandingOrderEditFragment();
		Bundle args = new Bundle();
		editFragment.setArguments(args);
		return editFragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public int getContainerId() {
		return R.id.standing_order_edit_container;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_standing_order_edit;
	}

	@Override
	public BaseListListener getListener() {
		return listener;
	}

	@Override
	public BaseListScreen createScreen() {
		return new StandingOrderEditScreen();
	}

	@Override
	public ListDataSource createDataSource() {
		return new StandingOrderSections(getActivity());
	}
}
