package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.login.LoginActivity;
import com.valvirix.mobilebank.ui.login.forgetuserpass.ForgetUserNameOrPasswordActivity;
import com.valvirix.mobilebank.ui.login.register.RegisterActivity;
import com.valvirix.mobilebank.ui.welcome.WelcomeActivity;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import com.valvirix.mobilebank.ui.widget.TextView;

import app.util.ActivityHelper;
import app.util.AppState;
import app.config.AppConfig;
import app.service.MessageDialogs;

public abstract class BaseFragment extends Fragment {

	/**
	 * Screens that need a session start the session check; others stop it for the hosting
	 * activity.
	 */
	private void handleSessionStart() {
		if (requiresSession()) {
			ActivityHelper.startSessionCheck(this);
		} else {
			ActivityHelper.stopSessionCheck(w0());
		}
	}

	protected Fragment findChildFragment(String tag) {
		return C0().j0(tag);
	}

	protected int getAppTitleRes() {
		return R.string.isc_mb_app_title;
	}

	protected boolean shouldShowTitle() {
		return false;
	}

	protected boolean requiresSession() {
		return false;
	}

	protected boolean handlesSuccessResult() {
		return false;
	}

	protected boolean handlesFailureResult() {
		return false;
	}

	protected void openLoginScreen() {
		final Intent intent = new Intent(w0(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		h3(intent);
		w0().finish();
	}

	protected void openRegisterScreen() {
		final Intent intent = new Intent(w0(), RegisterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		h3(intent);
	}

	protected void openForgetCredentialsScreen() {
		final Intent intent = new Intent(w0(), ForgetUserNameOrPasswordActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		h3(intent);
	}

	protected void redirectToWelcomeIfNeeded() {
		if (AppConfig.isWelcomeEnabled() && !AppState.getFlags().isEmbeddedMode()) {
			final Intent intent = new Intent(w0(), WelcomeActivity.class);
			h3(intent);
			w0().finish();
		}
	}

	public void onSuccessResult(String flag) {
	}

	public void onFailureResult(String flag) {
	}

	/**
	 * Results are passed on only for session screens, and success handling takes priority over
	 * failure handling.
	 */
	@Override
	public void F1(int requestCode, int resultCode, Intent data) {
		super.F1(requestCode, resultCode, data);
		if (requiresSession()) {
			if (handlesSuccessResult()) {
				String flag = ActivityHelper.getSuccessResult(requestCode, resultCode, data, w0());
				onSuccessResult(flag);
			} else if (handlesFailureResult()) {
				String flag = ActivityHelper.getFailureResult(requestCode, resultCode, data, w0());
				onFailureResult(flag);
			}
		}
	}

	@Override
	public void K1(Bundle savedInstanceState) {
		super.K1(savedInstanceState);
	}

	public void replaceFragment(int containerViewId, Fragment fragment, String fragmentTag) {
		FragmentTransaction transaction = L0().m();
		transaction.r(containerViewId, fragment, fragmentTag);
		transaction.u(0);
		transaction.i();
	}

	@Override
	public void f2() {
		super.f2();
		// Title and session check run only when the host activity has a value from F0().
		if (((e.d_2) w0()).F0() != null) {
			if (shouldShowTitle()) {
				((TextView) w0().findViewById(R.id.actionbar_title)).setText(f1(getAppTitleRes()));
			}

			handleSessionStart();
		}
	}

	@Override
	public void i2() {
		super.i2();
	}

	protected void showDialogWithButton(String title, String message, View.OnClickListener listener) {
		MessageDialogs.showOkCancelDialog(w0(), title, message, listener);
	}

	public void startConfirmCodeTimer(final View view, final boolean hasTimerResend) {
		int timerValue = AppState.getContext().getResources()
				.getInteger(R.integer.confirmcode_wait_time_seconds);
		// Seconds times 1000 in int arithmetic before widening, e.g. 120 gives 120000 ms.
		long timerValueInMillis = timerValue * 1000;
		final android.widget.TextView confirmCodeTimer2 = (android.widget.TextView) view
				.findViewById(R.id.confirm_code_timer);
		final SecureButton resendConfirmCode = (SecureButton) view.findViewById(R.id.refresh_confirm_code);

		confirmCodeTimer2.setVisibility(View.VISIBLE);
		resendConfirmCode.setVisibility(View.GONE);

		new CountDownTimer(timerValueInMillis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Display is mm:ss; 95000 ms left gives 95 s, shown as 01:35.
				long total_sec = millisUntilFinished / 1000;
				long min = total_sec / 60;
				long sec = total_sec % 60;
				confirmCodeTimer2.setText(String.format("%02d", min) + ":" + String.format("%02d", sec));
			}

			@Override
			public void onFinish() {
				// Without resend the timer stays on screen at its last value after finishing.
				if (hasTimerResend) {
					confirmCodeTimer2.setVisibility(View.GONE);
					resendConfirmCode.setVisibility(View.VISIBLE);
				}
			}
		}.start();

	}

	protected void showErrorRes(int stringRes) {
		MessageDialogs.showErrorMessage(w0(), w0().getString(stringRes));
	}

}
