/*
 * Runs the forgotten username or password flow. It shows step one first, then swaps in step two,
 * step three or a receipt fragment as EventBus results arrive on the main thread, and each handler
 * first dismisses the progress dialog. Step-one data is kept in stepOneData so a later SMS pin
 * event can still open step two. captchaCallback points at whichever of step one or step two was
 * shown most recently, so captcha bytes reach it. After every resume, outside SMS mode, it
 * compares network time with the configured release date and may show a non-cancelable dialog.
 */
package com.valvirix.mobilebank.ui.login.forgetuserpass;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.valvirix.bminew.R;

import exception.AuthException;
import app.ui.base.PlainToolbarActivity;
import app.config.AppConfig;
import de.greenrobot.event.EventBus;
import app.dialog.MessageAlertDialog;
import sms.SmsPinEvent;
import events.ErrorEvent;
import app.error2.ServiceException;
import app.persian.DateFormatter;
import app.model.PaymentInfo;
import time.NtpClient;
import user.recovery.ForgetUserPassReceiptFragment;
import user.recovery.ForgetUserPassStepThreeFragment;
import app.events.AccountEventHandler.ForgetPasswordCaptchaEvent;
import app.events.AccountEventHandler.ForgetPasswordStepOneEvent;
import app.events.AccountEventHandler.ForgetPasswordStepThreeEvent;
import app.events.AccountEventHandler.ForgetPasswordStepTwoEvent;
import app.events.AccountEventHandler.ForgetPasswordStepTwoV1Event;
import app.service.MessageDialogs;
import async.AsyncTaskCallback;
import app.util.AppState;
import app.util.PrefsStore;

import java.net.InetAddress;
import java.util.Date;

public class ForgetUserNameOrPasswordActivity extends PlainToolbarActivity {
	private PaymentInfo stepOneData;
	/**
	 * Receiver of captcha bytes. showStepOne and showStepTwo replace it, while step three and the
	 * receipt leave it alone, so after those a captcha event still goes to the last step fragment.
	 */
	private CaptchaCallback captchaCallback;

	/**
	 * Both step fragments implement this: step one draws the bytes in place, and step two opens
	 * them in a captcha dialog.
	 */
	public interface CaptchaCallback {
		void onCaptchaReceived(byte[] captcha);
	}

	/**
	 * Disabled whenever the configured header is hidden; otherwise the base class decides.
	 */
	@Override
	protected boolean isBackNavigationEnabled() {

		if (AppConfig.isHeaderHidden())
			return false;
		else
			return super.isBackNavigationEnabled();
	}

	/**
	 * Skipped in SMS mode. The onStart and onResult callbacks are empty, so all the work,
	 * including the network time request, happens in runInBackground.
	 */
	private void checkCertificateDeadline(final Context context) {

		Boolean smsMode = AppState.isSmsMode();
		if (!smsMode) {
			AsyncTaskCallback t = new AsyncTaskCallback() {
				@Override
				public void onStart() {

				}

				@Override
				public Object runInBackground(Object[] arg0) {
					ForgetUserNameOrPasswordActivity.this
							.showCertificateDeadlineDialog(context);
					return null;
				}

				@Override
				public void onResult(Object object) {

				}
			};
			t.start();
		}
	}

	/**
	 * Saves null as the stored random value; both receipt handlers call it before showing the
	 * receipt.
	 */
	private void resetRandom() {
		PrefsStore.saveRandom(null);
	}

