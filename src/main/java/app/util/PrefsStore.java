/*
 * Reads and writes app settings and session flags in SharedPreferences. Nearly everything lives in
 * the private file "ISC". setIntPreference, setBooleanPreference and getIntPreference use a second
 * file, "iscmb", through getAppPrefs, so keys written there are invisible to the ISC getters.
 * Methods without a Context parameter use AppState.getContext(), which must be available first.
 * Writes use apply(), which updates memory at once and saves to disk in the background; only the
 * default payment source is encrypted, through SecureStore.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import app.config.AppConfig;
import com.valvirix.mobilebank.model.enums.ConnectionType;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.ui.util.ColorTheme;
import com.valvirix.mobilebank.ui.util.FontFamily;
import com.valvirix.mobilebank.ui.util.FontSize;
import com.valvirix.mobilebank.ui.util.MessageStyle;

import java.util.Calendar;
import org.bouncycastle.crypto.CryptoException;

public class PrefsStore {

    /**
     * Stores the enum's integer code; getConnectionType maps it back and falls back to INTERNET
     * when nothing was saved.
     */
    public static void saveConnectionType(Context context, ConnectionType connectionType) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putInt("connectionType", connectionType.getCode()).apply();
    }

    /**
     * SecureStore.encrypt uses the current user id as its key, and reading the value back uses
     * whatever user id is current at that time. An empty source encrypts to null, and putString
     * treats null as removing the key.
     */
    public static void saveDefaultPaymentSource(Context context, String paymentSource) throws CryptoException {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        String encryptedPaymentSource = SecureStore.encrypt(paymentSource);
        prefs.edit().putString("defaultPaymentSource", encryptedPaymentSource).apply();
    }

    public static void saveMobileNumber(Context context, String mobileNumber) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        Editor e = prefs.edit();
        e.putString("hp", mobileNumber);
        e.apply();
    }

    public static void setSmsRefreshPermit(Context context, boolean isPermitted) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        Editor e = prefs.edit();
        e.putBoolean("sms_refresh_permit", isPermitted);
        e.apply();
    }

    /**
     * getLastVersion returns "1.0.0" until this method has stored a value.
     */
    public static void saveLastVersion(Context context, String newVersion) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putString("lastVersion", newVersion).apply();
    }

    public static void saveSound(MessageStyle data) {
        Context ctx = AppState.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putString("SOUND_CODE", data.getCode()).apply();
    }

    public static void saveTheme(Context context, FontFamily theme) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putString("THEME_CODE", theme.getCode()).apply();
    }

    /**
     * saveRandom(null) removes the key, because putString with null acts as a remove, so getRandom
     * then returns its null default.
     */
    public static void saveRandom(String answer) {
        Context ctx = AppState.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putString("random", answer).apply();
    }

    public static void saveFullName(String fn) {
        Context ctx = AppState.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putString("fN", fn).apply();
    }

    /**
     * These three flags share setIscBoolean and getIscBoolean, and reads default to false.
     */
    public static void setLoggedIn(boolean isLoggedIn) {
        setIscBoolean("haslogined", isLoggedIn);
    }

    public static void setSmsRegistered(boolean isRegistered) {
        setIscBoolean("smsRegistered", isRegistered);
    }

    public static void setHelpShown(boolean isHelpShown) {
        setIscBoolean("showHelp", isHelpShown);
    }

    public static void resetFailedLoginCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putInt("failedLoginCount", 0).apply();
    }

    /**
     * Ends a session by clearing the SMS flag, the payment source and the random value, then
     * marking the user logged out; each step is a separate apply().
     */
    public static void clearSession() {
        setSmsRegistered(false);
        clearPaymentSource();
        saveRandom(null);
        setLoggedIn(false);
    }

    public static void clearPaymentSource() {
        SharedPreferences prefs = AppState.getContext().getSharedPreferences("ISC", Context.MODE_PRIVATE);
        // Writes an empty string instead of removing the key; getDefaultPaymentSource sees the
        // empty value and returns "" without calling SecureStore.decrypt.
        prefs.edit().putString("defaultPaymentSource", "").apply();
    }

    private static boolean getIscBoolean(String key) {
        SharedPreferences prefs = AppState.getContext().getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    private static void setIscBoolean(String key, boolean value) {
        SharedPreferences prefs = AppState.getContext().getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Always returns false.
     */
    public static Boolean getDefaultFalse() {
        return false;
    }

    /**
     * Defaults to true when the key is absent, unlike the getIscBoolean flags, which default to
     * false.
     */
    public static boolean isNewFeaturesShown() {
        return AppState.getContext().getSharedPreferences("ISC", Context.MODE_PRIVATE)
                .getBoolean("showNewFeatures", true);
    }

    /**
     * A null context or key is silently ignored; the value is written to the iscmb file.
     */
    public static void setIntPreference(final Context context, final String key, final int value) {
        if (context != null && key != null) {
            SharedPreferences.Editor editor = getAppPrefs(context.getApplicationContext()).edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * A null context or key is silently ignored; the value is written to the iscmb file, not ISC.
     */
    public static void setBooleanPreference(final String key, final boolean value) {
        Context context = AppState.getContext();
        if (context != null && key != null) {
            SharedPreferences.Editor editor = getAppPrefs(context).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * Reads the key that setHelpShown writes, but with a default of true, so before any write it
     * reports true where isSmsRegistered-style reads would report false.
     */
    public static boolean isHelpShown() {
        return AppState.getContext().getSharedPreferences("ISC", Context.MODE_PRIVATE)
                .getBoolean("showHelp", true);
    }

    public static ConnectionType getConnectionType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        int code = prefs.getInt("connectionType", ConnectionType.INTERNET.getCode());
        return ConnectionType.getConnectionTypeByCode(code);
    }

    public static String getDefaultPaymentSource(Context context) throws CryptoException {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        String encryptedPaymentSource = prefs.getString("defaultPaymentSource", "");
        // A missing or empty value returns "" without decryption; otherwise decryption failures
        // surface as CryptoException.
        return TextUtils.isEmpty(encryptedPaymentSource) ? "" : SecureStore.decrypt(encryptedPaymentSource);
    }

    public static String getMobileNumber() {
        Context ctx = AppState.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return prefs.getString("hp", "");
    }

    public static String getLastVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return prefs.getString("lastVersion", "1.0.0");
    }

    /**
     * Falls back to WHISPER's code when nothing was saved; mapping the code back to a value is
     * left to MessageStyle.
     */
    public static MessageStyle getSound() {
        Context ctx = AppState.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return MessageStyle.getSoundDataByCode(
                prefs.getString("SOUND_CODE", MessageStyle.WHISPER.getCode()));
    }

    /**
     * THEME_CODE holds a FontFamily code and defaults to AppConfig's default theme.
     */
    public static FontFamily getTheme(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return FontFamily.getThemeDataByCode(
                prefs.getString("THEME_CODE", AppConfig.getDefaultTheme().getCode()));
    }

    public static String getRandom() {
        Context ctx = AppState.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return prefs.getString("random", null);
    }

    public static String getFullName() {
        Context ctx = AppState.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return prefs.getString("fN", null);
    }

    public static boolean isSmsRegistered() {
        return getIscBoolean("smsRegistered");
    }

    public static boolean isLoggedIn() {
        return getIscBoolean("haslogined");
    }

    /**
     * Appends "#" and the current epoch milliseconds, so "abc" saved at 1000 ms is stored as
     * "abc#1000".
     */
    public static void saveNfcData(Context context, String data) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        data += "#" + Calendar.getInstance().getTimeInMillis();
        prefs.edit().putString("nfcData", data).apply();
    }

    public static void saveFontSize(Context context, FontSize size) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putString("FONT_SIZE_CODE", size.getCode()).apply();
    }

    /**
     * FONT_STYLE_CODE holds a ColorTheme code and defaults to AppConfig's default font.
     */
    public static void saveFontStyle(Context context, ColorTheme theme) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putString("FONT_STYLE_CODE", theme.getCode()).apply();
    }

    public static FontSize getFontSize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return FontSize.getFontSizeByCode(
                prefs.getString("FONT_SIZE_CODE", FontSize.Medium.getCode()));
    }

    public static ColorTheme getFontStyle(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return ColorTheme.getFontStyleByCode(
                prefs.getString("FONT_STYLE_CODE", AppConfig.getDefaultFont().getCode()));
    }

    /**
     * Reads from the iscmb file, the same file setIntPreference writes to.
     */
    public static int getIntPreference(final Context context, final String key, final int defaultValue) {
        return getAppPrefs(context).getInt(key, defaultValue);
    }

    /**
     * Opens the second preference file; only the generic int and boolean helpers use it.
     */
    private static SharedPreferences getAppPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("iscmb", Context.MODE_PRIVATE);
    }

    public static void saveNewsHiddenId(String id) {
        SharedPreferences prefs = AppState.getContext().getSharedPreferences("ISC", Context.MODE_PRIVATE);
        Editor e = prefs.edit();
        e.putString("newsHiddenId", id);
        e.apply();
    }

    public static String getNewsHiddenId() {
        SharedPreferences prefs = AppState.getContext().getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return prefs.getString("newsHiddenId", "");
    }

    public static void setNewFeaturesShown(boolean isNewFeaturesShown) {
        setIscBoolean("showNewFeatures", isNewFeaturesShown);
    }

    /**
     * Falls back to AppConfig.getMenuNames() while its key is absent; saveMainGridMenu writes a
     * different key.
     */
    public static String getDashboardMenu() {
        SharedPreferences prefs = AppState.getContext().getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return prefs.getString("dashboradMenu980328", AppConfig.getMenuNames());
    }

    public static void saveMainGridMenu(String data) {
        SharedPreferences prefs = AppState.getContext().getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putString("mainGridMenu980328", data).apply();
    }

    /**
     * Falls back to AppConfig.getLimitedMenuNames() until saveMainGridMenu has stored a value.
     */
    public static String getMainGridMenu() {
        SharedPreferences prefs = AppState.getContext().getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return prefs.getString("mainGridMenu980328", AppConfig.getLimitedMenuNames());
    }

    public static void saveLanguage(Context context, Language language) {
        SharedPreferences prefs = context.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        Editor e = prefs.edit();
        e.putString("lang", language.getCode());
        e.apply();
    }

    /**
     * Defaults to the code of Language.FA when no language was saved.
     */
    public static Language getLanguage() {
        Context ctx = AppState.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        return Language.getLanguageByCode(prefs.getString("lang", Language.FA.getCode()));
    }

    public static void setTimeout(boolean isTimeout) {
        Context ctx = AppState.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("ISC", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("timeout", isTimeout).apply();
    }

}
