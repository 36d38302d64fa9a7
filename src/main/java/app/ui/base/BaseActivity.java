/*
 * Shared base for the app's screens. It applies the stored theme, font size and locale, registers
 * each screen on the default EventBus, and turns bus events into progress dialogs, error dialogs
 * and navigation. The paused and visible flags follow the lifecycle callbacks and decide whether
 * an event is shown, ignored or only ends the screen. Subclasses supply setupViews, which onCreate
 * calls, and shouldReturnToMain, which is read when a ReturnToMainEvent arrives. Only one progress
 * dialog is kept, and dismissProgressDialog always clears it.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.MainActivity;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.dialogs.StartupAlertDialogHandlerActivity;
import com.valvirix.mobilebank.ui.login.forgetuserpass.ForgetUserNameOrPasswordActivity;
import com.valvirix.mobilebank.ui.resetapplicaionsetting.ResetApplicationSettingActivity;
import com.valvirix.mobilebank.ui.widget.EditTextPin;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

import app.util.AndroidUtils;
import app.util.AppState;
import app.util.ExitDialogHelper;
import app.util.Translator;
import app.VersionUtils;
import app.actionbar.ActionBarActivity;
import app.actionbar.ActionBarHolder;
import app.dialog.MessageDialog;
import app.dialog.ProgressDialog;
import app.events.FinancialServiceEvents;
import app.events.FrequentlyUsedItemEvents;
import app.events.UserSettingsEvents;
import app.model.ActivationInfo;
import app.service.MessageDialogs;
import app.service.NetworkUtil;
import app.session.SessionHelper;

import java.util.Locale;

import events.ErrorEvent;
import app.uievents.LoginConfirmErrorEvent;
import events.LoginFailedEvent;
import v4.NoNetworkEvent;
import app.uievents.ProgressEvent;
import app.uievents.ResetSettingsEvent;
import app.uievents.ReturnToMainEvent;
import app.uievents.ServerErrorEvent;
import app.uievents.SessionChangedEvent;
import events.SessionExpiredEvent;
import app.uievents.ShetabiNotSupportedEvent;
import events.BillReceivedEvent;

import sms.SmsPinReceiver;
import androidx.appcompat.app.AppCompatActivity;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.NoSubscriberEvent;
import de.greenrobot.event.SubscriberExceptionEvent;

public abstract class BaseActivity extends AppCompatActivity implements ActionBarActivity {

	/**
	 * True from onPause until onResume or onActivityResult; error events that arrive while it is
	 * set are not shown.
	 */
	private boolean paused = false;
	/**
	 * True between onStart and onStop, and set again by onActivityResult; the progress dialog and
	 * several event dialogs appear only while it holds.
	 */
	private boolean visible = false;
	/**
	 * The single progress dialog, or null when none is held, which is what lets showProgressDialog
	 * create a new one.
	 */
	private Dialog progressDialog;
	private ResendListener resendListener;

	/**
	 * When the screen was opened with isLoginConfirm it is finished first; in both cases
	 * MainActivity is then started and this screen is finished.
	 */
	private void handleLoginConfirm() {

		if (getIntent().getBooleanExtra("isLoginConfirm", false)) {
			finish();
		}
		openMainActivity();
	}

	private void openMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/**
	 * Called from onPause, which runs before onStop clears visible, so pausing a started screen
	 * schedules the app timeout whenever the timeout flag is on.
	 */
	private void endSessionIfVisible() {
		if (visible && AppState.getFlags().isTimeoutEnabled()) {
			AppState.scheduleAppTimeout();
		}
	}

	private void showMessageDialog(String title, String message) {
		MessageDialogs.showInfoDialog(this, title, message);
	}

	private void openRootedDeviceAlert() {

		final Intent intent = new Intent(this, StartupAlertDialogHandlerActivity.class);
		final Bundle bundle = new Bundle();

		intent.putExtra("dialogTitle", getString(R.string.rooted_device_error_title));
		intent.putExtra("dialogMessage", getString(R.string.rooted_device_error_body));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void openForgetCredentials() {
		startActivity(new Intent(this, ForgetUserNameOrPasswordActivity.class));
		finish();
	}

	/**
	 * Does nothing when a dialog is already held or the screen is not visible, so repeated
	 * ProgressEvents show a single dialog. The dialog cannot be cancelled by back or by an outside
	 * touch, so it stays until dismissProgressDialog runs.
	 */
	private void showProgressDialog(String message) {

		if (progressDialog == null) {
			if (visible) {
				progressDialog = new ProgressDialog(this, this, R.style.ProgressDialogStyleBase, message);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				try {
					progressDialog.show();
				} catch (Exception e) {
					// If show throws, the field is cleared so that a later call can try again.
					progressDialog = null;
				}
			}
		}
	}

	protected abstract boolean shouldReturnToMain();

	private void openResetSettings(final String message) {
		final Intent intent = new Intent(this, ResetApplicationSettingActivity.class);
		intent.putExtra("resetAppSettingMessage", message);
		// With clear-top and single-top, a running reset screen is reused and the activities above
		// it are closed, instead of a new copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		BaseActivity.this.startActivity(intent);
	}

	protected boolean isProgressDialogShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}

	protected abstract void setupViews();

	public void setResendListener(final ResendListener resendListener) {
		this.resendListener = resendListener;
	}

	/**
	 * Builds a locale from the stored language and pushes it into both the activity and
	 * base-context resources, then tells Translator. It runs in onCreate, onStart, onResume and
	 * onConfigurationChanged, so the stored language is reapplied at each of them.
	 */
	protected void applyLocale() {

		final String lang = AppState.getLanguage().getLocale();

		final Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		final Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		Translator.onLocaleChanged();
	}

	@Override
	public void finish() {
		super.finish();
		// Zero enter and exit animations make every finish in a subclass close without a
		// transition.
		overridePendingTransition(0, 0);
	}

	protected void showActionDialog(String title, String message, View.OnClickListener listener) {

		MessageDialogs.showConfirmDialog(this, title, message, listener);
	}

	protected void showConfirmDialog(String title, String message, View.OnClickListener listener) {

		MessageDialogs.showOkCancelDialog(this, title, message, listener);
	}

	@Override
	public ActionBarHolder getActionBarHolder() {
		// A new holder is wrapped around the support action bar on each call; the result is null
		// when the theme gives no action bar.
		return getSupportActionBar() == null ? null : new ActionBarHolder(getSupportActionBar());
	}

	public void showMessageRes(int stringRes) {
		showErrorMessage(getString(stringRes));
	}

	protected void showErrorMessage(String message) {
		MessageDialogs.showErrorMessage(this, message);
	}

	public void showDialogWithDismiss(String message, MessageDialog.DismissListener listener) {

		MessageDialogs.showErrorWithCallback(this, message, listener);
	}

	protected void showTwoLineDialog(String title, String message) {
		MessageDialogs.showTitledMessage(this, title, message);
	}

	protected void showThreeLineDialog(String title, String body, String action) {
		MessageDialogs.showTitledMessageWithAction(this, title, body, action);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The flags are restored before super, so result handling reached through super, including
		// fragments, can already show dialogs.
		paused = false;
		visible = true;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Reapplies the stored app language over the new configuration before the framework
		// handles it.
		this.applyLocale();

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Theme and font-size style are set before super.onCreate and setupViews so inflated views
		// use them; the true argument lets the font-size style override matching theme attributes.
		this.setTheme(AppState.getFontFamily().getResource());
		getTheme().applyStyle(AppState.getFontSize().getResource(), true);
		super.onCreate(savedInstanceState);
		this.applyLocale();

		setupViews();

		SmsPinReceiver.getInstance().clearAction();

		// The offline toast is skipped in SMS mode and shown only when neither mobile data nor
		// Wi-Fi is connected.
		if (!AppState.isSmsMode() && !NetworkUtil.isMobileConnected(getApplicationContext())
				&& !NetworkUtil.isWifiConnected(getApplicationContext())) {
			MessageDialogs.showToastForDuration(getString(R.string.internet_connection_problem), 4);
		}
		// Registered with priority 1, so these handlers run before lower-priority subscribers of
		// the same event; onDestroy unregisters.
		EventBus.getDefault().register(this, 1);

		// On a rooted device the alert screen is started and this screen is finished, after
		// setupViews has already run.
		if (AndroidUtils.isRooted(this)) {
			openRootedDeviceAlert();
			finish();
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * onEvent runs on the posting thread. It closes the progress dialog and reposts a
	 * ReturnToMainEvent, which each registered activity then handles on the main thread.
	 */
	public void onEvent(FrequentlyUsedItemEvents.GetItemsEvent event) {
		dismissProgressDialog();
		EventBus.getDefault().post(new ReturnToMainEvent());
	}

	public void onEvent(UserSettingsEvents.GetUserInfoEvent event) {
		// The new-version dialog is shown only when the build tag is longer than one character;
		// the tag is passed as the dialog's url.
		if (VersionUtils.hasNewerVersion(AppState.getAppVersion(), AppState.getVersionName())) {
			if (AppState.getBuildTag() != null && AppState.getBuildTag().length() > 1 && AppState.getBuildTag() != null)
				showNewVersionDialog(AppState.getBuildTag());
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(NoSubscriberEvent event) {
	}

	public void onEventMainThread(SubscriberExceptionEvent event) {
		dismissProgressDialog();
	}

	/**
	 * While hidden or paused, nothing is shown, and only a LoginConfirmErrorEvent with no active
	 * session finishes the screen. While visible, a ServerErrorEvent gets a three-line dialog with
	 * the backup center number, a LoginFailedEvent is not shown here, and every other error goes
	 * to handleError.
	 */
	public void onEventMainThread(ErrorEvent event) {

		dismissProgressDialog();

		if (!visible || paused) {
			if (event instanceof LoginConfirmErrorEvent && !SessionHelper.isActive()) {
				finish();
			}

		} else {
			if (event instanceof ServerErrorEvent) {
				String errorMessage2 = getString(R.string.more_detail_error_message, getString(R.string.backup_center_number));
				showThreeLineDialog("", event.getMessage(), errorMessage2);
			} else if (!(event instanceof LoginFailedEvent)) {
				handleError(event);
			}
		}

	}

	public void onEventMainThread(BillReceivedEvent event) {
		showMessageDialog(getString(R.string.unpaid_bill_received_dialog_title),
				getString(R.string.unpaid_bill_received_dialog_message));
	}

	public void onEventMainThread(ReturnToMainEvent event) {

		// Each subclass decides through shouldReturnToMain, and DashboardActivity never reopens
		// MainActivity here.
		if (shouldReturnToMain() && !(this instanceof DashboardActivity)) {
			openMainActivity();
		}

		dismissProgressDialog();
	}

	public void onEventMainThread(NoNetworkEvent event) {
		dismissProgressDialog();
		showTwoLineDialog(getString(R.string.no_network_dialog_title), getString(R.string.no_network_dialog_content));
	}

	public void onEventMainThread(ShetabiNotSupportedEvent event) {
		dismissProgressDialog();
		MessageDialogs.showShortToast(getString(R.string.not4shetabi));
	}

	public void onEventMainThread(ProgressEvent event) {

		if (event.isShowProgress()) {
			showLoadingDialog();
		} else {
			dismissProgressDialog();
		}
	}

	public void onEventMainThread(SessionChangedEvent event) {
		dismissProgressDialog();
		// Only a visible screen reopens MainActivity; hidden screens just drop their progress
		// dialog.
		if (visible) {
			openMainActivity();
		}
	}

	/**
	 * The text goes to payment_account_pin when the layout has it, otherwise to confirm_code; with
	 * neither field present the event is ignored.
	 */
	public void onEventMainThread(FinancialServiceEvents.HamrahBankSmsPinFillTextEvent event) {
		final EditTextPin accountPass2 = (EditTextPin) findViewById(R.id.payment_account_pin);
		final EditText cardCvv2 = (com.valvirix.mobilebank.ui.widget.EditText) findViewById(R.id.confirm_code);

		if (accountPass2 != null) {
			accountPass2.setText(event.getData());
		} else if (cardCvv2 != null) {
			cardCvv2.setText(event.getData());
		}
	}

	public void onEventMainThread(FinancialServiceEvents.HarimTimerEvent event) {
		final OneTimePressButton callHarimBtn = (OneTimePressButton) findViewById(R.id.call_harim_btn);
		// Only the screen whose layout has call_harim_btn handles this; resend runs if a listener
		// was set.
		if (callHarimBtn != null) {
			callHarimBtn.reset();
			if (resendListener != null) {
				resendListener.onResend();
			}
		}

	}

	public void onEventMainThread(FinancialServiceEvents.HarimFillTextEvent event) {
		final EditText confirmCode2 = (com.valvirix.mobilebank.ui.widget.EditText) findViewById(R.id.card_pin2);
		if (confirmCode2 != null) {
			confirmCode2.setText(event.getData());
		}
	}

	public void onEventMainThread(FinancialServiceEvents.HarimServicesEvent event) {

		// Hidden screens ignore this event, while HarimServicesSmsEvent below is shown regardless
		// of visibility.
		if (visible) {
			dismissProgressDialog();
			final ActivationInfo activationInfo = event.getData();
			MessageDialogs.showErrorMessage(this, Translator.translate(getBaseContext(), activationInfo));
		}

	}

	public void onEventMainThread(FinancialServiceEvents.HarimServicesSmsEvent event) {

		MessageDialogs.showErrorMessage(this, Translator.translate(getBaseContext(), event.getData()));
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		endSessionIfVisible();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.applyLocale();
		paused = false;
	}

	@Override
	public void onStart() {
		// Set before super.onStart so the fragments starting with the screen may already show their
		// loading dialog and messages.
		visible = true;
		super.onStart();
		this.applyLocale();
	}

	@Override
	public void onStop() {
		visible = false;
		super.onStop();
	}

	public void showErrorWithListener(ErrorEvent error, MessageDialog.DismissListener listener) {
		MessageDialogs.showErrorResponse(this, error, listener);
	}

	/**
	 * Chooses the action run when the error dialog is dismissed. Session expiry opens the
	 * forgotten-credentials screen, a login-confirm error goes through handleLoginConfirm, and a
	 * reset-settings error opens the reset screen with its message. Any other error gets a
	 * listener that does nothing, so the listener passed on is never null.
	 */
	public void handleError(final ErrorEvent error) {
		MessageDialog.DismissListener listener = null;

		if (error instanceof SessionExpiredEvent) {
			listener = new MessageDialog.DismissListener() {
				@Override
				public void onDismiss() {
					openForgetCredentials();
				}
			};
		} else if (error instanceof LoginConfirmErrorEvent) {
			listener = new MessageDialog.DismissListener() {
				@Override
				public void onDismiss() {
					handleLoginConfirm();
				}
			};
		} else if (error instanceof ResetSettingsEvent) {
			listener = new MessageDialog.DismissListener() {
				@Override
				public void onDismiss() {
					openResetSettings(error.getMessage());
				}
			};
		} else {
			listener = new MessageDialog.DismissListener() {
				@Override
				public void onDismiss() {
					// nothing
				}
			};
		}

		showErrorWithListener(error, listener);

	}

	/**
	 * Ends the session and sends the task to the background before finishing. Outside embedded
	 * mode the whole process is then killed.
	 */
	public void exitApplication() {
		AppState.endSession();
		moveTaskToBack(true);
		finish();
		if (!AppState.getFlags().isEmbeddedMode()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	protected Fragment findFragmentByTag(String tag) {
		return getSupportFragmentManager().findFragmentByTag(tag);
	}

	public void showLoadingDialog() {
		showProgressDialog(getString(R.string.default_progress_dialog_message));
	}

	/**
	 * The field is cleared even when no dialog was showing or dismiss threw
	 * IllegalArgumentException, so the next show request always builds a new dialog.
	 */
	public void dismissProgressDialog() {

		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
			}
		}
		progressDialog = null;
	}

	public void showToast(String err) {
		// Shows the text through ExitDialogHelper.showUrlDialog rather than as a toast.
		ExitDialogHelper.showUrlDialog(this, err);
	}

	public void showNewVersionDialog(String url) {

		ExitDialogHelper.showMessageDialog(this, url,
				this.getResources().getString(R.string.download_new_application_version_txt, AppState.getAppVersion()));
	}

	public void showKeyboard(final View toFocus) {
		// The Handler is bound to the calling thread's looper, so this must be called from a
		// looper thread, normally the main thread. Focus and the soft keyboard are requested 200
		// ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					toFocus.requestFocus();
					imm.showSoftInput(toFocus, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 200);
	}

	/**
	 * A screen sets this through setResendListener, and it is called when a HarimTimerEvent finds
	 * call_harim_btn in that screen's layout.
	 */
	public interface ResendListener {
		void onResend();
	}

}
