package app.util;

import app.error2.ServiceException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.valvirix.mobilebank.model.enums.ConnectionType;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.ui.util.ColorTheme;
import com.valvirix.mobilebank.ui.util.FontFamily;
import com.valvirix.mobilebank.ui.util.FontSize;
import com.valvirix.mobilebank.ui.util.MessageStyle;

import org.bouncycastle.crypto.CryptoException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.database.AssetDatabaseHelper;
import app.events.ErrorEvent3;
import app.model.AccountStore;
import app.navigation.ActivityActionHandler;
import app.navigation.ActivityNavigator;
import app.navigation.BankingRequestHandler;
import app.navigation.NavigationEventHandler;
import app.network.ApiClient;
import de.greenrobot.event.EventBus;
import event.SessionErrorEvent;
import events.ErrorEvent;
import events.SessionExpiredEvent;

/**
 * Application-wide state: the application context, the cached user data, the session flags,
 * the connection mode and the look settings kept by PrefsStore. Every member is static.
 */
public final class AppState {

    // Port the bank's server-response data SMS arrive on (ReceivedSmsType.SERVER_RESPONSE).
    private static final int SERVER_PORT = 16001;

    private static Context context;
    private static AccountStore accountStore;
    private static SQLiteOpenHelper settingsStore;
    private static final SessionFlags flags = new SessionFlags();
    private static final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private static final Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            if (flags.isSessionExpired()) {
                endSession();
            }
        }
    };

    private static String userId;
    private static String sessionId;
    private static String lastScreen;
    private static String newVersionLink;
    private static int retryCount;
    private static List<Integer> selectedIds = new ArrayList<>();
    // The error the bus is handing out, heard before NavigationEventHandler, which calls endSession on every error.
    private static ErrorEvent errorInHand;
    private static final ErrorWatch errorWatch = new ErrorWatch();

    private AppState() {
    }

    // At start-up: the context, and the handlers that turn bank replies into screens and data.
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        NavigationEventHandler.getInstance();
        if (!EventBus.getDefault().isRegistered(errorWatch)) {
            EventBus.getDefault().register(errorWatch, 2000);
        }
    }

    /** Hears each error first (a refusal comes as ErrorEvent3, then as ErrorEvent), for endSession. */
    public static class ErrorWatch {
        public void onEvent(ErrorEvent3 error) {
            errorInHand = error;
        }

        public void onEvent(ErrorEvent error) {
            errorInHand = error;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * The REST client; it also creates events by name (createEvent and its synonyms).
     */
    public static ApiClient getApiClient() {
        if (ApiClient.getInstance() == null) {
            new ApiClient(context);
        }
        return ApiClient.getInstance();
    }

    public static ActivityNavigator getConnectionMode() {
        return isSmsMode() ? new ActivityActionHandler() : new BankingRequestHandler();
    }

    public static synchronized SQLiteOpenHelper getSettingsStore() {
        if (settingsStore == null) {
            settingsStore = new AssetDatabaseHelper(context);
        }
        return settingsStore;
    }

    public static synchronized AccountStore getAccountController() {
        if (accountStore == null) {
            accountStore = new AccountStore();
        }
        return accountStore;
    }

    public static AccountStore getAccountStore() {
        return getAccountController();
    }

    public static AccountStore getData() {
        return getAccountController();
    }

    public static AccountStore getUserData() {
        return getAccountController();
    }

    public static AccountStore getInstance() {
        return getAccountController();
    }

    // A new store read back from the local database, as after registration or a new key.
    public static void resetAccount() throws CryptoException {
        AccountStore store = new AccountStore();
        store.loadAll();
        store.loadFromRemote();
        accountStore = store;
    }

    // After an SMS login: the session starts and the cached data is read back.
    public static void initAccount() throws CryptoException {
        flags.setLoggedIn(true);
        resetAccount();
    }

    public static SessionFlags getFlags() {
        return flags;
    }

    public static void login(String pin) {
        sessionId = UUID.randomUUID().toString();
        flags.setLoggedIn(true);
        flags.setRegistered(true);
    }

    /**
     * Log-off, expiry, exit and the bank's end of the session (session or password errors) end it: its
     * timer, the logged-in flag, its id and the cached accounts and cards. Any other error in hand is a
     * refusal, which leaves the user where they were with the session as it is.
     */
    public static void endSession() {
        ErrorEvent error = errorInHand;
        errorInHand = null;
        if (error != null && !(error instanceof SessionErrorEvent) && !(error instanceof SessionExpiredEvent)) {
            return;
        }
        timeoutHandler.removeCallbacks(timeoutCheck);
        flags.setLoggedOut(true);
        sessionId = null;
        accountStore = null;
    }

    public static void resetSession() {
        endSession();
        PrefsStore.clearSession();
    }

    public static void setKeepLoggedIn(boolean keepLoggedIn) {
        flags.setRegistered(keepLoggedIn);
    }

    // The screen went to the background: the session ends once the timeout has passed.
    public static void scheduleAppTimeout() {
        flags.touch();
        timeoutHandler.removeCallbacks(timeoutCheck);
        timeoutHandler.postDelayed(timeoutCheck, flags.timeoutMillis() + 1);
    }

    public static void scheduleSessionTimeout() {
        flags.touch();
    }

    public static void setSessionTimeoutMinutes(String minutes) {
        if (minutes != null && minutes.trim().matches("\\d+")) {
            flags.setTimeoutMillis(Long.parseLong(minutes.trim()) * 60 * 1000L);
        }
    }

    public static boolean isSmsMode() {
        return getConnectionType() == ConnectionType.SMS;
    }

    public static ConnectionType getConnectionType() {
        return PrefsStore.getConnectionType(context);
    }

    // Registered, or logged in before, on this device.
    public static boolean hasActiveConnection() {
        return PrefsStore.isSmsRegistered();
    }

    public static boolean isCardLoginMode() {
        return false;
    }

    public static boolean isLoginCheckDisabled() {
        return false;
    }

    // The payment reasons come from the local list when no server call can fetch them.
    public static boolean isLocalBabatList() {
        return isSmsMode();
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getLastScreen() {
        return lastScreen;
    }

    public static void setLastScreen(String screen) {
        lastScreen = screen;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int count) {
        retryCount = count;
    }

    public static List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public static void setSelectedIds(List<Integer> ids) {
        selectedIds = ids;
    }

    public static int getServerPort() {
        return SERVER_PORT;
    }

    public static String getVersionName() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "1.0.0";
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0.0";
        }
    }

    public static String getVersionDisplay() {
        return getVersionName();
    }

    // The newest version the bank reported; PrefsStore keeps it.
    public static String getAppVersion() {
        return PrefsStore.getLastVersion(context);
    }

    public static String getLatestVersion() {
        return getAppVersion();
    }

    public static String getBuildTag() {
        return newVersionLink;
    }

    public static String getNewVersionInfo() {
        return newVersionLink;
    }

    public static void setVersion(String version, String downloadLink) {
        if (version != null) {
            PrefsStore.saveLastVersion(context, version);
        }
        newVersionLink = downloadLink;
    }

    public static Language getLanguage() {
        return PrefsStore.getLanguage();
    }

    public static void setLanguage(Language language) {
        PrefsStore.saveLanguage(context, language);
    }

    // FontFamily holds the colour themes.
    public static FontFamily getFontFamily() {
        return PrefsStore.getTheme(context);
    }

    // ColorTheme holds the font faces.
    public static ColorTheme getColorTheme() {
        return PrefsStore.getFontStyle(context);
    }

    public static void setColorTheme(ColorTheme font) throws ServiceException {
        PrefsStore.saveFontStyle(context, font);
    }

    public static FontSize getFontSize() {
        return PrefsStore.getFontSize(context);
    }

    public static void setFontSize(FontSize size) throws ServiceException {
        PrefsStore.saveFontSize(context, size);
    }

    public static MessageStyle getMessageStyle() {
        return PrefsStore.getSound();
    }
}
