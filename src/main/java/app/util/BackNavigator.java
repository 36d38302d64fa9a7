package app.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Back navigation of the screens that stack fragments over their master fragment, which
 * {@code PlainToolbarActivity.showFragment} puts first on the back stack: back steps one fragment
 * back; after a receipt it returns to the master fragment; on the master fragment the screen closes.
 */
public final class BackNavigator {

    private BackNavigator() {
    }

    /**
     * @return true when the master fragment shows afterwards
     */
    public static boolean popFragmentOrFinish(Activity activity, boolean receiptShown, boolean unused) {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            activity.finish();
            return false;
        }
        if (receiptShown) {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            fm.popBackStackImmediate();
        }
        return fm.getBackStackEntryCount() == 1;
    }

    public static void popFragmentOrFinishSimple(Activity activity, boolean receiptShown) {
        popFragmentOrFinish(activity, receiptShown, false);
    }

    public static boolean popFragmentOrFinishResult(Activity activity, boolean receiptShown, Boolean unused) {
        return popFragmentOrFinish(activity, receiptShown, false);
    }

    public static void popToRootOrFinish(Activity activity, boolean receiptShown) {
        popFragmentOrFinish(activity, receiptShown, false);
    }

    /** For cards and settings: the screen closes after a receipt or on its first view. */
    public static void handleBackPress(Activity activity, boolean receiptShown) {
        if (receiptShown) {
            activity.finish();
        } else {
            popFragmentOrFinish(activity, false, false);
        }
    }
}
