/*
 * Shared base for the app's fragments. On resume, when the host has a support action bar, it can
 * set the action bar title and then starts or stops the session check according to
 * requiresSession. The same flag gates activity results: these are turned into a flag string and
 * passed to onSuccessResult or onFailureResult, as chosen by the two handles hooks. Subclasses
 * override these default-false hooks. The class also offers navigation to the login, register,
 * forgotten-credentials and welcome screens and a countdown for confirmation codes.
 */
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
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseFragment extends Fragment {

	/**
	 * Runs on each resume, so a fragment without requiresSession stops any session check on its
	 * host activity.
	 */
	private void handleSessionStart() {
		if (requiresSession()) {
			ActivityHelper.startSessionCheck(this);
		} else {
			ActivityHelper.stopSessionCheck(getActivity());
		}
	}

	protected Fragment findChildFragment(String tag) {
		return getChildFragmentManager().findFragmentByTag(tag);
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

	/**
	 * Only this route also finishes the host activity; the register and forgotten-credentials
	 * routes leave it in the back stack.
	 */
	protected void openLoginScreen() {
		final Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().finish();
	}

	protected void openRegisterScreen() {
		final Intent intent = new Intent(getActivity(), RegisterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	protected void openForgetCredentialsScreen() {
		final Intent intent = new Intent(getActivity(), ForgetUserNameOrPasswordActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	protected void redirectToWelcomeIfNeeded() {
		// Skipped when the welcome screen is disabled or the app runs embedded; otherwise the host
		// is finished once the welcome screen starts.
		if (AppConfig.isWelcomeEnabled() && !AppState.getFlags().isEmbeddedMode()) {
			final Intent intent = new Intent(getActivity(), WelcomeActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
	}

	public void onSuccessResult(String flag) {
	}

	public void onFailureResult(String flag) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled only for session screens. When both hooks return true only the
		// success path runs, and when neither does nothing is called.
		if (requiresSession()) {
			if (handlesSuccessResult()) {
				String flag = ActivityHelper.getSuccessResult(requestCode, resultCode, data, getActivity());
				onSuccessResult(flag);
			} else if (handlesFailureResult()) {
				String flag = ActivityHelper.getFailureResult(requestCode, resultCode, data, getActivity());
				onFailureResult(flag);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void replaceFragment(int containerViewId, Fragment fragment, String fragmentTag) {
		// Uses the manager that holds this fragment, not its child manager, so the replacement
		// happens beside this fragment. Transition 0 means no animation, and commit is applied
		// later, not at once.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(containerViewId, fragment, fragmentTag);
		transaction.setTransition(0);
		transaction.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Title and session check run only when the host activity has a value from getSupportActionBar().
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			if (shouldShowTitle()) {
				((TextView) getActivity().findViewById(R.id.actionbar_title)).setText(getString(getAppTitleRes()));
			}

			handleSessionStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected void showDialogWithButton(String title, String message, View.OnClickListener listener) {
		MessageDialogs.showOkCancelDialog(getActivity(), title, message, listener);
	}

	public void startConfirmCodeTimer(final View view, final boolean hasTimerResend) {
		// The wait in seconds comes from a resource; for example, 120 gives 120000 ms. The view
		// must contain both confirm_code_timer and refresh_confirm_code.
		int timerValue = AppState.getContext().getResources()
				.getInteger(R.integer.confirmcode_wait_time_seconds);
		long timerValueInMillis = timerValue * 1000;
		final android.widget.TextView confirmCodeTimer2 = (android.widget.TextView) view
				.findViewById(R.id.confirm_code_timer);
		final SecureButton resendConfirmCode = (SecureButton) view.findViewById(R.id.refresh_confirm_code);

		confirmCodeTimer2.setVisibility(View.VISIBLE);
		resendConfirmCode.setVisibility(View.GONE);

		new CountDownTimer(timerValueInMillis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left are split into zero-padded minutes and seconds; for example,
				// 95000 ms gives 95 s and shows 01:35.
				long total_sec = millisUntilFinished / 1000;
				long min = total_sec / 60;
				long sec = total_sec % 60;
				confirmCodeTimer2.setText(String.format("%02d", min) + ":" + String.format("%02d", sec));
			}

			@Override
			public void onFinish() {
				// Without hasTimerResend, the last shown time stays visible and the resend button
				// stays hidden.
				if (hasTimerResend) {
					confirmCodeTimer2.setVisibility(View.GONE);
					resendConfirmCode.setVisibility(View.VISIBLE);
				}
			}
		}.start();

	}

	protected void showErrorRes(int stringRes) {
		MessageDialogs.showErrorMessage(getActivity(), getActivity().getString(stringRes));
	}

}
