package menu;

/**
 * A row of the drawer list: a navigation row (2) or a separator (1).
 */
public interface ListItem {
    int getViewType();
}
