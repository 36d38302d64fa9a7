package com.valvirix.mobilebank.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import app.ui.base.PushMessageFragment;
import e7.AboutApplicationFragment;
import e7.DashboardAccountListFragment;
import e7.DashboardPagerAdapter;
import e7.DashboardTransactionListFragment;
import e7.DashboardWelcomeFragment;

/**
 * The dashboard's page strip. During the intro it is walked through its pages by name, then
 * returns to the first one.
 */
public class DashboardPager extends ViewPager {

    /** The pages by the names the intro walks through: welcome, accounts, recent transactions, about. */
    static final List<String> PAGES = Arrays.asList("dashboardWelcomeFragment", "dashboardAccountListFragment",
            "dashboardTransactionListFragment", "dashboardAboutFragment");

    public DashboardPager(Context context) {
        super(context);
    }

    public DashboardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the pager with its four pages, each made from its PageInfo. */
    public void setup(FragmentManager fragmentManager) {
        setAdapter(new DashboardPagerAdapter(fragmentManager, new DashboardPagerAdapter.PageSource() {
            @Override
            public boolean matchesPosition(Fragment fragment, int position) {
                PageInfo info = (PageInfo) fragment.getArguments().getSerializable("push_message");
                return info != null && PAGES.get(position).equals(info.getName());
            }

            @Override
            public int getCount() {
                return PAGES.size();
            }

            @Override
            public PushMessageFragment getItem(int position) {
                PageInfo info = new PageInfo(PAGES.get(position));
                switch (position) {
                    case 0:
                        return DashboardWelcomeFragment.newInstance(info);
                    case 1:
                        return DashboardAccountListFragment.newInstance(info);
                    case 2:
                        return DashboardTransactionListFragment.newInstance(info);
                    default:
                        return AboutApplicationFragment.newInstance(info);
                }
            }
        }));
    }

    /**
     * Moves to the page of the given name; unknown names leave the pager where it is.
     */
    public void showPage(String name) {
        PagerAdapter adapter = getAdapter();
        int index = PAGES.indexOf(name);
        if (adapter != null && index >= 0 && index < adapter.getCount()) {
            setCurrentItem(index, true);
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
