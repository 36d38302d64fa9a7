package app.gridmenu;

import com.valvirix.bminew.R;

import app.ui.base.BaseGridMenuFragment;
import app.ui.base.BaseMenuAdapter;

/**
 *نمایش منوی پیش‌فرض
 *
 */
public class GridMenuFragment
	extends BaseGridMenuFragment
{
	@Override
	protected boolean shouldShowExpander()
	{
		// This grid menu always shows the expander.
		return true;
	}

	/**
	 * ساخت نمونه‌ای از کلاس فرگمنت منوی پیش‌فرض
	 *
	 * @return شی فرگمنت منوی پیش‌فرض
	 */
	public static GridMenuFragment newInstance()
	{
		// No arguments are needed; everything comes from the default menu items.
		GridMenuFragment fragment = new GridMenuFragment();

		return fragment;
	}

	@Override
	protected BaseMenuAdapter createAdapter()
	{
		// The adapter is built from the activity hosting this fragment.
		return new GridMenuAdapter(getActivity());
	}

	@Override
	protected int getLayoutRes()
	{
		return R.layout.fragment_grid_menu;
	}

}
