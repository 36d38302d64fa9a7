/*
 * Shows a confirmation dialog. When the onNegative path runs, it opens a URL in an external viewer
 * and then closes the app through BaseActivity.exitApplication. Both public entry points pass a
 * null callback, so they never invoke ExitCallback.
 */
package app.util;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;

import app.dialog.ConfirmDialog;
import app.ui.base.BaseActivity;

public class ExitDialogHelper {

    private static void showExitDialog(final FragmentActivity activity, final String url, final ExitCallback callback) {
        showLinkDialog(activity, url, activity.getResources().getString(R.string.app_exit_message), callback);
    }

    private static void showLinkDialog(final FragmentActivity activity, final String url, String message, final ExitCallback callback) {
        new ConfirmDialog(activity, activity.getResources().
                getString(R.string.isc_mb_app_title),
                message, R.string.btn_cancel, R.string.btn_okay, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPositive(Dialog dialog, View v) {
                // This path only reports a cancel; no URL is opened and the app keeps running.
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onNegative(Dialog dialog) {
                // The callback runs before the viewer starts. The cast below requires activity to
                // be a BaseActivity, or a ClassCastException follows after the viewer has already
                // launched.
                dialog.dismiss();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                marketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                if (callback != null) {
                    callback.onConfirm();
                }
                activity.startActivity(marketIntent);
                ((BaseActivity) activity).exitApplication();
            }
        }).show();
    }

    public static void showUrlDialog(final FragmentActivity activity, final String url) {
        showExitDialog(activity, url, null);
    }

    public static void showMessageDialog(final FragmentActivity activity, final String url, String message) {
        showLinkDialog(activity, url, message, null);
    }

    /**
     * onConfirm fires just before the app leaves for the URL, and onCancel fires when the dialog
     * closes through onPositive.
     */
    public interface ExitCallback {

        void onConfirm();

        void onCancel();
    }
}
