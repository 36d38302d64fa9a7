/*
 * Static helpers that show the app's user messages: centered custom toasts, ConfirmDialog and
 * MessageDialog popups wired to optional click or dismiss listeners, a system notification that
 * opens LoginActivity, and an OTP wait countdown on a ProgressBar. Toasts, drawable lookup and the
 * countdown take their context from AppState, while dialogs and notifications use the context
 * passed in. The button handlers dismiss the dialog before they call the caller's listener.
 */
package app.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.login.LoginActivity;

import app.util.AppState;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.sms2.NotificationSoundPlayer;

import events.ErrorEvent;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MessageDialogs {

  // Inflates the custom_toast layout with the AppState context, puts the message in tvToast and
  // shows it centered with no offset for the given Toast duration.
  private static void showToast(String message, int duration) {
    @SuppressLint("InflateParams")
    View layout =
        LayoutInflater.from(AppState.getContext()).inflate(R.layout.custom_toast, null);
    TextView text = layout.findViewById(R.id.tvToast);
    text.setText(message);
    Toast toast = new Toast(AppState.getContext());
    toast.setView(layout);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setDuration(duration);
    toast.show();

  }

  // Resolves a drawable by its resource name in this package's drawable folder. getIdentifier
  // returns 0 for an unknown name, and getDrawable then throws Resources.NotFoundException.
  public static Drawable getDrawableByName(String name) {
    Resources resources = AppState.getContext().getResources();
    return resources.getDrawable(
        resources.getIdentifier(name, "drawable", AppState.getContext().getPackageName()));
  }

  // Informational dialog built without a listener, so its buttons do nothing beyond what
  // ConfirmDialog does by itself.
  public static void showInfoDialog(FragmentActivity context, String title, String message) {
    ConfirmDialog confirmDialog = new ConfirmDialog(context, title, message);
    confirmDialog.show();
  }

  public static void showConfirmDialog(
      FragmentActivity context, String title, String message, final View.OnClickListener clickListener) {
    // Positive dismisses and then calls clickListener only if it is non-null; negative just
    // dismisses.
    Dialog confirmDialog = new ConfirmDialog(context, title, message, new ConfirmDialog.ConfirmDialogListener() {
      public void onPositive(Dialog dialog, View view) {
        dialog.dismiss();
        if (clickListener != null) {
          clickListener.onClick(view);
        }
      }

      public void onNegative(Dialog dialog) {
        dialog.dismiss();
      }
    });
    // Not cancelable, so back or an outside tap cannot close it; one of the buttons must be used.
    confirmDialog.setCancelable(false);
    confirmDialog.show();
  }

  /** Two buttons: the given positive label and cancel, each with its own action. */
  public static void showConfirmDialog(FragmentActivity context, String title, String message, int positiveButtonRes,
      final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {
    Dialog confirmDialog = new ConfirmDialog(context, title, message, positiveButtonRes, R.string.btn_cancel,
        new ConfirmDialog.ConfirmDialogListener() {
      public void onPositive(Dialog dialog, View view) {
        dialog.dismiss();
        positiveListener.onClick(view);
      }

      public void onNegative(Dialog dialog) {
        dialog.dismiss();
        // The negative listener receives null as its view because onNegative provides none.
        negativeListener.onClick(null);
      }
    });
    confirmDialog.setCancelable(false);
    confirmDialog.show();
  }

  public static void showNotification(Context context, String message) {
    // Posted as a non-error notification, so the sound player is also asked to play.
    postNotification(context, message, false);
  }

  // OK/Cancel dialog; unlike showConfirmDialog it leaves cancelability at ConfirmDialog's default,
  // so it may be dismissed without a button.
  public static void showOkCancelDialog(FragmentActivity context, String title, String message, final View.OnClickListener clickListener) {
    ConfirmDialog confirmDialog = new ConfirmDialog(context, title, message, R.string.btn_okay, R.string.btn_cancel, new ConfirmDialog.ConfirmDialogListener() {
      public void onPositive(Dialog dialog, View view) {
        dialog.dismiss();
        if (clickListener != null) {
          clickListener.onClick(view);
        }
      }

      public void onNegative(Dialog dialog) {
        dialog.dismiss();
      }
    });
    confirmDialog.show();
  }

  public static void showOkDialog(FragmentActivity context, String title, String message, final View.OnClickListener clickListener) {
    // Single OK button; onNegative is empty, so only the positive path dismisses the dialog and
    // calls the optional listener.
    ConfirmDialog confirmDialog = new ConfirmDialog(context, false, title, message, R.string.btn_okay, new ConfirmDialog.ConfirmDialogListener() {
      public void onPositive(Dialog dialog, View view) {
        dialog.dismiss();
        if (clickListener != null) {
          clickListener.onClick(view);
        }
      }

      public void onNegative(Dialog dialog) {}
    });
    confirmDialog.show();
  }

  public static void showErrorMessage(Context context, String str) {
    // Null or empty messages are ignored, so callers may pass an unchecked server message without
    // getting a blank dialog.
    if (str != null && !str.isEmpty()) {
      MessageDialog animationDialog = new MessageDialog(context, "Error", str);
      animationDialog.show();
    }
  }

  public static void showTitledMessage(Context context, String str, String str2) {
    // The same empty-message guard applies to str2, the body; str is the title and is not checked.
    if (str2 != null && !str2.isEmpty()) {
      MessageDialog animationDialog = new MessageDialog(context, str, str2);
      animationDialog.show();
    }
  }

  public static void showTitledMessageWithAction(Context context, String str, String str2, String str3) {
    if (str2 != null && !str2.isEmpty()) {
      MessageDialog animationDialog = new MessageDialog(context, str, str2, str3);
      animationDialog.show();
    }
  }

  // Unlike showErrorMessage, it does not check for an empty message, so a dialog appears even when
  // str is null or empty.
  public static void showErrorWithCallback(Context context, String str, MessageDialog.DismissListener onDismissListener) {
    MessageDialog messageDialog =
        new MessageDialog(context, "Error", str, onDismissListener);
    messageDialog.show();
  }

  public static void showErrorResponse(Context context, ErrorEvent errorResponse, MessageDialog.DismissListener onDismissListener) {
    // Takes its text from ErrorEvent.getMessage(), and onDismissListener reaches the MessageDialog
    // unchanged.
    new MessageDialog(context, "Error", errorResponse.getMessage(), onDismissListener).show();
  }

  // Positive label from positiveButtonTextRes with Cancel as the second button. Both listeners are
  // null-checked, and the negative one receives a null view.
  public static void showTwoChoiceDialog(FragmentActivity context, String title, String message, int positiveButtonTextRes,
      final View.OnClickListener clickListener, final View.OnClickListener nextClickListener) {
    new ConfirmDialog(context, title, message,
        positiveButtonTextRes, R.string.btn_cancel, new ConfirmDialog.ConfirmDialogListener() {
      @Override
      public void onPositive(Dialog dialog, View view) {
        dialog.dismiss();
        if (clickListener != null) {
          clickListener.onClick(view);
        }
      }

      @Override
      public void onNegative(Dialog dialog) {
        dialog.dismiss();
        if (nextClickListener != null) {
          nextClickListener.onClick(null);
        }
      }
    }).show();
  }

  public static void showShortToast(String message) {
    showToast(message, Toast.LENGTH_SHORT);
  }

  public static void showLongToast(String message) {
    showToast(message, Toast.LENGTH_LONG);
  }

  private static void postNotification(Context context, String message, boolean isError) {
    // Builds the notification with the compat Builder form that takes only a context.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    builder.setAutoCancel(true);
    // The title falls back to the app name when message is null, while the body and ticker are
    // fixed strings.
    builder.setContentTitle(message == null ? context.getString(R.string.app_name) : message)
        .setSmallIcon(R.drawable.notification_icon)
        .setContentText(context.getString(R.string.you_have_a_new_message))
        .setTicker(context.getString(R.string.go_inbox));
    Intent intent = new Intent(context, LoginActivity.class);
    // Request code 0 and flags 0, so each notification here shares one PendingIntent that launches
    // LoginActivity.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
    builder.setContentIntent(pendingIntent);
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Uses fixed id 0, so a new notification replaces the previous one instead of stacking.
    manager.notify(0, builder.build());
    // Sound is skipped for errors; showNotification always passes false, so it always asks for
    // sound.
    if (!isError) {
      NotificationSoundPlayer.playIfRinging();
    }
  }

  // Passes i straight through as the Toast duration, so it should be Toast.LENGTH_SHORT or
  // LENGTH_LONG.
  public static void showToastForDuration(String str, int i) {
    showToast(str, i);
  }

  public static void showToast(String message) {
    showToast(message, Toast.LENGTH_SHORT);
  }

  public static void showIxtaDorDialog(Context context) {
    // Reported as a system notification titled with the unpaid-bill string, not as a dialog.
    showNotification(context, context.getString(R.string.unpaid_bill_received_dialog_title));
  }

  // Makes the bar visible and returns the started timer, so the caller can cancel it when the
  // screen goes away.
  public static CountDownTimer startOtpCountdown(final ProgressBar progressBar) {
    progressBar.setVisibility(View.VISIBLE);
    final int seconds =
        AppState.getContext().getResources().getInteger(R.integer.otp_wait_time_seconds);
    // Runs for the configured number of seconds with one tick per second.
    return new CountDownTimer(seconds * 1000, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Converts elapsed time to a percentage with integer division. For example, with 60
        // seconds and 45000 ms left: 45000/1000=45, (60-45)*100/60=25.
        progressBar.setProgress((int) (((seconds - (millisUntilFinished / 1000)) * 100) / seconds));
      }

      @Override
      public void onFinish() {
        // Sets 110, which is above any value onTick produces.
        progressBar.setProgress(110);
      }
    }.start();
  }
}
