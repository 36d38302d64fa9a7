/*
 * Main screen after login: it hosts a page pager and a grid of shortcuts, routes account actions
 * from its fragments to AccountActivity and other screens, and can run a guided help tour.
 * Network-backed actions raise a waiting flag and call BankingFacade; the matching
 * onEventMainThread handler clears the flag, dismisses the progress dialog and opens a receipt
 * screen with the response. The tour is chained through animation end callbacks: the first hint,
 * then the second hint alongside a timed pager intro, then a drawer row lifted into the overlay
 * with the third hint. Each resume checks the session flags, sending an inactive session to login,
 * and runs the release-date check.
 */
package com.valvirix.mobilebank.ui.dashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.application.ISCMBApplication;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.ui.account.AccountActivity;
import com.valvirix.mobilebank.ui.dashboard.pager.DashboardTransactionReceiptActivity;
import com.valvirix.mobilebank.ui.login.LoginActivity;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;
import com.valvirix.mobilebank.ui.util.ArrowView;
import com.valvirix.mobilebank.ui.widget.DashboardPager;
import com.valvirix.mobilebank.ui.widget.ScrimContainerView;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import com.valvirix.mobilebank.ui.widget.TextView;
import com.valvirix.mobilebank.utils.Features;

import accountdetails2.AccountDetailsOperationListener;

import app.actionbar.ActionBarHolder;

import app.util.AmountFormatter;
import app.util.AppState;
import app.util.DrawableUtils;
import app.util.PrefsStore;
import app.dialog.MessageAlertDialog;
import app.events.AccountEventFactory;
import app.events.AccountEventHandler;
import app.events.CardRequestFactory;
import app.events.FinancialServiceEvents;
import app.gridmenu.GridMenuFragment;
import app.history3.TransactionDetailsListener;
import app.model.Account;
import app.model.AccountStatement;
import app.model.BankDetails;
import app.model.FromToPair;
import app.model.PersonRecord;
import app.ui.base.DrawerActivity;

import async.AsyncTaskCallback;

import app.navigation.BankingFacade;

import app.config.AppConfig;

import app.persian.DateFormatter;

import menu.MenuItems;

import sms.SmsPinReceiver;

