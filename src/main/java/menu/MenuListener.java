package menu;

/**
 * Callback contract for menu grids; matches tells whether a listener belongs to the given adapter.
 */
public interface MenuListener {
	public void refresh();
	public boolean matches(MenuGridAdapter adapter);
    public void clear();
}
