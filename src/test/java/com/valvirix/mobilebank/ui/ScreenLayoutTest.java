package com.valvirix.mobilebank.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.login.LoginActivity;
import com.valvirix.mobilebank.ui.login.register.RegisterActivity;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;
import com.valvirix.mobilebank.ui.welcome.WelcomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import support.AppFlow;

/**
 * The way in from the first screen on a phone of 360 by 740 dp, drawn natively and followed by touch:
 * welcome, registration, login with its dialogs, the dashboard, its drawer, its account page, the transfer
 * screen its first grid slot opens. On each screen every control shown (a clickable view or a field) has a
 * size, lies on the screen once scrolled to, and takes the touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenLayoutTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    @Test
    public void everyControlOnTheWayInIsOnTheScreenAndTakesATouch() {
        WelcomeActivity welcome = AppFlow.launch(WelcomeActivity.class);
        check(welcome.getWindow().getDecorView());
        touch(radio(welcome, R.string.language_en));
        touch(radio(welcome, R.string.connection_type_internet));
        touch(last(welcome.getWindow().getDecorView(), Button.class));
        RegisterActivity register = AppFlow.next(RegisterActivity.class);
        touchDeadlineDialog();
        check(register.getWindow().getDecorView());
        touch(register.findViewById(R.id.register_login_btn));

        LoginActivity login = AppFlow.next(LoginActivity.class);
        touchDeadlineDialog();
        check(login.getWindow().getDecorView());
        type(login.findViewById(R.id.login_user_name), AppFlow.SARA);
        type(login.findViewById(R.id.login_password), AppFlow.SARA_PASSWORD);
        touch(login.findViewById(R.id.login_button));
        Dialog news = AppFlow.newsDialog(login);
        check(login.getWindow().getDecorView());
        check(news.getWindow().getDecorView());
        touch(news.findViewById(R.id.dialog_news_ok));
        AppFlow.pump();

        DashboardActivity dashboard = AppFlow.next(DashboardActivity.class);
        touchDeadlineDialog();
        View help = dashboard.findViewById(R.id.help_close);
        if (help.isShown()) {
            touch(help);
        }
        check(dashboard.getWindow().getDecorView());
        touch(last(dashboard.findViewById(R.id.toolbar), ImageButton.class));
        drawFrames(dashboard.getWindow().getDecorView());
        assertTrue("the drawer opens", ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        check(dashboard.findViewById(R.id.menu_container));
        dashboard.onBackPressed();
        drawFrames(dashboard.getWindow().getDecorView());
        ViewPager pages = dashboard.findViewById(R.id.registered_dashboard_pager);
        swipeLeft(pages);
        drawFrames(dashboard.getWindow().getDecorView());
        assertTrue("the swipe turns the page", pages.getCurrentItem() == 1);
        check(dashboard.getWindow().getDecorView());
        GridView grid = dashboard.findViewById(R.id.grid_menu);
        touch(grid.getChildAt(0));
        Activity transfer = AppFlow.next(MoneyTransferActivity.class);
        check(transfer.getWindow().getDecorView());
    }

    /** The deadline dialog that Internet mode shows on resume: checked, then its button touched. */
    private static void touchDeadlineDialog() {
        Dialog dialog = AppFlow.deadlineDialog();
        check(dialog.getWindow().getDecorView());
        touch(dialog.findViewById(R.id.dialog_button1));
    }

    /** Every control the window shows: a size, a place on the screen once scrolled to, the touch at its centre. */
    private static void check(View window) {
        AppFlow.idle();
        List<View> views = new ArrayList<>();
        AppFlow.collect(window, View.class, views);
        for (View view : views) {
            if (view.isShown() && (view.isClickable() || view instanceof EditText) && !inOtherPage(view)) {
                reachable(view);
            }
        }
    }

    /** A page of the dashboard's pager that is not in front is reached by a swipe, not a touch. */
    private static boolean inOtherPage(View view) {
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof ViewPager && !child.getGlobalVisibleRect(new Rect())) {
                return true;
            }
        }
        return false;
    }

    private static void reachable(View view) {
        String name = name(view);
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        AppFlow.idle();
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect shown = new Rect();
        assertTrue(name + " is off the screen", view.getGlobalVisibleRect(shown)
                && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() + 1 && at[1] + view.getHeight() <= root.getHeight() + 1);
        View target = target(root, shown.centerX(), shown.centerY());
        assertTrue(name + " is covered by " + (target == null ? "nothing" : name(target)),
                target != null && (within(target, view) || within(view, target)));
    }

    /** The view a touch at this point of the window goes to: the topmost clickable one, as the views hand touches down. */
    private static View target(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = target(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View inner, View outer) {
        for (View view = inner; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view == outer) {
                return true;
            }
        }
        return false;
    }

    /** A finger down and up at the control's centre, sent to its window as the screen sends it. */
    private static void touch(View view) {
        reachable(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        AppFlow.idle();
    }

    /** A finger drawn from the right of the view to its left, as a page is turned. */
    private static void swipeLeft(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 8; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    at[0] + view.getWidth() * (0.9f - step * 0.1f), y, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + view.getWidth() * 0.1f, y, 0));
    }

    /** A second of frames drawn, as the screen draws them while the drawer slides. */
    private static void drawFrames(View window) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
        AppFlow.idle();
    }

    /** A field touched, then typed into. */
    private static void type(View field, String text) {
        touch(field);
        ((EditText) field).setText(text);
    }

    private static View radio(Activity screen, int label) {
        List<RadioButton> radios = new ArrayList<>();
        AppFlow.collect(screen.getWindow().getDecorView(), RadioButton.class, radios);
        radios.removeIf(radio -> !radio.getText().toString().equals(screen.getString(label)));
        return radios.get(0);
    }

    private static <V extends View> V last(View root, Class<V> type) {
        List<V> views = new ArrayList<>();
        AppFlow.collect(root, type, views);
        return views.get(views.size() - 1);
    }

    private static String name(View view) {
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + (view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? " " + view.getResources().getResourceEntryName(view.getId()) : "") + text;
    }
}
