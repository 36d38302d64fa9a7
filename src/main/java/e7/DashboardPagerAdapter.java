/*
 * Pager adapter that takes its page count and page fragments from a PageSource. It keeps weak
 * references, keyed by position, to the fragments it has handed out. getItem reuses a cached
 * fragment only while the source says it still matches that position; otherwise it asks the source
 * for a new one and caches it. Because getItemPosition reports every page as changed and saveState
 * returns null, a data change makes the pager fetch pages through getItem again.
 */
package e7;

import android.os.Parcelable;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.ui.base.PushMessageFragment;

import java.lang.ref.WeakReference;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class DashboardPagerAdapter extends FragmentStatePagerAdapter {

    private PageSource pageSource;
    /**
     * Maps a position to a WeakReference of the fragment last returned there; once the pager lets
     * that fragment go it can be collected, get() then gives null, and the source makes a new one.
     */
    private final SparseArray fragmentRefs = new SparseArray();

    private DashboardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public DashboardPagerAdapter(FragmentManager fm, PageSource source) {
        this(fm);
        setPageSource(source);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

    @Override
    public int getCount() {
        // With no source set the pager has no pages.
        return pageSource == null ? 0 : pageSource.getCount();
    }

    @Override
    public Fragment getItem(int position) {

        PushMessageFragment result = null;

        // Reuse the cached fragment only while the source still accepts it for this position
        WeakReference reference = (WeakReference) fragmentRefs.get(position);
        if (null != reference && null != reference.get()) {
            Fragment knownFragment = (Fragment) reference.get();
            // A cached fragment the source no longer accepts is dropped from the map, so the
            // position is filled fresh below.
            if (pageSource.matchesPosition(knownFragment, position)) {
                result = (PushMessageFragment) reference.get();
            } else {
                fragmentRefs.delete(position);
                result = null;
            }
        }

        // With no source the result stays null and nothing is cached.
        if (null == result) {
            if (null != pageSource) {
                result = pageSource.getItem(position);
                fragmentRefs.put(position, new WeakReference<PushMessageFragment>(result));
            }
        }

        return result;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setPageSource(PageSource pageSource) {
        this.pageSource = pageSource;
    }

    public interface PageSource {
        boolean matchesPosition(Fragment fragment,int position);
        int getCount();
        PushMessageFragment getItem(int position);
    }

}
