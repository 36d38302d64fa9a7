/*
 * Shows the given cheque-owner option items as a list built on the grouplist base fragment.
 * newInstance puts the listener and the list in the argument bundle, and onCreate reads them back
 * into fields. The base class then asks this fragment for its layout, container, listener, data
 * source and screen. createDataSource and getListener return what onCreate stored, so both are
 * null until onCreate has run.
 */
package belnotix;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

import app.model.OptionItem;

public class BelnotixInquiryFragment extends BaseListFragment {
	private BelnotixInquiryListener listener;
	private List<OptionItem> chequeOwnerInfoList;

	public static BelnotixInquiryFragment newInstance(BelnotixInquiryListener listener, List<OptionItem> chequeOwnerInfoList) {
		BelnotixInquiryFragment fragment = new BelnotixInquiryFragment();
		Bundle args = new Bundle();

		args.putSerializable("belnotixInquiryDetailsOperationListener", listener);
		// The cast fails with ClassCastException if the caller's List implementation is not
		// Serializable. A null list passes the cast and is stored as null.
		args.putSerializable("belnotixChequeOwnerInfoList", (Serializable) chequeOwnerInfoList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These keys must match the ones written in newInstance. getArguments is only filled when
		// the fragment was built through newInstance.
		listener = (BelnotixInquiryListener) getArguments().getSerializable("belnotixInquiryDetailsOperationListener");
		chequeOwnerInfoList = (List<OptionItem>) getArguments().getSerializable("belnotixChequeOwnerInfoList");
	}

	@Override
	public int getContainerId() {
		return R.id.belnotix_inquiry_list_container;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_belnotix_inquiry_receipt;
	}

	@Override
	public BaseListListener getListener() {
		return listener;
	}

	@Override
	public ListDataSource createDataSource() {
		// A null list still gives a working provider, because the provider's constructor returns
		// early and leaves its groups empty.
		return new BelnotixInquiryItemProvider(getActivity(), chequeOwnerInfoList);
	}

	@Override
	public BaseListScreen createScreen() {
		return new BelnotixInquiryListView();
	}
}
