/*
 * Builds one process-wide list of quick-menu rows from AppConfig the first time it is asked for.
 * populate adds items only while the list is empty, so later getItems calls return that same list;
 * the Context argument is not read.
 */
package menu;

import android.content.Context;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class MenuItemCache {

    private static List cachedItems = new ArrayList();

    private static void populate(Context context) {
        if (cachedItems.isEmpty()) {
            for (com.valvirix.mobilebank.model.enums.NavigationMenuItem item : AppConfig.getQuickMenuItems())
                cachedItems.add(new NavigationMenuItem(item, item.getIntent(), false));
        }
    }

    public static List getItems(Context context) {
        MenuItemCache.populate(context);
        return cachedItems;
    }
}
