/*
 * Hosts a GridView filled by a subclass-made GridMenuAdapter and turns item clicks into activity
 * launches. Launches are counted per item label in preferences, and items that are coming soon or
 * unavailable in the current SMS or internet mode are blocked with a message. A header bar, shown
 * when shouldShowExpander allows it, toggles the grid between expanded and collapsed with a 300 ms
 * slide of the animation layout. Item listeners start when the adapter is built and on a reattach
 * that finds an adapter. They stop in onDetach, which also drops the adapter.
 */
package app.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.util.AppState;
import app.util.PrefsStore;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.ExpandableItemIndicatorWhite;

import menu.NavigationMenuItem;

public abstract class GridMenuFragment extends Fragment {

    private GridView gridView;
    private GridMenuAdapter adapter;
    private RelativeLayout expandableLayout;
    private ExpandableItemIndicatorWhite expandIndicator;
    private LinearLayout animationLayout;
    /**
     * Starts true to match the indicator state set in onCreateView. collapseMenu and expandMenu
     * flip it as soon as their animation starts, not when it ends, so a second tap during a slide
     * reverses it.
     */
    private boolean expanded = true;

    private void onMenuItemClicked(NavigationMenuItem itm) {

        // Launches are counted only for items with both an intent and a label, and before the
        // availability checks, so a tap on a coming-soon item that has an intent still bumps its
        // count. For example, a stored count of 4 under the item's label becomes 5; a missing
        // entry starts from 0.
        if (itm.getIntent() != null && itm.getLabel() != null) {
            int count = PrefsStore.getIntPreference(getActivity(), itm.getLabel(), 0);
            count++;
            PrefsStore.setIntPreference(getActivity(), itm.getLabel(), count);
        }
        // The checks run in order: coming soon first, then internet-only items while in SMS mode,
        // then SMS-only items while not in SMS mode. Only an item that passes all three is
        // launched.
        if (itm.isComingSoon()) {
            ((BaseActivity) getActivity()).showMessageRes(R.string.service_is_coming_soon);
        } else if (AppState.isSmsMode() && itm.isInternetOnly()) {
            ((BaseActivity) getActivity()).showMessageRes(R.string.not4sms);
        } else if (!AppState.isSmsMode() && itm.isSmsOnly()) {
            ((BaseActivity) getActivity()).showMessageRes(R.string.not4internet);
        } else {
            startActivity(itm.getIntent());
        }
    }

    protected abstract GridMenuAdapter createAdapter();

    protected abstract int getLayoutRes();

    /**
     * On a reattach after onDetach, adapter is null, so listeners restart only when a new adapter is
     * created.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (adapter != null) {
            adapter.startItemListeners();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = inflater.inflate(getLayoutRes(), container, false);
        animationLayout = (LinearLayout) result.findViewById(R.id.grid_menu_animaion_layout);
        expandableLayout = (RelativeLayout) result.findViewById(R.id.grid_menu_expandable_layout);
        expandableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapseMenu();
                } else {
                    expandMenu();
                }
            }
        });
        expandIndicator = (ExpandableItemIndicatorWhite) result.findViewById(R.id.grid_menu_expandable_indicator);

        // The indicator starts in the expanded state, matching the initial value of expanded.
        expandIndicator.setExpandedState(true, true);

        if (shouldShowExpander())
            expandableLayout.setVisibility(View.VISIBLE);
        else
            expandableLayout.setVisibility(View.GONE);

        gridView = (GridView) result.findViewById(R.id.grid_menu);
        // A new adapter is made on every view creation. Its constructor loads the items and starts
        // their listeners.
        adapter = createAdapter();
        gridView.setAdapter(adapter);
        // With exactly two items the grid uses two columns. Any other count keeps the column
        // setting from the layout.
        if (adapter.getCount() == 2) {
            gridView.setNumColumns(2);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item is read by position from the adapter field at click time.
                onMenuItemClicked(adapter.getItem(position));
            }
        });

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The grid is null here if no view was ever created. Clearing the click listener releases
        // the anonymous listener that refers back to this fragment.
        if (gridView != null) {
            gridView.setOnItemClickListener(null);
            gridView = null;
        }
    }

    @Override
    public void onDetach() {
        // Listeners are stopped before the adapter is dropped and before super.onDetach, while the
        // items still hold this adapter.
        if (adapter != null) {
            adapter.stopItemListeners();
            adapter = null;
        }
        super.onDetach();
    }

    protected abstract boolean shouldShowExpander();

    /**
     * Does nothing when already collapsed. The indicator is given the value of expanded before it
     * is set to false.
     */
    public void collapseMenu() {

        if (expanded) {
            expandIndicator.setExpandedState(expanded, true);
            expandableLayout.setVisibility(View.VISIBLE);
            // Slides the animation layout down by the grid's current height over 300 ms. For
            // example, a 480 px tall grid slides from 0 to 480 px.
            TranslateAnimation animate = new TranslateAnimation(
                    0,
                    0,
                    0,                 // fromYDelta
                    gridView.getHeight());     // toYDelta
            animate.setDuration(300);
            animate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The grid is hidden only once the slide finishes, so it stays visible while
                    // it moves out.
                    gridView.setVisibility(View.GONE);
                    expandableLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animationLayout.startAnimation(animate);
            expanded = false;
        }
    }

    /**
     * Mirrors collapseMenu. It does nothing when already expanded. The grid becomes visible at the
     * start of a slide back up from the grid's height to 0.
     */
    public void expandMenu() {
        if (!expanded) {
            expandIndicator.setExpandedState(expanded, true);
            expandableLayout.setVisibility(View.VISIBLE);
            TranslateAnimation animate = new TranslateAnimation(
                    0,
                    0,
                    gridView.getHeight(),
                    0);                 // toYDelta
            animate.setDuration(300);
            animate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    gridView.setVisibility(View.VISIBLE);
                    expandableLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animationLayout.startAnimation(animate);
            expanded = true;
        }
    }
}
