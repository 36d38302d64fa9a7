/*
 * Fills the grid menu with the default menu items and lays out each one with the grid menu item
 * layout, leaving the rest to the base adapter.
 */
package app.gridmenu;

import android.app.Activity;

import com.valvirix.bminew.R;

import java.util.List;

import menu.MenuItems;

public class GridMenuAdapter
	extends app.ui.base.GridMenuAdapter
{
	public GridMenuAdapter(Activity activity)
	{
		super(activity);
	}

	@Override
	protected List createItems(Activity activity)
	{
		// دسترسی به آیتم‌های منوی پیش‌فرض
		return MenuItems.getDefaultItems();
	}

	@Override
	protected int getItemLayoutRes()
	{
		return R.layout.list_item_grid_menu;
	}
}
