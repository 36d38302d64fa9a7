/*
 * Callback contract with refresh and clear hooks and a check against a GridMenuAdapter.
 */
package menu;

import app.ui.base.GridMenuAdapter;

public interface MenuListener {
	public void refresh();
	public boolean matches(GridMenuAdapter adapter);
    public void clear();
}