import v4.DataSyncEvent;
import v4.NoNetworkEvent;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DashboardActivity extends DrawerActivity implements
        AccountDetailsOperationListener, TransactionDetailsListener {

    /**
     * Kept so it can be saved under FRAGMENT_TAG_SHORTCUTS and so the drag and refresh callbacks
     * can expand or collapse it.
     */
    private transient Fragment shortcutsFragment;
    private transient DashboardPager dashboardPager;

    /**
     * Set only by onInvoice outside SMS mode; the DorbeLorEvent handler acts only while it is true
     * and clears it, so an event that arrives without a pending request opens nothing, and a
     * repeated event opens the receipt once.
     */
    private boolean awaitingBalance = false;

    /**
     * Same guard as awaitingBalance, for onBalanceInquiry and AccountBalanceEvent.
     */
    private boolean awaitingAccount = false;

    /**
     * Called on every post-resume; in SMS mode the release-date check is skipped.
     */
    private void checkDeviceIntegrity(Context context) {
        if (!AppState.isSmsMode()) {
            AsyncTaskCallback checker = new AsyncTaskCallback() {

                @Override
                public Object doInBackground(Object[] arg0) {
                    // The day count is worked out inside doInBackground, while the dialog itself
                    // is posted to the UI thread by showDeadlineDialog.
                    showDeadlineDialog(context);
                    return null;
                }

                @Override
                public void onPostExecute(Object arg0) {
                }

                @Override
                public void onPreExecute() {
                }
            };
            checker.execute();
        }
    }

    private void startMenuSlideOut() {
        // Slides the drawer's menu container off screen over 3.5 seconds, then closes the drawer
        // with no second animation, since the view has already moved out.
        Animation slideOutRight = AnimationUtils.loadAnimation(this,
                R.anim.slide_out_right_animation);
        ScrimContainerView menu_container = (ScrimContainerView) findViewById(R.id.menu_container);
        slideOutRight.setDuration(3500);
        slideOutRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DrawerLayout drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
                // Passing false closes the drawer at once instead of playing the drawer's own
                // slide.
                drawer_layout.closeDrawer(findViewById(R.id.menu_container), false);
            }
        });
        menu_container.startAnimation(slideOutRight);
    }

    /**
     * Runs from the close button; clearing the preference means later onCreate calls skip the
     * tour.
     */
    private void hideHelpOverlay(LinearLayout helpOverlay) {
        PrefsStore.setHelpShown(false);
        helpOverlay.setVisibility(View.GONE);
        ((ViewGroup) helpOverlay.getParent()).removeView(helpOverlay);
        // Also removes the menu row that moveHelpViewToForeground tagged as help_drug, if it is
        // still attached.
        if ((ViewGroup) findViewById(R.id.help_drug) != null) {
            ((ViewGroup) findViewById(R.id.help_drug).getParent()).removeView(findViewById(R.id.help_drug));
        }
    }

    private void hideActionBarTitle(ActionBarHolder b) {
        // The toolbar's own title is hidden and the custom actionbar_title view shows the app
        // name.
        b.setTitleVisible(false);
        ((TextView) findViewById(R.id.actionbar_title)).setText(getString(R.string.app_name));
    }

    /**
     * Re-parents a view into main_relative, centred horizontally, with its top edge offset pixels
     * down.
     */
    private void placeViewInMain(View moved, int offset) {
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_relative);
        // Size is read before detaching, so the new layout params keep the pixel size the view had
        // in its old parent.
        int width = moved.getWidth();
        int height = moved.getHeight();
        if (moved.getParent() != null) {
            ((ViewGroup) moved.getParent()).removeView(moved);
        }
        RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(width, height);
        newLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        newLayoutParams.topMargin = offset;
        mainLayout.addView(moved, newLayoutParams);
    }

    /**
     * Returns the grid menu's top on screen minus its visible height; for example, a grid at
     * screen y 900 with 300 visible pixels gives 600.
     */
    private int computeMenuOffset() {
        Rect area = new Rect();
        View menuArea = findViewById(R.id.grid_menu);
        menuArea.getLocalVisibleRect(area);

        int[] locs = new int[2];
        findViewById(R.id.grid_menu).getLocationOnScreen(locs);
        return locs[1] - area.height();
    }

    private void hideHelpTexts() {
        findViewById(R.id.help1text).setVisibility(View.GONE);
        findViewById(R.id.help2text).setVisibility(View.GONE);
        findViewById(R.id.help_arrow).setVisibility(View.GONE);
        findViewById(R.id.help_arrow2).setVisibility(View.GONE);
    }

    /**
     * invalidateOptionsMenu makes the framework call onCreateOptionsMenu again, so the search item
     * follows the current feature state.
     */
    private void refreshMenu() {
        updateDrawerState();
        invalidateOptionsMenu();
    }

    /**
     * Moves a view into the foreground_help overlay at its current size and returns its new top on
     * screen.
     */
    private int moveHelpViewToForeground(View help) {
        // The help_drug id lets hideHelpOverlay find and remove this view later.
        help.setId(R.id.help_drug);
        help.setBackgroundColor(getResources().getColor(R.color.isc_white_transparent_30));
        help.setBackground(getResources().getDrawable(R.drawable.btn_transparent));
        LinearLayout fore = (LinearLayout) findViewById(R.id.foreground_help);
        int width = help.getWidth();
        int height = help.getHeight();
        ((ViewGroup) help.getParent()).removeView(help);
        fore.addView(help, width, height);
        int[] locs = new int[2];
        help.getLocationOnScreen(locs);
        return locs[1];
    }

    /**
     * Shows a non-cancellable dialog naming the release date once the current day is past it; it
     * may be called off the UI thread, hence runOnUiThread.
     */
    private void showDeadlineDialog(final Context context) {
        Date today = currentDate();
        long diff = today.getTime() - AppConfig.getReleaseDate().getTime();
        // convert truncates toward zero, so 23 hours after the release time still counts as 0
        // days.
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        Runnable doer = new Runnable() {
            @Override
            public void run() {
                String date = DateFormatter.format(AppConfig.getReleaseDate().getTime());
                MessageAlertDialog dialog = new MessageAlertDialog(context, getString(R.string.rooted_device_error_title),
                        getString(R.string.ssl_cer_deadline_error_body, date));
                dialog.bindDismiss(DashboardActivity.this);
                dialog.setCancelable(false);
                // With both cancel paths off, the dialog closes only through its own controls.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        };
        // Traced case by case, only days of zero or below return early: days from 1 to 14 on SDK
        // 21 or higher take the inner branch, and every other positive count skips this block;
        // both paths reach runOnUiThread with the same dialog. For example, release 5 days ago
        // shows the dialog, and a release date tomorrow gives a negative count and shows nothing.
        if (days <= 14 && (Build.VERSION.SDK_INT >= 21 || days <= 0)) {
            if (days > 0) {
                doer = new Runnable() {
                    public void run() {
                        String date = DateFormatter.format(AppConfig.getReleaseDate().getTime());
                        MessageAlertDialog dialog = new MessageAlertDialog(context, getString(R.string.rooted_device_error_title),
                                getString(R.string.ssl_cer_deadline_error_body, date));
                        dialog.bindDismiss(DashboardActivity.this);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                };
            } else {
                return;
            }
        }
        runOnUiThread(doer);
    }

    /**
     * Opens AccountActivity on its balance receipt screen with the Account from the balance event.
     */
    private void openAccountBalanceReceipt(Account acc) {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("viewToShow", "accountBalanceReceiptFragment");
        intent.putExtra("accData", acc);
        startActivity(intent);
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    private void setupHelpClose() {
        // The overlay's close button is hidden until the tour starts, so it is made visible here.
        Button tt = (SecureButton) findViewById(R.id.help_close);
        final LinearLayout foregroundHelp = (LinearLayout) findViewById(R.id.foreground_help);
        tt.setVisibility(View.VISIBLE);
        tt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideHelpOverlay(foregroundHelp);
            }
        });
    }

    /**
     * The instanceof test is false for null, so no call is made if the shortcuts fragment is
     * missing or of another type.
     */
    @Override
    public void onMenuItemDragStarted() {
        Fragment gridFragment = shortcutsFragment;
        if (gridFragment instanceof GridMenuFragment) {
            ((GridMenuFragment) gridFragment).expandMenu();
        }
    }

    /**
     * Reads the version stored by the VersionInfoEvent handler and may offer the new-version
     * dialog with the build tag.
     */
    private void checkAppVersion() {
        if (AmountFormatter.isVersionMatch(
                AppState.getAppVersion(), AppState.getVersionName())) {
            // The build tag must be longer than one character before the new-version dialog is
            // offered, and only when the stored version is newer than the running version name.
            if (AppState.getBuildTag() != null && AppState.getBuildTag().length() > 1) {
                if (AppState.getBuildTag() != null) {
                    showNewVersionDialog(AppState.getBuildTag());
                }
            }
        }
    }

    /**
     * Used in SMS mode: instead of a network request, AccountActivity is opened on its PIN screen
     * for the chosen service.
     */
    private void openAccountInfo(CardServiceType serviceType, String accountCode) {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("viewToShow", "accountGetPinFragment");
        intent.putExtra("accountCode", accountCode);
        intent.putExtra("serviceType", serviceType);
        intent.putExtra("isFromDashboard", true);
        startActivity(intent);
    }

    @Override
    public boolean shouldReturnToMain() {
        return true;
    }

    /**
     * Opens the PIN screen with the given code as accountCode; isFromDashboard tells
     * AccountActivity the request came from here.
     */
    @Override
    public void onGetPass(String s) {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("viewToShow", "accountPinFragment");
        intent.putExtra("accountCode", s);
        intent.putExtra("isFromDashboard", true);
        startActivity(intent);
    }

    /**
     * In SMS mode the branch name goes to the PIN screen as the account code; otherwise the
     * balance event delivers the result later.
     */
    @Override
    public void onBalanceInquiry(BankDetails comm) {
        if (AppState.isSmsMode()) {
            openAccountInfo(CardServiceType.ACCOUNT_BALANCE, comm.getBranchName());
        } else {
            // Raised before the request so that the response event cannot arrive while the flag is
            // still false.
            awaitingAccount = true;
            BankingFacade.openBeneficiary(this, comm);
        }
    }

    /**
     * Wall-clock time, used for the release-date day count.
     */
    public Date currentDate() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * Places the second hint text and its arrow relative to the grid menu, then bounces the arrow
     * vertically.
     */
    private void showSecondHelpHint() {
        int[] position = new int[2];
        findViewById(R.id.grid_menu).getLocationOnScreen(position);
        Rect area = new Rect();
        findViewById(R.id.grid_menu).getLocalVisibleRect(area);
        TextView help = (TextView) findViewById(R.id.help2text);
        // For a grid at screen y 900 with 300 visible pixels, the text goes to y 600.
        help.setY(position[1] - area.height());
        help.setVisibility(View.VISIBLE);
        final ArrowView arrow = (ArrowView) findViewById(R.id.help_arrow2);
        // Multiplied before dividing, so 300 gives y 900 - 400 = 500 and 301 gives 900 - 401 =
        // 499, a third of the height above the text.
        arrow.setY(position[1] - area.height() * 4 / 3);
        arrow.setVisibility(View.VISIBLE);
        // A 100-pixel downward bounce; 5 repeats in REVERSE mode give 6 runs of 1.5 seconds, 9
        // seconds in all before the end callback.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 100);
        animation.setDuration(1500);
        animation.setRepeatCount(5);
        animation.setRepeatMode(Animation.REVERSE);
        arrow.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The row's screen position is read here but not used afterwards.
                RecyclerView menuList = (RecyclerView) findViewById(R.id.menu_list);
                View theMenu = menuList.getChildAt(4);
                int[] target = new int[2];
                theMenu.getLocationOnScreen(target);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the second hint starts the drawer stage of the tour.
                animateMenuItem();
            }
        });
    }

    /**
     * setContentView must come before any findViewById, including the ones in onCreate after
     * super.onCreate.
     */
    @Override
    public void setupViews() {
        setContentView(R.layout.activity_dashboard);

        setToolbar((Toolbar) findViewById(R.id.toolbar));
        // The dashboard is a root screen, so no Up arrow is drawn.
        setHomeAsUpSuppressed(true);
    }

    @Override
    public void onMoneyTransfer(String from) {
        Intent intent = new Intent(this, MoneyTransferActivity.class);
        intent.putExtra("selectedDefaultTransferSource", from);
        startActivity(intent);
    }

    /**
     * Outside SMS mode the account code and the value from getDob are stored on this activity's
     * own intent, because openInvoiceReceipt reads them back from there when the DorbeLorEvent
     * arrives.
     */
    @Override
    public void onInvoice(PersonRecord alias) {
        if (AppState.isSmsMode()) {
            // In SMS mode the alias name is passed to the PIN screen as the account code.
            openAccountInfo(CardServiceType.ACCOUNT_INVOICE, alias.getName());
        } else {
            awaitingBalance = true;
            getIntent().putExtra("availableBalance", alias.getDob());
            getIntent().putExtra("accountCode", alias.getName());
            BankingFacade.openDetail(this, alias);
        }
    }

    /**
     * Combines the statement from the event with the code and balance saved by onInvoice.
     */
    private void openInvoiceReceipt(AccountStatement acc) {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("viewToShow", "dorbeLorReceiptFragment");
        String accountCode = getIntent().getStringExtra("accountCode");
        String availableBalance = getIntent().getStringExtra("availableBalance");
        intent.putExtra("availableBalance", availableBalance);
        intent.putExtra("accountCode", accountCode);
        intent.putExtra("accountStatementResponse", acc);
        startActivity(intent);
    }

    /**
     * Third tour stage: clears the first two hints, opens the drawer, lifts one menu row into the
     * overlay, slides the drawer away and moves the row down toward the grid.
     */
    private void animateMenuItem() {
        hideHelpTexts();
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(Gravity.START);
        RecyclerView menuList = (RecyclerView) findViewById(R.id.menu_list);
        // The fifth row currently laid out in the list; getChildAt returns null when fewer than
        // five rows are shown.
        final View theMenu = menuList.getChildAt(4);
        // Must run before the slide-out starts, so the row is already in the overlay and stays
        // visible when the drawer leaves.
        int height = moveHelpViewToForeground(theMenu);
        int offset = computeMenuOffset();
        startMenuSlideOut();
        // The row moves from 40 pixels down to the grid offset over 4 seconds, while the drawer
        // slides out over 3.5 seconds.
        TranslateAnimation moveAnimation = new TranslateAnimation(0, 0, 40, offset);
        moveAnimation.setDuration(4000);
        theMenu.startAnimation(moveAnimation);
        moveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int[] target = new int[2];
                findViewById(R.id.grid_menu).getLocationOnScreen(target);
                // The animation alone does not move the view's layout, so at the end the row is
                // re-parented into main_relative at the offset plus its foreground top.
                placeViewInMain(theMenu, offset + height);
            }
        });
        // Starts at once, so the third hint shows while the row is still moving.
        showThirdHelpHint();
    }

    /**
     * Second tour stage: starts the second hint and, alongside it, a 6-second counter that turns
     * the pager to set pages.
     */
    private void runIntroAnimation() {
        showSecondHelpHint();
        ValueAnimator motion = ValueAnimator.ofInt(0, 60);
        // These 61 keyframes replace the values given to ofInt; with a linear interpolator over 6
        // seconds each integer lasts about 100 ms, so value 10 comes near 1 second and 50 near 5
        // seconds.
        motion.setIntValues(0, 1, 2, 3, 4, 5, 6,
                7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
                20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32,
                33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44,
                45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56,
                57, 58, 59, 60);

        motion.setInterpolator(new LinearInterpolator());
        motion.setDuration(6000);
        motion.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator counter) {
                int now = (int) counter.getAnimatedValue();
                String toShow = null;
                switch (now) {
                    case 10:
                        toShow = "dashboardTransactionListFragment";
                        break;
                    case 50:
                        toShow = "dashboardAboutFragment";
                        break;
                    // Every other value leaves the pager as it is; a value that holds across
                    // several frames may call showPage more than once for the same page.
                    default:
                        return;
                }
                dashboardPager.showPage(toShow);
            }
        });
        motion.start();
        // Added after start, but still called when the 6 seconds run out, ending the pager's
        // intro.
        motion.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dashboardPager.finishIntro();
            }
        });
    }

    /**
     * Same placement as the second hint, but arrow and text share the same y, grid top minus
     * visible height, with the same 9-second bounce.
     */
    private void showThirdHelpHint() {
        final ArrowView arrow = (ArrowView) findViewById(R.id.help_arrow3);
        arrow.setVisibility(View.VISIBLE);
        Rect area = new Rect();
        View menu = findViewById(R.id.grid_menu);
        menu.getLocalVisibleRect(area);
        int[] position = new int[2];
        findViewById(R.id.grid_menu).getLocationOnScreen(position);
        arrow.setY(position[1] - area.height());
        TextView help = (TextView) findViewById(R.id.help3text);
        help.setVisibility(View.VISIBLE);
        help.setY(position[1] - area.height());
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 100);
        animation.setDuration(1500);
        animation.setRepeatCount(5);
        animation.setRepeatMode(Animation.REVERSE);
        arrow.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * First tour stage; brought to the front so the overlay is drawn above the dashboard content.
     */
    private void showHelpOverlay() {
        setupHelpClose();
        final LinearLayout foregroundHelp = (LinearLayout) findViewById(R.id.foreground_help);
        foregroundHelp.bringToFront();
        foregroundHelp.setVisibility(View.VISIBLE);
        // An empty listener still makes the overlay clickable, so taps stop at it and do not reach
        // the views beneath.
        foregroundHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        showFirstHelpHint();
    }

    private void showFirstHelpHint() {
        final ArrowView arrow = (ArrowView) findViewById(R.id.help_arrow);
        arrow.setVisibility(View.VISIBLE);
        // A horizontal 100-pixel bounce, 6 runs of 1.5 seconds; the listener is set before
        // starting so its end callback fires.
        TranslateAnimation animation = new TranslateAnimation(0, 100, 0, 0);
        animation.setDuration(1500);
        animation.setRepeatCount(5);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Nine seconds after the tour starts, the second stage begins.
                runIntroAnimation();
            }
        });
        arrow.startAnimation(animation);
    }

    @Override
    public void onTransactionTypeClicked(TransactionType type) {

    }

    /**
     * Opens the receipt screen for the tapped transaction number.
     */
    @Override
    public void onTransactionClicked(String no) {
        Intent intent = new Intent(this, DashboardTransactionReceiptActivity.class);
        intent.putExtra("transactionId", no);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume, so the release-date dialog can appear again each time the
        // screen returns.
        checkDeviceIntegrity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Active flags reset the banking facade; otherwise the user is sent to login and this
        // activity finishes.
        if (AppState.getFlags().isActive()) {
            BankingFacade.resetAll();
        } else {
            if (!AppState.getFlags().isActive()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
        // The drawer menu is refreshed only once the menu items are ready; this also runs after
        // finish has been called.
        if (MenuItems.isReady()) {
            getDrawerFragment(this).refreshMenu();
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; it only sets the result code, which is
     * read by the sender of an ordered broadcast.
     */
    private final transient BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setResultCode(Activity.RESULT_OK);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ((ISCMBApplication) getApplication()).getComponent().inject(this);

        final ActionBarHolder bar = getActionBarHolder();
        if (bar != null) {
            hideActionBarTitle(bar);
        }

        // The pager needs the support fragment manager before it can show pages, including those
        // the tour asks for.
        dashboardPager = (DashboardPager) findViewById(R.id.registered_dashboard_pager);
        dashboardPager.setup(getSupportFragmentManager());

        // After recreation the same fragment instance is fetched from the bundle under the key
        // written in onSaveInstanceState, so its state is kept.
        shortcutsFragment = savedInstanceState != null ? getSupportFragmentManager().getFragment(savedInstanceState, "FRAGMENT_TAG_SHORTCUTS")
                : GridMenuFragment.newInstance();
        // The same tag is used for the key and the fragment, and transition 0 means no transition
        // animation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dashboard_grid_frame, shortcutsFragment, "FRAGMENT_TAG_SHORTCUTS")
                .setTransition(0)
                .commit();

        registerReceiver(resultReceiver, new IntentFilter("iscMB"));

        // An intent forwarded by the launcher under IntentActivity is started straight away, on
        // top of the dashboard.
        Intent restore = getIntent().getParcelableExtra("IntentActivity");

        if (restore != null) {
            startActivity(restore);
        }

        restartApp();

        // The tour runs only while the stored help flag is set; hideHelpOverlay clears it.
        if (PrefsStore.isHelpShown()) {
            showHelpOverlay();
        }

        checkAppVersion();

        SmsPinReceiver.getInstance().clearAction();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The search item exists only when the search feature is enabled; its icon is tinted white
        // for the toolbar.
        if (Features.isEnabled(Features.Feature.search)) {
            getMenuInflater().inflate(R.menu.dashboard_menu, menu);
            MenuItem item = menu.findItem(R.id.menu_search);
            item.setIcon(DrawableUtils.tintDrawable(this, R.drawable.ic_search, R.color.isc_white));
        }
        // Returning true keeps the menu shown even when no item was inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Returns true for every item, so any selection is reported as handled here and none is
        // passed on.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that onCreate reads back after recreation.
        getSupportFragmentManager().putFragment(outState, "FRAGMENT_TAG_SHORTCUTS", shortcutsFragment);
    }

    @Override
    public void onResumeNavigator() {
    }

    @Override
    public void onContentReady() {
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(resultReceiver);
        super.onDestroy();
    }

    /**
     * Collapses the shortcut grid; onMenuItemDragStarted does the opposite.
     */
    public void refreshFragment() {
        Fragment gridFragment = shortcutsFragment;
        if (gridFragment instanceof GridMenuFragment) {
            ((GridMenuFragment) gridFragment).collapseMenu();
        }
    }

    /* Event handlers */

    public void onEventMainThread(AccountEventFactory.AccountBalanceEvent event) {
        // Acts only when onBalanceInquiry started the request, then opens the balance receipt with
        // the returned Account.
        if (awaitingAccount) {
            awaitingAccount = false;
            dismissProgressDialog();
            Account account = event.getResponse();
            openAccountBalanceReceipt(account);
        }
    }

    public void onEventMainThread(AccountEventFactory.DorbeLorEvent event) {
        // Acts only for a request started by onInvoice; the saved code and balance are read in
        // openInvoiceReceipt.
        if (awaitingBalance) {
            awaitingBalance = false;
            dismissProgressDialog();
            AccountStatement invoice = event.getResponse();
            openInvoiceReceipt(invoice);
        }
    }

    /**
     * A data sync rebuilds the drawer state and the options menu.
     */
    public void onEventMainThread(DataSyncEvent event) {
        refreshMenu();
    }

    public void onEventMainThread(CardRequestFactory.CardsSummaryRequest event) {
        // The session timeout is scheduled again before the menus are refreshed.
        AppState.scheduleSessionTimeout();
        refreshMenu();
    }

    @Override
    public void onEventMainThread(FinancialServiceEvents.HarimServicesEvent event) {

    }

    @Override
    public void onEventMainThread(FinancialServiceEvents.HarimServicesSmsEvent event) {

    }

    public void onEventMainThread(AccountEventHandler.VersionInfoEvent event) {
        dismissProgressDialog();
        final FromToPair version = event.getResponse();
        // The version pair is stored before the comparison, so it is kept even when no newer
        // version shows the message that the app is up to date.
        AppState.setVersion(version.getFrom(), version.getTo());
        // When the stored version matches the check, the target string, if any, is shown as a
        // toast; otherwise the new-version message resource is shown.
        if (AmountFormatter.isVersionMatch(
                version.getFrom(), AppState.getVersionName())) {
            if (version.getTo() != null) {
                showToast(version.getTo());
            }
        } else {
            showMessageRes(R.string.get_new_application_version_error_message);
        }
    }

    @Override
    public void onEventMainThread(NoNetworkEvent event) {
    }
}
