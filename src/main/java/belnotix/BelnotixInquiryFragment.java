package belnotix;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import listing.BaseListFragment;
import listing.BaseListListener;
import listing.BaseListScreen;
import listing.ListDataSource;

import app.model.OptionItem;

/**
 * Lists cheque owner entries passed in through arguments, one group for each entry.
 */
public class BelnotixInquiryFragment extends BaseListFragment {
	private BelnotixInquiryListener listener;
	private List<OptionItem> chequeOwnerInfoList;

	public static BelnotixInquiryFragment newInstance(BelnotixInquiryListener listener, List<OptionItem> chequeOwnerInfoList) {
		BelnotixInquiryFragment fragment = new BelnotixInquiryFragment();
		Bundle args = new Bundle();

		// Both the listener and the list must be Serializable to be stored in the bundle, and the
		// list is cast to make that so.
		args.putSerializable("belnotixInquiryDetailsOperationListener", listener);
		args.putSerializable("belnotixChequeOwnerInfoList", (Serializable) chequeOwnerInfoList);
		fragment.U2(args);
		return fragment;
	}

	@Override
	public void K1(Bundle savedInstanceState) {
		super.K1(savedInstanceState);

		listener = (BelnotixInquiryListener) B0().getSerializable("belnotixInquiryDetailsOperationListener");
		// This unchecked cast relies on newInstance having stored a List of OptionItem under this
		// key.
		chequeOwnerInfoList = (List<OptionItem>) B0().getSerializable("belnotixChequeOwnerInfoList");
	}

	@Override
	public int getListContainerId() {
		return R.id.belnotix_inquiry_list_container;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.fragment_belnotix_inquiry_receipt;
	}

	@Override
	public BaseListListener getListener() {
		return listener;
	}

	@Override
	public ListDataSource createAdapter() {
		return new BelnotixInquiryItemProvider(w0(), chequeOwnerInfoList);
	}

	@Override
	public BaseListScreen createListView() {
		return new BelnotixInquiryListView();
	}
}