	/**
	 * The day count comes from network time minus the configured release date, so a clock that
	 * fails over to the device time still yields a count.
	 */
	private void showCertificateDeadlineDialog(final Context context) {

		Date releaseDate = AppConfig.getReleaseDate();
		long diff = getNetworkTime().getTime() - releaseDate.getTime();

		// TimeUnit.DAYS.convert truncates toward zero: 36 hours after release gives 1 day, and 12
		// hours after or before gives 0.
		long daysBehindReleaseDate = java.util.concurrent.TimeUnit.DAYS
				.convert(diff, java.util.concurrent.TimeUnit.MILLISECONDS);

		// The dialog is skipped only when the count is 0 or less. Any positive count shows the
		// same dialog from one branch or the other: 5 days on a Lollipop or newer device takes the
		// first branch, and 20 days takes the else branch.
		if ((daysBehindReleaseDate <= 14)
				&& (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || (daysBehindReleaseDate <= 0))) {
			if (daysBehindReleaseDate <= 0) {
				return;
			}
			// Posted through runOnUiThread because this method is called from the background
			// callback and the dialog has to be built on the main thread.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String release_date = DateFormatter.format(AppConfig
							.getReleaseDate().getTime());
					MessageAlertDialog rootedDeviceDialog = new MessageAlertDialog(
							context,
							ForgetUserNameOrPasswordActivity.this
									.getString(R.string.rooted_device_error_title),
							ForgetUserNameOrPasswordActivity.this.getString(
									R.string.ssl_cer_deadline_error_body,
									release_date));
					rootedDeviceDialog.bindDismiss(ForgetUserNameOrPasswordActivity.this);
					// Neither back nor a touch outside closes it.
					rootedDeviceDialog.setCancelable(false);
					rootedDeviceDialog.setCanceledOnTouchOutside(false);
					rootedDeviceDialog.show();
				}
			});
		} else {
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					String release_date = DateFormatter.format(AppConfig
							.getReleaseDate().getTime());
					MessageAlertDialog rootedDeviceDialog = new MessageAlertDialog(
							context,
							ForgetUserNameOrPasswordActivity.this
									.getString(R.string.rooted_device_error_title),
							ForgetUserNameOrPasswordActivity.this.getString(
									R.string.ssl_cer_deadline_error_body,
									release_date));
					rootedDeviceDialog.bindDismiss(ForgetUserNameOrPasswordActivity.this);
					rootedDeviceDialog.setCancelable(false);
					rootedDeviceDialog.setCanceledOnTouchOutside(false);
					rootedDeviceDialog.show();
				}
			});

		}

	}

	/**
	 * The response code sets the language before the receipt fragment is built from the response
	 * name. Both callers turn ServiceException into an error message and AuthException into a
	 * posted ErrorEvent.
	 */
	private void showReceipt(PaymentInfo paymentInfo) throws ServiceException,
			AuthException {
		applyLanguage(paymentInfo.getCode());
		showMasterFragment(
				ForgetUserPassReceiptFragment.newInstance(paymentInfo
						.getName()), "forgetUserPassReceiptFragment");
	}

	private void showStepOne() {
		ForgetUserPassStepOneFragment fragment = ForgetUserPassStepOneFragment
				.newInstance();
		showMasterFragment(fragment, "forgetUserPassStepOneFragment");
		captchaCallback = fragment;
	}

	private void showStepThree(PaymentInfo paymentInfo) {
		ForgetUserPassStepThreeFragment stepThree = ForgetUserPassStepThreeFragment
				.newInstance(paymentInfo);
		showMasterFragment(stepThree, "forgetUserPassStepThreeFragment");
	}

	private void showStepTwo(PaymentInfo paymentInfo) {
		// Kept so a later SmsPinEvent can rebuild step two when its fragment is missing.
		stepOneData = paymentInfo;
		ForgetUserPassStepTwoFragment fragment = ForgetUserPassStepTwoFragment
				.newInstance(stepOneData);
		showMasterFragment(fragment, "forgetUserPassStepTwoFragment");
		captchaCallback = fragment;
	}

	/**
	 * Queries the configured NTP host. Any exception, including a failed host lookup, falls back
	 * to the device clock, so the result is never null.
	 */
	public Date getNetworkTime() {
		try {
			NtpClient ntp = new NtpClient();
			Date date = new Date(ntp.requestTime(InetAddress
					.getByName(AppConfig.getNtpHost())).getTimeMillis());
			return date;
		} catch (Exception ex) {

		}
		Date date = new Date(System.currentTimeMillis());
		return date;

	}

	@Override
	public boolean shouldReturnToMain() {
		return false;
	}

	/**
	 * Back leaves the whole flow for the login screen instead of stepping back through the
	 * fragments.
	 */
	@Override
	public void onBackPressed() {
		openLogin();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Showing step one here also gives captchaCallback its first value.
		showStepOne();
	}

	public void onEventMainThread(SmsPinEvent event) {
		dismissProgressDialog();
		// If step two is not shown yet while step one is, the event only opens it with the saved
		// step-one data; the code it carries is not applied in that case. A code that comes once
		// step three or the receipt is in front changes nothing.
		ForgetUserPassStepTwoFragment stepTwoFragment = (ForgetUserPassStepTwoFragment) findFragmentByTag("forgetUserPassStepTwoFragment");
		if (stepTwoFragment == null) {
			if (stepOneData != null && findFragmentByTag("forgetUserPassStepOneFragment") != null) {
				showStepTwo(stepOneData);
			}
		} else {
			stepTwoFragment.setConfirmCode(event.getPin());
		}
	}

	public void onEventMainThread(ForgetPasswordCaptchaEvent event) {
		dismissProgressDialog();
		// The raw bytes go unchanged to the most recently shown step fragment.
		captchaCallback.onCaptchaReceived(event.getResponse());
	}

	public void onEventMainThread(ForgetPasswordStepOneEvent event) {
		dismissProgressDialog();
		PaymentInfo paymentInfo = event.getRequest();
		// A request with its active flag set (step two's onCaptchaConfirmed sets it before
		// resending) only confirms that a code was sent, either as a toast on step one or through
		// step two. An inactive one moves the flow to step two with this data.
		if (paymentInfo.isActive()) {
			ForgetUserPassStepTwoFragment stepTwoFragment = (ForgetUserPassStepTwoFragment) findFragmentByTag("forgetUserPassStepTwoFragment");
			if (stepTwoFragment == null) {
				// sms toast on step one page
				MessageDialogs
						.showLongToast(getString(R.string.sms_confirm_code));
			} else {
				// sms toast on step two page
				stepTwoFragment.showSmsCodeSent();
			}
		} else {
			showStepTwo(paymentInfo);
		}
	}

	/**
	 * Step three success clears the stored random value, then shows the receipt built from the
	 * response.
	 */
	public void onEventMainThread(ForgetPasswordStepThreeEvent event) {
		dismissProgressDialog();
		resetRandom();
		try {
			showReceipt(event.getResponse());
		} catch (ServiceException se) {
			se.printStackTrace();
			showMessageRes(se.getErrorRes());
		} catch (AuthException e) {
			EventBus.getDefault().post(new ErrorEvent());
		}
	}

	/**
	 * Step two success follows the same path as step three.
	 */
	public void onEventMainThread(ForgetPasswordStepTwoEvent event) {
		dismissProgressDialog();
		resetRandom();
		try {
			showReceipt(event.getResponse());
		} catch (ServiceException se) {
			se.printStackTrace();
			showMessageRes(se.getErrorRes());
		} catch (AuthException e) {
			EventBus.getDefault().post(new ErrorEvent());
		}
	}

	/**
	 * This result does not end the flow; it opens step three with the request it carries.
	 */
	public void onEventMainThread(ForgetPasswordStepTwoV1Event event) {
		dismissProgressDialog();
		showStepThree(event.getRequest());
	}

	@Override
	protected void onPostResume() {

		super.onPostResume();
		// Runs after every resume, so the deadline check and its network time request repeat each
		// time the activity comes back to the front.
		this.checkCertificateDeadline(this);
	}
}
