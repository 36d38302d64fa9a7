package app.ui.base;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.ui.drawer.DrawerMenuFragment;

import java.util.ArrayList;
import java.util.List;

import app.util.AppState;
import app.util.ActivityHelper;
import app.util.DragState;
import app.dialog.LogOffDialog;
import app.service.MessageDialogs;
import drawer.DrawerToggleListener;
import exception.LayoutMissingException;
import menu.MenuItems;
import menu.NavigationMenuItem;

/**
 * Base for screens with a side drawer menu and a six-slot quick menu grid that accepts menu items
 * dragged onto it.
 */
public abstract class DrawerActivity extends BaseActivity
		implements DrawerMenuFragment.IMenuFragmentListener, LogOffDialog.LogOffListener {

	/** Drawer layout container */
	private DrawerLayout drawerLayout;
	/** Menu layout view */
	private View menuContainer;
	private Toolbar toolbar;
	/** Drawer toggle */
	private ActionBarDrawerToggle drawerToggle;
	/** Menu view fragment */
	private DrawerMenuFragment drawerFragment;

	private boolean homeAsUpSuppressed = false;

	private DisplayMetrics metrics = new DisplayMetrics();

	/**
	 * Handles drags over the drawer layout. Hovering over a quick slot marks that slot's item
	 * closable, and dropping replaces the slot with the dragged item.
	 */
	class MenuDragListener implements View.OnDragListener {

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public boolean onDrag(View v, DragEvent ev) {

			int x = (int) ev.getX();
			int y = (int) ev.getY();
			switch (ev.getAction()) {

				case DragEvent.ACTION_DRAG_LOCATION: {

					GridView gridView = (GridView) findViewById(R.id.grid_menu);
					// Returns a quick slot index from 0 to 5, or -1 when the point is outside the
					// grid.
					int point = findDropZone(gridView, x, y);
					if (point != -1) {

						onMenuItemDragStarted();

						// Mark the quick item under the drag position as closable
						ViewGroup layout = (ViewGroup) gridView.getChildAt(point);
						GridMenuAdapter.ViewHolder holder = (GridMenuAdapter.ViewHolder) layout.getTag();
						NavigationMenuItem draggedItem = holder.item;
						GridMenuAdapter gridAdp = (GridMenuAdapter) gridView.getAdapter();
						List<NavigationMenuItem> items = MenuItems.getQuickItems();
						// Items are matched on getName2 ignoring case, and only the first match is
						// marked.
						for (NavigationMenuItem item : items) {
							if (item.getName().equalsIgnoreCase(draggedItem.getName())) {
								item.setClosable(true);
								break;
							}
						}
						// The adapter gets a fresh list so the closable mark is drawn.
						gridAdp.setItems(items);

						return true;
					}
					break;
				}

				case DragEvent.ACTION_DROP: {

					GridView gridView = (GridView) findViewById(R.id.grid_menu);
					// The item being dropped on the quick menu
					NavigationMenuItem draggedItem = DragState.getDraggedItem();

					// With nothing tracked, or a badge-enabled item, the drop is refused and the
					// drag state is left as is.
					if (draggedItem == null || draggedItem.isBadgeEnabled()) {
						return false;
					}

					int point = findDropZone(gridView, x, y);
					if (point != -1) {

						// An item whose title is already in the quick menu is not placed again,
						// and the slot keeps its current item.
						if (MenuItems.containsTitle(draggedItem)) {
							MessageDialogs.showShortToast(getString(R.string.duplicate_drop));

						} else {
							// Replace the menu item at that position with the one being dropped
							MenuItems.replaceQuickItem(point, draggedItem);
							GridMenuAdapter gridAdp = (GridMenuAdapter) gridView.getAdapter();
							List<NavigationMenuItem> items = MenuItems.getQuickItems();

							for (NavigationMenuItem item : items) {
								if (item.getName().equalsIgnoreCase(draggedItem.getName())) {
									// Only the newly placed item is marked counted.
									item.setCounted(true);
									break;
								}
							}
							gridAdp.setItems(items);
						}
					} else {
						MessageDialogs.showShortToast(getString(R.string.out_view));
					}
					// Reached for every drop that got past the checks above, whether it was placed
					// or not.
					DragState.clearDragged();
				}
				break;
			}
			// Returning true keeps this listener receiving the rest of the drag's events.
			return true;
		}
	}

	private final class DragStartTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// A drag starts only if an item was chosen beforehand; otherwise touches pass through.
			if (DragState.getDraggedItem() == null) {
				return false;
			}

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				android.view.View.DragShadowBuilder shadowBuilder = new android.view.View.DragShadowBuilder(v);
				// The dragged view travels as local state, so the clip data carries only empty
				// text.
				v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, v, 0);
				return true;
			}

			return false;
		}
	}

	/**
	 * Maps a point to a slot in a 3-column by 2-row grid at the bottom of the screen. Slots 0-2
	 * are the first row and 3-5 the second. For 1080x1920 metrics and a view height of 400, y >
	 * 1720 is the second row, 1470 < y <= 1720 is the first row, and x < 360 is the first column.
	 * A point with x exactly 360 or 720 falls to the last branch. For FA the columns are mirrored,
	 * so slot 0 is on the right.
	 */
	private int findDropZone(View view, int x, int y) {

		// detect swap in quick menu
		if (AppState.getLanguage().equals(Language.FA)) {

			// Right to Left
			if (x < (metrics.widthPixels / 3)) {

				if (metrics.heightPixels - view.getHeight() / 2 < y) {
					// second row: last column
					return 5;
				} else if (metrics.heightPixels - view.getHeight() - 50 < y) {
					// first row: last column
					return 2;
				} else {
					// out of views
					return -1;
				}
			} else if ((metrics.widthPixels / 3) < x && x < (2 * metrics.widthPixels / 3)) {

				if (metrics.heightPixels - view.getHeight() / 2 < y) {
					// second row: middle column
					return 4;
				} else if (metrics.heightPixels - view.getHeight() - 50 < y) {
					// first row: middle column
					return 1;
				} else {
					// out of views
					return -1;
				}
			} else if (metrics.heightPixels - view.getHeight() / 2 < y) {
				// second row: first column
				return 3;
			} else if (metrics.heightPixels - view.getHeight() - 50 < y) {
				// first row: first column
				return 0;
			} else {
				// out of views
				return -1;
			}
		} else {

			// Left to Right
			if (x < (metrics.widthPixels / 3)) {

				if (metrics.heightPixels - view.getHeight() / 2 < y) {
					// second row: first column
					return 3;
				} else if (metrics.heightPixels - view.getHeight() - 50 < y) {
					// first row: first column
					return 0;
				} else {
					// out of views
					return -1;
				}
			} else if ((metrics.widthPixels / 3) < x && x < (2 * metrics.widthPixels / 3)) {

				if (metrics.heightPixels - view.getHeight() / 2 < y) {
					// second row: middle column
					return 4;
				} else if (metrics.heightPixels - view.getHeight() - 50 < y) {
					// first row: middle column
					return 1;
				} else {
					// out of views
					return -1;
				}
			} else if (metrics.heightPixels - view.getHeight() / 2 < y) {
				// second row: last column
				return 5;
			} else if (metrics.heightPixels - view.getHeight() - 50 < y) {
				// first row: last column
				return 2;
			} else {
				// out of views
				return -1;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Quick items come before main items in the list passed on.
		List<NavigationMenuItem> allMenuItems = new ArrayList<>();
		allMenuItems.addAll(MenuItems.getQuickItems());
		allMenuItems.addAll(MenuItems.getMainItems());

		ActivityHelper.handleActivityResult(requestCode, resultCode, data, this, allMenuItems);
	}

	@Override
	public void onBackPressed() {

		// Back closes an open drawer first; with the drawer closed it asks to log out.
		if (!drawerLayout.isDrawerOpen(menuContainer)) {
			showLogoutDialog();

		} else {
			closeDrawer();
		}
	}

	/** Overriding this method for ActionBarDrawerToggle */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The toggle must be told of the change so its indicator matches the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate so the content view is built with the chosen locale.
		applyLocale();
		super.onCreate(savedInstanceState);
		// Stops before any of the views below are used when the layout lacks them.
		if (!checkLayoutViews()) {
			exitApplication();
			return;
		}

		// Replaces the empty default metrics that findDropZone reads.
		metrics = getApplicationContext().getResources().getDisplayMetrics();

		// Find drawer layout container
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		drawerLayout.setOnTouchListener(new DragStartTouchListener());
		drawerLayout.setOnDragListener(new MenuDragListener());
		// A transparent scrim leaves the content visible while the drawer is open.
		drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));

		// Find menu view
		menuContainer = findViewById(R.id.menu_container);

		// Toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		// Setup drawer toggle
		drawerToggle = new DrawerToggleListener(this, this, drawerLayout, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		// Assign listener to the drawer layout
		if (drawerLayout != null) {
			drawerLayout.setDrawerListener(drawerToggle);
		}

		// Null when no fragment has that tag; updateDrawerState checks for this.
		drawerFragment = (DrawerMenuFragment) findFragmentByTag("menu_fragment");

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the start drawer whatever isDrawerEnabled returns, although lock mode
				// can still keep it closed.
				if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
					drawerLayout.closeDrawer(GravityCompat.START);
				} else {
					drawerLayout.openDrawer(GravityCompat.START);
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return true;
	}

	/** Overriding this method for ActionBarDrawerToggle */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (drawerLayout != null) {
			drawerLayout.setDrawerListener(null);
			drawerLayout = null;
		}
	}

	public void onContentReady() {
	}

	/** Overriding this method for link with drawer toggle */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the indicator after any restored drawer state has been applied.
		drawerToggle.syncState();
	}

	public void onResumeNavigator() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		switch (itemId) {
			case android.R.id.home:
				// Home is consumed even when the drawer is disabled, so super never sees it.
				if (isDrawerEnabled()) {
					if (drawerLayout.isDrawerOpen(menuContainer)) {
						drawerLayout.closeDrawer(menuContainer);
					} else {
						drawerLayout.openDrawer(menuContainer);
					}
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setHomeAsUpSuppressed(boolean suppressed) {
		homeAsUpSuppressed = suppressed;
	}


	protected void restartApp() {
		ActivityHelper.restart(this);
	}

	/** Updates the drawer lock mode, toggle indicator and action bar home buttons */
	public void updateDrawerState() {

		if (isDrawerEnabled()) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			drawerToggle.setDrawerIndicatorEnabled(true);
		} else {
			// With the drawer disabled, it is locked closed so swipes cannot open it.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerToggle.setDrawerIndicatorEnabled(false);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			// Suppression affects only the up arrow; the home button stays enabled.
			if (!homeAsUpSuppressed) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}

		if (drawerFragment != null) {
			drawerFragment.refreshMenu();
		}
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_navigator_holder);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}

	protected void setToolbar(Toolbar toolbar) {
		this.toolbar = toolbar;
		setSupportActionBar(toolbar);
	}

	@Override
	public void onDrawerCloseRequested() {
		if (drawerLayout.isDrawerOpen(menuContainer)) {
			closeDrawer();
		}
	}

	/**
	 * Called when drawer item is selected.
	 *
	 * @param item the item
	 */
	@Override
	public void onMenuItemClicked(NavigationMenuItem item) {

		// Items without an intent do nothing when clicked.
		if (item.getIntent() == null) {
			return;
		}

		/*
		 * skip the "show-in-sms" and "show-in-internet" checking for the logout item
		 */
		if (item.getName().equalsIgnoreCase(com.valvirix.mobilebank.model.enums.NavigationMenuItem.LOG_OFF.getName())) {
			showLogoutDialog();

		} else {

			// Coming-soon items are caught before the network mode is checked.
			if (item.isComingSoon()) {
				showMessageRes(R.string.service_is_coming_soon);

			} else {

				// check for network mode
				if (AppState.isSmsMode() && item.isInternetOnly()) {
					// In SMS mode, internet-only items are refused, and in internet mode SMS-only
					// items are refused.
					showErrorMessage(getString(R.string.not4sms));
				} else if (!AppState.isSmsMode() && item.isSmsOnly()) {
					showMessageRes(R.string.not4internet);

				} else {

					// VIEW intents are not started from here.
					if (!Intent.ACTION_VIEW.equals(item.getIntent().getAction())) {
						openMenuItemIntent(item);
					}
				}
			}
		}
	}

	public abstract void onMenuItemDragStarted();

	@Override
	public View.OnTouchListener getDragStartListener() {
		return new DragStartTouchListener();
	}

	@Override
	public View.OnDragListener getMenuDragListener() {
		return new MenuDragListener();
	}

	/** The bank is told first (Internet: its session ends; SMS: the phone's session ends), then the app exits. */
	@Override
	public void onLogOff() {
		AppState.getConnectionMode().logout();
		exitApplication();
	}

	private void showLogoutDialog() {
		new LogOffDialog(this, this).show();
	}

	/** Closes the drawer and starts the item's intent */
	private void openMenuItemIntent(NavigationMenuItem item) {

		closeDrawer();

		Intent intent = item.getIntent();
		// CLEAR_TOP brings an existing instance of the target to the front instead of stacking a
		// copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
	}

	/**
	 * Checks that the required layout views exist. If a view is missing, logs an error and returns false.
	 */
	private boolean checkLayoutViews() {
		// Verifies the views onCreate dereferences. A missing one is logged and reported as false
		// rather than thrown.
		try {

			if (findViewById(R.id.drawer_layout) == null) {
				throw new LayoutMissingException("R.id.drawer_layout is missing from your layout");
			}
			if (findViewById(R.id.menu_container) == null) {
				throw new LayoutMissingException("R.id.menu_container is missing from your layout");
			}
			return true;

		} catch (LayoutMissingException e) {
			Log.e(DrawerActivity.class.getName(), e.getMessage(), e);
			return false;
		}
	}

	/** Close drawer function */
	private void closeDrawer() {
		drawerLayout.closeDrawer(menuContainer);
	}

	/*
	 * Says whether the drawer can be opened.
	 * 
	 * @return true if drawer is enabled, false otherwise
	 */
	public boolean isDrawerEnabled() {
		// Always false here; subclasses override it to enable the drawer.
		return false;
	}

	/**
	 * Gives access to the drawer fragment, which may be null.
	 */
	public static DrawerMenuFragment getDrawerFragment(DrawerActivity self) {
		return self.drawerFragment;
	}
}
