package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.MainActivity;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.login.LoginActivity;
import com.valvirix.mobilebank.ui.login.register.RegisterActivity;
import com.valvirix.mobilebank.ui.welcome.WelcomeActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.dialog.MessageAlertDialog;
import app.util.AppState;
import bankstub.BankServer;
import bankstub.SmsGateway;

/**
 * Drives the app's screens as a user would, against the bank stand-in: launch, the welcome
 * screen's choices, registration's login link, the login form, the confirm code by SMS, the
 * dashboard. Call {@link #startBank} in @BeforeClass and {@link #closeAll} in @After.
 */
public final class AppFlow {

    public static final String SARA = "sara.ahmadi";
    public static final String SARA_PASSWORD = "Sara#2468x";

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static final java.util.Set<ActivityController<?>> behind = new java.util.HashSet<>();

    private AppFlow() {
    }

    /** Starts the stand-in with a fresh bank and points the app at it; before the Application is created. */
    public static String startBank() throws IOException {
        SmsGateway.phoneNumber = null;
        System.setProperty("mbank.ntp.host", "127.0.0.1");
        return BankServer.start();
    }

    /**
     * Ends the app as when its process ends: destroys every screen the flow opened in this test, so
     * none of them hears later events, lets the requests still on their way come back (their answers
     * reach no later test), and forgets what a new process on a fresh install would not have.
     */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed() && controller.get().getApplication() == RuntimeEnvironment.getApplication()) {
                end(controller);
            }
        }
        opened.clear();
        behind.clear();
        settle();
        AppState.getSettingsStore().close();
        forget(AppState.class, "errorInHand", "settingsStore", "userId", "lastScreen", "newVersionLink");
        AppState.endSession();
        forget(app.locator.ServiceLocator.class);
        forget(menu.MenuItems.class);
        forgetFileRoots();
    }

    /**
     * Clears the static fields (all, when none are named) that the process kept: the local database the
     * first test opened, the user, an error not yet handed to endSession, the repositories over that
     * database, the menus read from settings.
     */
    private static void forget(Class<?> type, String... names) {
        try {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)
                        && (names.length == 0 || java.util.Arrays.asList(names).contains(field.getName()))) {
                    field.setAccessible(true);
                    if (java.util.List.class.isAssignableFrom(field.getType())) {
                        ((List<?>) field.get(null)).clear();
                    } else {
                        field.set(null, field.getType() == boolean.class ? (Object) false : null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** FileProvider keeps its roots for the process, but each test has its own files directory. */
    private static void forgetFileRoots() {
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens a screen as the system does (create, start, resume) over the screen in front, which is paused
     * and then stopped beneath it, and waits for what the new screen asked the bank on the way.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<?> front = front();
        if (front != null) {
            front.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        controller.setup();
        if (front != null) {
            front.saveInstanceState(new android.os.Bundle()).stop();
            behind.add(front);
        }
        settle();
        return controller.get();
    }

    /** The phone turned while the screen in front shows: the system recreates it from its saved state. */
    public static Activity rotate() {
        ActivityController<?> front = front();
        front.recreate();
        settle();
        return front.get();
    }

    /** The screen in front: the last one opened that is neither stopped beneath another nor finished. */
    private static ActivityController<?> front() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity activity = opened.get(i).get();
            if (!behind.contains(opened.get(i)) && !activity.isFinishing() && !activity.isDestroyed()) {
                return opened.get(i);
            }
        }
        return null;
    }

    /** A screen's end: paused unless it was stopped beneath another, stopped, destroyed (its subscriptions with it). */
    private static void end(ActivityController<?> controller) {
        if (!behind.remove(controller)) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    /**
     * The system's part once the main thread ran: a screen that finished is destroyed, and when none is left
     * in front, the last one stopped beneath comes back (restarted and resumed).
     */
    private static void finishScreens() {
        for (ActivityController<?> controller : new ArrayList<>(opened)) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                end(controller);
            }
        }
        if (front() == null) {
            for (int i = opened.size() - 1; i >= 0; i--) {
                if (behind.contains(opened.get(i)) && !opened.get(i).get().isFinishing()) {
                    behind.remove(opened.get(i));
                    opened.get(i).restart().resume();
                    return;
                }
            }
        }
    }

    /**
     * Waits until the app has no request to the bank on its way and the main thread has handled every
     * answer, the requests those answers started included: the screen's data is in, as a user sees it.
     */
    public static void settle() {
        await("the bank's answers", () -> {
            if (requestsOnTheirWay() > 0) {
                return false;
            }
            idle();
            return requestsOnTheirWay() == 0;
        });
    }

    /** The calls of the app's HTTP client (the one its ApiClient made) not yet answered. */
    private static int requestsOnTheirWay() {
        if (app.network.ApiClient.getInstance() == null) {
            return 0;
        }
        try {
            java.lang.reflect.Field client = app.network.ApiClient.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(app.network.ApiClient.getInstance())).dispatcher();
            return calls.runningCallsCount() + calls.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen of the given type that the app started; earlier other starts are passed over. */
    public static <T extends Activity> T next(final Class<T> type) {
        final List<Class<? extends T>> found = new ArrayList<>();
        final List<Intent> intent = new ArrayList<>();
        waitUntil(type.getSimpleName() + " started", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                Intent started;
                while (found.isEmpty() && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    try {
                        Class<?> screen = Class.forName(started.getComponent().getClassName());
                        if (type.isAssignableFrom(screen)) {
                            found.add(screen.asSubclass(type));
                            intent.add(started);
                        }
                    } catch (ClassNotFoundException | NullPointerException e) {
                        // not a screen of this app
                    }
                }
                return !found.isEmpty();
            }
        });
        return open(found.get(0), intent.get(0));
    }

    /** The launcher: MainActivity, which routes to the screen it starts. */
    public static <T extends Activity> T launch(Class<T> expected) {
        open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return next(expected);
    }

    /**
     * Fresh install: the welcome screen's choices (Internet or SMS, Farsi or English; in SMS mode the
     * phone's mobile number in the field that SMS mode shows), then its button; returns the welcome screen.
     */
    public static WelcomeActivity welcome(boolean sms, boolean english, String phone) {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        List<RadioGroup> groups = new ArrayList<>();
        collect(welcome.getWindow().getDecorView(), RadioGroup.class, groups);
        ((RadioButton) groups.get(0).getChildAt(english ? 1 : 0)).performClick();
        ((RadioButton) groups.get(1).getChildAt(sms ? 1 : 0)).performClick();
        if (sms) {
            List<EditText> fields = new ArrayList<>();
            collect(welcome.getWindow().getDecorView(), EditText.class, fields);
            if (fields.get(0).getVisibility() != View.VISIBLE) {
                fail("no mobile number field in SMS mode");
            }
            fields.get(0).setText(phone);
        }
        List<android.widget.Button> buttons = new ArrayList<>();
        collect(welcome.getWindow().getDecorView(), android.widget.Button.class, buttons);
        buttons.get(buttons.size() - 1).performClick();
        idle();
        return welcome;
    }

    /** Fresh install: the welcome screen's choices, then registration. */
    public static RegisterActivity chooseMode(boolean sms, boolean english, String phone) {
        welcome(sms, english, phone);
        RegisterActivity register = next(RegisterActivity.class);
        if (!sms) {
            dismissDeadlineDialog();
        }
        return register;
    }

    /** Internet mode, a fresh install: welcome, registration's login button, the login screen. */
    public static LoginActivity openLogin() {
        RegisterActivity register = chooseMode(false, true, null);
        register.findViewById(R.id.register_login_btn).performClick();
        LoginActivity login = next(LoginActivity.class);
        dismissDeadlineDialog();
        return login;
    }

    /** Types the user name and password into the login form and presses the button. */
    public static void submitLogin(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        idle();
    }

    /**
     * Internet mode from a fresh install to the dashboard: the login form, the news closed, the confirm code the
     * bank sends by SMS (SmsPinReceiver reads it and sends the final step), the dashboard.
     */
    public static DashboardActivity loginToDashboard(String user, String password) {
        return loginToDashboard(openLogin(), user, password);
    }

    /** Internet mode from the login screen to the dashboard. */
    public static DashboardActivity loginToDashboard(final LoginActivity login, String user, String password) {
        submitLogin(login, user, password);
        waitUntil("login confirm screen", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return login.getSupportFragmentManager().findFragmentByTag("loginConfirmFragment") != null;
            }
        });
        closeNews(login);
        pump();
        DashboardActivity dashboard = next(DashboardActivity.class);
        dismissDeadlineDialog();
        return dashboard;
    }

    /** The bank's news that the login screen shows past the password: waits for it and closes it with its okay button. */
    public static void closeNews(final androidx.fragment.app.FragmentActivity login) {
        newsDialog(login).findViewById(R.id.dialog_news_ok).performClick();
        idle();
    }

    /** The bank's news that the login screen shows past the password, once it is shown. */
    public static Dialog newsDialog(final androidx.fragment.app.FragmentActivity login) {
        waitUntil("news", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return fragment(login, "news_dialog");
            }
        });
        idle();
        return ((androidx.fragment.app.DialogFragment) login.getSupportFragmentManager().findFragmentByTag("news_dialog")).getDialog();
    }

    /**
     * Internet registration from a fresh install: welcome, the card form with the captcha the
     * stand-in drew, the confirm code by SMS, user name and password; returns the screen showing
     * the receipt.
     */
    public static RegisterActivity registerDevice(String card, String pin2, String nationalCode, String mobile,
                                                  String userName, String password) {
        return registerDevice(chooseMode(false, true, null), card, pin2, nationalCode, mobile, userName, password);
    }

    /** Internet registration from a registration screen, to the receipt. */
    public static RegisterActivity registerDevice(final RegisterActivity register, String card, String pin2, String nationalCode,
                                                  String mobile, String userName, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        waitUntil("captcha", () -> BankServer.current().lastCaptcha != null);
        type(register, R.id.mobile_number, mobile);
        type(register, R.id.card_number, card);
        type(register, R.id.card_pin2, pin2);
        iranian(register, nationalCode);
        type(register, R.id.captcha_text, BankServer.current().lastCaptcha);
        register.findViewById(R.id.register_button).performClick();
        waitUntil("register confirm screen", () -> fragment(register, "registerConfirmFragment"));
        pump();
        waitUntil("register finalize screen", () -> fragment(register, "registerFinalizeFragment"));
        type(register, R.id.user_name, userName);
        type(register, R.id.register_password, password);
        type(register, R.id.register_repeat_password, password);
        register.findViewById(R.id.register_confirm_button).performClick();
        waitUntil("register receipt", () -> fragment(register, "registerReceiptFragment"));
        return register;
    }

    /**
     * SMS mode from a fresh install on a phone with the given number (the network sends from it and
     * the bank answers to it): welcome with that number typed, the card form sent by SMS, the bank's
     * answer; the app then opens the dashboard.
     */
    public static DashboardActivity registerBySms(String phone, String card, String pin2, String nationalCode) {
        SmsGateway.phoneNumber = phone;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        return registerBySms(chooseMode(true, true, phone), card, pin2, nationalCode);
    }

    /** SMS mode: the registration's card form filled and sent by SMS; the bank's answer opens the dashboard. */
    public static DashboardActivity registerBySms(RegisterActivity register, String card, String pin2, String nationalCode) {
        type(register, R.id.card_number, card);
        type(register, R.id.card_pin2, pin2);
        iranian(register, nationalCode);
        register.findViewById(R.id.register_button).performClick();
        idle();
        pump();
        return next(DashboardActivity.class);
    }

    /** SMS mode, a registered phone: launch leads to the login form, sent by SMS; the bank's answer opens the dashboard. */
    public static DashboardActivity loginBySms(String user, String password) {
        LoginActivity login = launch(LoginActivity.class);
        submitLogin(login, user, password);
        pump();
        return next(DashboardActivity.class);
    }

    /** SMS mode: the phone knows its cards once the card screen's SMS button (the drawer's card row) has brought the card list. */
    public static void cardsBySms(DashboardActivity dashboard) {
        tapDrawerRow(dashboard, R.string.navigation_title_card, R.string.navigation_title_card_operation);
        Activity cards = next(com.valvirix.mobilebank.ui.card.CardActivity.class);
        shadowOf(cards).clickMenuItem(R.id.menu_sms);
        pump();
        waitUntil("cards", () -> !AppState.getAccountController().getCards(true).isEmpty());
    }

    /** Registration's identity: the "Iranian" switch on, then the national code. */
    private static void iranian(Activity activity, String nationalCode) {
        CompoundButton iranian = (CompoundButton) activity.findViewById(R.id.iranian_switch);
        if (iranian.getVisibility() == View.VISIBLE && !iranian.isChecked()) {
            iranian.performClick();
        }
        type(activity, R.id.national_code, nationalCode);
    }

    /** Back on the dashboard asks to log off; its okay button ends the session as on leaving the app. */
    public static void logOff(Activity dashboard) {
        dashboard.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean fragment(androidx.fragment.app.FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Taps the drawer rows showing the given titles in turn (laid out as on a screen): a parent row, then a row of
     * the sub-menu it opened (a parent whose sub-menu shows already is not tapped again, which would close it). A
     * sub-menu row may show its parent's title: the last title is the last row that shows it.
     */
    public static void tapDrawerRow(DashboardActivity dashboard, int... titles) {
        for (int i = 0; i < titles.length; i++) {
            View row = drawerRow(dashboard, titles[i], i == titles.length - 1);
            if (row == null) {
                throw new AssertionError("no drawer row " + dashboard.getString(titles[i]));
            }
            View child = i == titles.length - 1 ? null : drawerRow(dashboard, titles[i + 1], true);
            if (child == null || child == row) {
                row.performClick();
                idle();
            }
        }
    }

    /**
     * Taps the payment source a screen shows, then the row of the chooser it opened that shows the given account or
     * card number (a card's with dashes).
     */
    public static void chooseSource(Activity screen, String number) {
        List<View> sources = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), View.class, sources);
        sources.removeIf(source -> source.getId() != R.id.general_number_stub_id || !source.isShown());
        if (sources.isEmpty()) {
            throw new AssertionError("no payment source shown");
        }
        sources.get(0).performClick();
        idle();
        android.widget.ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.general_number_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            List<TextView> texts = new ArrayList<>();
            collect(row, TextView.class, texts);
            if (texts.stream().anyMatch(text -> text.getText().toString().replace("-", "").equals(number))) {
                rows.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no source " + number + " in the chooser");
    }

    /** The first (or last) drawer row whose title is the given one. */
    private static View drawerRow(DashboardActivity dashboard, int title, boolean last) {
        androidx.recyclerview.widget.RecyclerView menu = dashboard.findViewById(R.id.menu_list);
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 4000);
        View found = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            collect(menu.getChildAt(i), TextView.class, texts);
            if (!texts.isEmpty() && texts.get(0).getText().toString().equals(dashboard.getString(title))
                    && (found == null || last)) {
                found = menu.getChildAt(i);
            }
        }
        return found;
    }

    /**
     * The SMS gateway's round: what the app sent goes to the bank, and what the bank sent arrives.
     * The phone can play the arrival sound (Robolectric's MediaPlayer needs to be told so).
     */
    public static void pump() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.whisper),
                new ShadowMediaPlayer.MediaInfo());
        SmsGateway.pump(app);
    }

    /** The certificate-deadline dialog shows on resume in Internet mode: waits for it and presses its button. */
    public static void dismissDeadlineDialog() {
        deadlineDialog().findViewById(R.id.dialog_button1).performClick();
        idle();
    }

    /** The certificate-deadline dialog that Internet mode shows on resume, once it is shown. */
    public static Dialog deadlineDialog() {
        final Dialog[] found = new Dialog[1];
        waitUntil("certificate deadline dialog", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof MessageAlertDialog && dialog.isShowing()) {
                        found[0] = dialog;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /**
     * Runs the main thread until the condition holds, while the stand-in answers on its own threads, then until
     * the bank's answers the screen asked for on the way are in (as a user waits for a screen to load).
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        await(what, condition);
        settle();
    }

    /** Runs the main thread until the condition holds (60 s at most: a cold JVM is slow on its first login). */
    private static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main thread, then what the system does with the screens that finished there. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        finishScreens();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Back on the screen until it is gone, as a user does to leave it. */
    public static void backUntilClosed(Activity screen) {
        while (!screen.isDestroyed()) {
            screen.onBackPressed();
            idle();
        }
    }

    /**
     * Holds the row at this place of the list past the long press, drags it by the given number of rows
     * and lets go. The frames the drag draws come as the clock goes on (it redraws on every frame).
     */
    public static void longPressAndDrag(RecyclerView list, int position, float rows) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        ShadowChoreographer.setPaused(true);
        try {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
            for (int step = 1; step <= 12; step++) {
                list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                        y + rows * row.getHeight() * step / 12, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x,
                    y + rows * row.getHeight(), 0));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        // the frame last scheduled on the paused clock, which the screen's other work waits for
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** How many views of the id a view shows. */
    public static long shown(View root, int id) {
        List<View> views = new ArrayList<>();
        collect(root, View.class, views);
        return views.stream().filter(view -> view.getId() == id && view.isShown()).count();
    }

    /**
     * Scrolls the lists under a view row by row from the first, as a user reads them, until a row shows a text view
     * of the id (of any id for 0) with this text; returns it, or null when no row shows it.
     */
    public static TextView scrollToText(View screen, int id, String text) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(screen, RecyclerView.class, lists);
        for (RecyclerView list : lists) {
            for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getItemCount(); row++) {
                list.scrollToPosition(row);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                List<TextView> texts = new ArrayList<>();
                collect(list, TextView.class, texts);
                for (TextView view : texts) {
                    if ((id == 0 || view.getId() == id) && view.getText().toString().equals(text) && view.isShown()) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /** The views of a type under a view, in layout order. */
    public static <V extends View> void collect(View view, Class<V> type, List<V> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
