package com.valvirix.mobilebank.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;

/**
 * The dashboard's page strip. During the intro it is walked through its pages by name, then
 * returns to the first one.
 */
public class DashboardPager extends ViewPager {

    public DashboardPager(Context context) {
        super(context);
    }

    public DashboardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves to the page whose title is the given name; unknown names leave the pager where it is.
     */
    public void showPage(String name) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(String.valueOf(adapter.getPageTitle(i)))) {
                setCurrentItem(i, true);
                return;
            }
        }
    }

    public void finishIntro() {
        setCurrentItem(0, true);
    }

    /**
     * One page of the pager, passed to its fragment; it remembers whether it has been shown.
     */
    public static class PageInfo implements Serializable {

        private final String name;
        private boolean displayed;

        public PageInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isDisplayed() {
            return displayed;
        }

        public void markDisplayed() {
            displayed = true;
        }
    }
}
