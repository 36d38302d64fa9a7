/*
 * Base activity for screens with a toolbar and no drawer menu. setupViews inflates the holder
 * layout, finds the toolbar and its shadow view, and installs the toolbar as the support action
 * bar. onCreate then either shows an up arrow or hides the bar, depending on
 * isBackNavigationEnabled. Every fragment helper targets the same master placeholder container,
 * either replacing its content or adding on top of it, and the tag names the back-stack entry. The
 * toolbar and shadow fields are assigned only in setupViews, so the hide methods depend on it
 * having run first.
 */
package app.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.login.LoginActivity;

import app.util.AndroidUtils;
import app.util.AppState;
import app.util.PrefsStore;
import app.service.PinValidator;
import exception.AuthException;
import app.error2.ServiceException;

/**
 * A base activity with a simple toolbar and no drawer menu
 *
 */
public abstract class PlainToolbarActivity extends BaseActivity {

	private Toolbar toolbar;
	private View legacyToolbarShadow;

	/**
	 * Hide the shadow_white under toolbar
	 */
	public void hideToolbarShadow() {
		// Throws NullPointerException while the shadow field is still null, that is, before
		// setupViews or when the layout lacks that view.
		legacyToolbarShadow.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides the toolbar when the animation ends,
	 * or at once if the animation is null.
	 * @param anim animation should be run to hide the toolbar
	 */
	protected void hideToolbarAnimated(Animation anim) {
		// Without an animation the toolbar becomes GONE and gives up its space. After an animation
		// it is only made INVISIBLE, so the layout keeps the toolbar's height.
		if (anim == null) {
			toolbar.setVisibility(View.GONE);
		} else {
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					PlainToolbarActivity.this.toolbar.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

			});
			toolbar.startAnimation(anim);
		}
	}

	public void showMasterFragment(Fragment fragment, String fragmentTag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Replaces the placeholder content without a back-stack entry, so Back does not bring the
		// previous fragment back.
		ft.replace(R.id.master_fragment_placeholder, fragment, fragmentTag);
		ft.setTransition(FragmentTransaction.TRANSIT_NONE);
		ft.commit();
	}

	public void showFragment(Fragment fragment, String fragmentTag, boolean addToBackStack) {

		if (addToBackStack) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.master_fragment_placeholder, fragment, fragmentTag).addToBackStack(fragmentTag);
			ft.setTransition(FragmentTransaction.TRANSIT_NONE);
			ft.commit();
		} else {
			// A false flag is passed on as true, so both branches end in a replace that is added
			// to the back stack.
			showFragment(fragment, fragmentTag, true);
		}
	}

	public Fragment getFragmentByTag(String fragmentTag) {
		return getSupportFragmentManager().findFragmentByTag(fragmentTag);
	}

	protected void applyLanguage(String pin) throws ServiceException, AuthException {

		// Validation runs first. If it throws, login and the failed-count reset are skipped, and
		// if AppState.login throws, the counter is likewise left untouched.
		PinValidator.validateAlphaNumeric(pin);
		AppState.login(pin);
		PrefsStore.resetFailedLoginCount(this);

	}

	public void signOut() {
		AndroidUtils.pickContact(this);
	}

	public void openDashboard() {
		startActivity(new Intent(this, DashboardActivity.class));
	}

	protected void openLogin() {

		Intent intent = new Intent(this, LoginActivity.class);
		// With CLEAR_TOP, if a login activity is already in the task, the activities above it are
		// finished instead of a second login screen being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_non_navigator_holder);
		ViewStub stub = (ViewStub) findViewById(R.id.main_layout_stub);
		// stub may be null in some scenarios
		if (stub != null && getMainLayoutRes() != 0) {
			stub.setLayoutResource(getMainLayoutRes());
			stub.inflate();
		}

		// Toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		legacyToolbarShadow = findViewById(R.id.legacy_toolbar_shadow);
		setSupportActionBar(toolbar);
	}

	private int getMainLayoutRes() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The support action bar is non-null only once setSupportActionBar has installed a
		// toolbar, as setupViews does.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (isBackNavigationEnabled()) {
				actionBar.setHomeButtonEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
				// In right-to-left layouts the default up indicator is replaced with an
				// RTL-specific drawable.
				if (getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
					getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_arrow_up_rtl);
				}
			} else {
				actionBar.hide();
			}
		}
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		switch (itemId) {
			case android.R.id.home:

				// The up button is routed to onBackPressed, so a subclass that overrides Back also
				// controls the toolbar's up button.
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void addFragmentToBackStack(Fragment fragment, String fragmentTag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Unlike replace, add keeps the current fragment in the placeholder underneath the new
		// one. Popping this entry removes only the added fragment.
		ft.add(R.id.master_fragment_placeholder, fragment, fragmentTag).addToBackStack(fragmentTag);
		ft.setTransition(FragmentTransaction.TRANSIT_NONE);
		ft.commit();
	}

	/**
	 * Subclasses return false to have onCreate hide the action bar entirely.
	 */
	protected boolean isBackNavigationEnabled() {
		return true;
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {}
	};
}
