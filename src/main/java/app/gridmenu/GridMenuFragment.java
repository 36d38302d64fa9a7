package app.gridmenu;

import com.valvirix.bminew.R;


/**
 *نمایش منوی پیش‌فرض
 *
 */
public class GridMenuFragment
	extends app.ui.base.GridMenuFragment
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
	protected app.ui.base.GridMenuAdapter createAdapter()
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
