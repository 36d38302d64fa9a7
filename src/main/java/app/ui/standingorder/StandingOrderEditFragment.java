package app.ui.standingorder;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.ui.list.BaseListFragment;
import app.ui.list.BaseListListener;
import app.ui.list.BaseListScreen;
import app.ui.list.ListDataSource;

/**
 * List fragment showing the standing order being edited; its data comes from the activity intent.
 */
public class StandingOrderEditFragment extends BaseListFragment {

	/**
	 * Never assigned, so getListener returns null unless this field is set somewhere.
	 */
	private StandingOrderEditListener listener;

	public StandingOrderEditFragment() {
	}

	public static StandingOrderEditFragment newInstance() {
		StandingOrderEditFragment editFragment = new StandingOrderEditFragment();
		Bundle args = new Bundle();
		editFragment.U2(args);
		return editFragment;
	}


	@Override
	public void K1(Bundle savedInstanceState) {
		super.K1(savedInstanceState);

	}

	@Override
	public int getContainerId() {
		return R.id.standing_order_edit_container;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_standing_order_edit;
	}

	@Override
	public BaseListListener getListener() {
		return listener;
	}

	@Override
	public BaseListScreen createPresenter() {
		return new StandingOrderEditScreen();
	}

	@Override
	public ListDataSource createPresenterAdapter() {
		return new StandingOrderSections(w0());
	}
}
