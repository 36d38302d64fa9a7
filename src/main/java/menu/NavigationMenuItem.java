/*
 * Holds one menu row's display state: the intent to launch, badge, divider, loading, closable and
 * sort settings, and optional sub-items. Title, icon, name and availability are read from the
 * wrapped enum item. The three constructors set more of these fields in turn; every row starts
 * enabled and unselected, and not loading unless the longest constructor passes that flag. After
 * construction only divider, loading, counted and closable have public setters. getViewType
 * returns 2, which differs from SeparatorItem's 1.
 */
package menu;

import android.content.Intent;

import java.io.Serializable;
import java.util.List;

/**
 * A menu row wrapping a com.valvirix.mobilebank.model.enums.NavigationMenuItem; title, icon, name and availability flags are
 * read through to that object.
 */
public class NavigationMenuItem implements ListItem, Serializable {

    private Intent intent;
    private String label;
    private com.valvirix.mobilebank.model.enums.NavigationMenuItem navItem;
    private boolean badgeEnabled;
    /**
     * Null unless the longest constructor is used.
     */
    private List subItems;
    private boolean counted;
    private boolean showDivider;
    private boolean loading;
    private int sortOrder;
    private boolean enabled;
    private boolean closable;
    private boolean selected;

    /**
     * The short form used by MenuItemCache: no divider, no badge, no sub-items and sort order 0.
     */
    public NavigationMenuItem(com.valvirix.mobilebank.model.enums.NavigationMenuItem item, Intent intent, boolean flag) {
        this.setNavItem(item);
        selected = false;
        setIntent(intent);
        setEnabled(true);
        setFlag(flag);
        setCounted(false);
        setClosable(false);
        setSortOrder(0);
        setLoading(false);
    }

    /**
     * The last argument sets sortOrder; MenuItems passes an item's badge count into it, so
     * getSortOrder returns that count for sub-rows.
     */
    public NavigationMenuItem(com.valvirix.mobilebank.model.enums.NavigationMenuItem item, Intent intent, boolean flag,
                              boolean showDivider, boolean counted, boolean closable, int sortOrder) {
        this.setNavItem(item);
        selected = false;
        setIntent(intent);
        setEnabled(true);
        setFlag(flag);
        setShowDivider(showDivider);
        setCounted(counted);
        setClosable(closable);
        setSortOrder(sortOrder);
        setLoading(false);
    }

    /**
     * The argument i sets sortOrder and badgeFlag sets badgeEnabled. MenuItems passes the badge
     * count as i and hasSubMenu as badgeFlag.
     */
    public NavigationMenuItem(com.valvirix.mobilebank.model.enums.NavigationMenuItem item,
                              Intent intent,
                              boolean flag,
                              boolean showDivider,
                              boolean counted,
                              boolean closable,
                              int i,
                              boolean badgeFlag,
                              List subMenuItems,
                              boolean loadingFlag) {
        setNavItem(item);
        this.selected = false;
        setIntent(intent);
        setEnabled(true);
        setFlag(flag);
        setShowDivider(showDivider);
        setBadgeEnabled(badgeFlag);
        setSubItems(subMenuItems);
        setCounted(counted);
        setClosable(closable);
        setSortOrder(i);
        setLoading(loadingFlag);
    }

    private void setIntent(Intent intent) {
        this.intent = intent;
    }

    private void setFlag(boolean flag) {
    }

    private void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Every read-through getter calls methods on this object, so a row wrapping a null item throws
     * on those calls.
     */
    private com.valvirix.mobilebank.model.enums.NavigationMenuItem getItem() {
        return navItem;
    }

    private void setBadgeEnabled(boolean badgeEnabled) {
        this.badgeEnabled = badgeEnabled;
    }

    private void setNavItem(com.valvirix.mobilebank.model.enums.NavigationMenuItem navItem) {
        this.navItem = navItem;
    }

    private void setSubItems(List subItems) {
        this.subItems = subItems;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setLoading(boolean flag) {
        loading = flag;
    }

    public List getSubItems() {
        return subItems;
    }

    public int getTitleResId() {
        return getItem().getTitleResId();
    }

    public String getLabel() {
        return label;
    }

    public boolean isBadgeEnabled() {
        return badgeEnabled;
    }

    public boolean isComingSoon() {
        return getItem().isComingSoon();
    }

    public boolean isCounted() {
        return counted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isInternetOnly() {
        return getItem().isInternetOnly();
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int getViewType() {
        // 2 marks a menu row, where SeparatorItem returns 1.
        return 2;
    }


    public Intent getIntent() {
        return intent;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isSmsOnly() {
        return getItem().isSmsOnly();
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getContentDescriptionResId() {
        return getItem().getContentDescriptionResId();
    }

    public int getIconResId() {
        return getItem().getIconResId();
    }

    public boolean isLoading() {
        return loading;
    }

    public int getKeyword() {
        return getItem().getKeyword();
    }

    public void setCounted(boolean counted) {
        this.counted = counted;
    }

    public String getName() {
        return getItem().getName();
    }

    public int getRightIconResId() {
        return getItem().getRightIconResId();
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
