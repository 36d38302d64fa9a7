package menu;

/**
 * Marker for the adapters of the grid menus.
 */
public interface GridMenuListener {
}
