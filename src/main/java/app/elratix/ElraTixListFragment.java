package app.elratix;

import android.os.Bundle;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.OptionalFlags;

/**
 * فرگمنتی برای ساخت لیست عملیات بلیت اینترنتی
 *
 */
public class ElraTixListFragment
	extends BaseListFragment
{
	private TicketListListener operationListener;

	private List<OptionalFlags> tickets; // لیست حاوی بلیت‌های اینترنتی

	/**
	 * تابعی برای مقداردهی اولیه به شی لیستی از بلیت‌های اینترنتی
	 * @param operationListener       شی گوش دهنده عملیات
	 * @param destAccountReceiptBeans لیستی از بلیت‌های اینترنتی
	 * @return شی فرگمنت بلیت اینترنتی
	 */
	public static ElraTixListFragment newInstance(TicketListListener operationListener, List<OptionalFlags> destAccountReceiptBeans)
	{
		ElraTixListFragment fragment = new ElraTixListFragment();
		Bundle args = new Bundle();
		// The listener travels in the arguments bundle, so it has to be Serializable.
		args.putSerializable("elraTixListOperationListener", operationListener);
		// The cast assumes the given list implementation is Serializable; a list that is not would
		// fail when the bundle is saved.
		args.putSerializable("elraTixListData", (Serializable) destAccountReceiptBeans);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Both values are read back from the same keys that newInstance wrote.
		operationListener = (TicketListListener) getArguments().getSerializable("elraTixListOperationListener");

		tickets = (List<OptionalFlags>) getArguments().getSerializable("elraTixListData");

	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_loan_list;
	}

	@Override
	public int getContainerId()
	{
		return R.id.loan_list_container;
	}

	@Override
	public BaseListListener getListener()
	{
		return operationListener;
	}

	@Override
	public ListDataSource createDataSource()
	{
		// Each ticket becomes its own section; see TicketListSections.
		return new TicketListSections(getActivity(), tickets);
	}

	@Override
	public BaseListScreen createScreen()
	{
		return new ElraTixListView();
	}
}
