package app.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.uievents.ReturnToMainEvent;
import de.greenrobot.event.EventBus;
import menu.NavigationMenuItem;

/**
 * Session and activity-result helpers shared by the base screens.
 */
public class ActivityHelper {

    /**
     * A screen that needs a session: an expired session ends here and the app returns to its
     * start; a live one counts as used now.
     */
    public static void startSessionCheck(Fragment fragment) {
        if (AppState.getFlags().isSessionExpired()) {
            AppState.endSession();
            EventBus.getDefault().post(new ReturnToMainEvent());
        } else {
            AppState.scheduleSessionTimeout();
        }
    }

    /** Screens outside a session have nothing to check. */
    public static void stopSessionCheck(Activity activity) {
    }

    /** The text an activity returned with RESULT_OK, or null. */
    public static String getSuccessResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(Intent.EXTRA_TEXT) : null;
    }

    /** The text an activity returned with any other result, or null. */
    public static String getFailureResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return resultCode != Activity.RESULT_OK && data != null ? data.getStringExtra(Intent.EXTRA_TEXT) : null;
    }

    /**
     * The request code of a menu screen started for a result is its place in the menu list; an OK
     * result opens that screen again.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            List<NavigationMenuItem> items) {
        if (resultCode == Activity.RESULT_OK && requestCode >= 0 && requestCode < items.size()
                && items.get(requestCode).getIntent() != null) {
            activity.startActivity(items.get(requestCode).getIntent());
        }
    }

    /**
     * The session's screen opened afresh (the dashboard after login): its time starts again from
     * now.
     */
    public static void restart(Activity activity) {
        AppState.scheduleSessionTimeout();
    }
}
