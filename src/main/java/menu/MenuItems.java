/*
 * Builds the navigation menu's main and quick lists from comma-separated item names kept in
 * PrefsStore and caches them in static fields. parseItems turns each name into a menu row with a
 * badge count, nests sub-items for names that have a sub-menu, and turns off the divider on the
 * last row of each list. replaceQuickItem rewrites one name in the stored quick-menu string and
 * then rebuilds the cached quick list to match.
 */
package menu;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import app.locator.ServiceLocator;
import app.util.PrefsStore;

public class MenuItems {

	private static List<NavigationMenuItem> quickItems = new ArrayList<NavigationMenuItem>();
	private static List<NavigationMenuItem> mainItems = new ArrayList<NavigationMenuItem>();
    /**
     * Changed only through setReady. While false, a non-empty cached main list is reused; while
     * true, getMainItems parses the stored string again on every call.
     */
    private static boolean ready = false;

	/** Returns {@link List} of {@link NavigationMenuItem} for main items in navigation menu */
	public static List<NavigationMenuItem> getMainItems() {
		if (!ready && mainItems.size() > 0)
			return mainItems;
		return mainItems = parseItems(PrefsStore.getDashboardMenu());
	}
	
	/** Returns {@link List} of {@link NavigationMenuItem} for quick items in navigation menu */
	public static List<NavigationMenuItem> getQuickItems() {
		// Cached once non-empty; reloadQuickItems clears the list to force a fresh parse.
		if (quickItems.size() > 0)
			return quickItems;
		return quickItems = parseItems(PrefsStore.getMainGridMenu());
	}

	private static int getBadgeCount(com.valvirix.mobilebank.model.enums.NavigationMenuItem item) {
		// Only INBOX and UNPAID_BILL carry counts, and every other item gets 0. Counts are read at
		// parse time, so a cached list keeps the counts it was built with.
		if (item.equals(com.valvirix.mobilebank.model.enums.NavigationMenuItem.INBOX))
			return ServiceLocator.getInboxManager().getUnreadCount();
		else if (item.equals(com.valvirix.mobilebank.model.enums.NavigationMenuItem.UNPAID_BILL))
			return ServiceLocator.getBillManager().getUnpaidCount();
		return 0;
	}

	private static List<NavigationMenuItem> parseItems(String source) {
		List<NavigationMenuItem> items = new ArrayList<NavigationMenuItem>();
		StringTokenizer stringTokenizer = new StringTokenizer(source, ",");

		while (stringTokenizer.hasMoreTokens()) {
			com.valvirix.mobilebank.model.enums.NavigationMenuItem currentItem = com.valvirix.mobilebank.model.enums.NavigationMenuItem.getNavigationItemByName(stringTokenizer
					.nextToken());

			// An unknown name gives a null item, which has no sub-menu.
			boolean hasSubMenu = currentItem != null && currentItem.hasSubMenu();
			List<NavigationMenuItem> subItems = new ArrayList<NavigationMenuItem>();
			if (hasSubMenu) {
				for (com.valvirix.mobilebank.model.enums.NavigationMenuItem item : currentItem.getSubMenuItems())
					subItems.add(new NavigationMenuItem(item, item.getIntent(), true, true, false, false,
							getBadgeCount(item)));
				// The last sub-row's divider is turned off so no line follows it.
				subItems.get(subItems.size() - 1).setShowDivider(false);
			}
			NavigationMenuItem currentMenuItem = new NavigationMenuItem(currentItem, currentItem.getIntent(), true, true, false, false,
					getBadgeCount(currentItem), hasSubMenu, subItems, false);
			items.add(currentMenuItem);
		}
		items.get(items.size() - 1).setShowDivider(false);
		return items;
	}

	public static List<NavigationMenuItem> getSubMenuItems(NavigationMenuItem item) {

		// Looks the enum item up again by name, so the rows are new and carry current badge
		// counts.
		com.valvirix.mobilebank.model.enums.NavigationMenuItem currentItem = com.valvirix.mobilebank.model.enums.NavigationMenuItem.getNavigationItemByName(item.getName());
		List<NavigationMenuItem> subItems = new ArrayList<NavigationMenuItem>();

		for (com.valvirix.mobilebank.model.enums.NavigationMenuItem subItem : currentItem.getSubMenuItems()) {
			subItems.add(new NavigationMenuItem(subItem, subItem.getIntent(), true, true, false, false,
					getBadgeCount(subItem)));
		}
		subItems.get(subItems.size() - 1).setShowDivider(false);
		return subItems;
	}

	public static List<NavigationMenuItem> getDefaultItems() {
        return MenuItems.getQuickItems();
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean containsTitle(NavigationMenuItem condition) {

    	// Compares title resource ids only, against the cached quick list; before that list is
    	// loaded the result is false.
    	for (NavigationMenuItem item : quickItems)
    		if (item.getTitleResId() == condition.getTitleResId())
    			return true;
    	return false;
    }

    private static void reloadQuickItems() {
    	quickItems.clear();
    	MenuItems.getQuickItems();
    }

    public static void replaceQuickItem(int position, NavigationMenuItem item) {
		String source = PrefsStore.getMainGridMenu();
		String menuItemName = com.valvirix.mobilebank.model.enums.NavigationMenuItem.getItemNameByTitleID(item.getTitleResId());
		// Starts at -1 so the first token is index 0.
		int index = -1;

		StringTokenizer stringTokenizer = new StringTokenizer(source, ",");
		StringBuilder builder = new StringBuilder();

		while (stringTokenizer.hasMoreTokens()) {
			index++;
			String token = stringTokenizer.nextToken();

			// E.g. stored "A,B,C", position 1 and new name "X" build "A,X,C,", which becomes
			// "A,X,C" once the trailing comma is cut; a position outside the list leaves the names
			// unchanged.
			if (position == index)
				builder.append(menuItemName + ",");
			else
				builder.append(token + ",");
		}
		String newMenuItems = builder.substring(0, (builder.length() - 1));
		PrefsStore.saveMainGridMenu(newMenuItems);

		//update new items
		reloadQuickItems();
	}

    /**
     * Switches getMainItems between reusing its cache and parsing on every call.
     */
    public static void setReady(boolean isReady) {
        ready = isReady;
    }
}
