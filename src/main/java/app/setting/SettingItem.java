/*
 * Pairs a settings row's drawable and string resource ids with the fragment instance it opens and
 * the tag passed along when that fragment is shown.
 */
package app.setting;

import app.ui.base.BaseFragment;

public class SettingItem {

    private int icon;
    private int title;
    private BaseFragment fragment;
    private String tag;

    public SettingItem(int icon, int title, BaseFragment fragment, String tag) {
        this.icon = icon;
        this.title = title;
        this.fragment = fragment;
        this.tag = tag;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public String getTag() {
        return tag;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }
}
