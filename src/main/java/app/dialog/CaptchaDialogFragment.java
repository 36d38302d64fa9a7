/*
 * Shows a captcha image in a dialog and hands the user's answer back to the hosting fragment
 * through CaptchaDialogListener. The constructor stores the bitmap, host tag and mobile number in
 * the arguments, and onAttach reads them back and looks up the host fragment by that tag.
 * onCreateDialog builds the content, wiring the refresh image, the send button, and a button that
 * starts a countdown and opens the terms screen. For five known host tags the PIN section is
 * hidden and only the captcha answer is checked. onResend cancels the countdown, so it expects
 * requestHarimOtp to have started one.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;
import com.valvirix.mobilebank.ui.widget.TextView;

import app.model.ActivationInfo;
import app.navigation.BankingFacade;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.util.AppState;
import app.service.PinValidator;
import app.error2.ServiceException;

public class CaptchaDialogFragment extends DialogFragment implements BaseActivity.ResendListener {

	private ImageView captchaImage;
	/**
	 * Set only in onAttach, by casting the host fragment, so every callback goes to the fragment
	 * found under fragmentTag.
	 */
	CaptchaDialogListener listener;
	Bitmap captchaBitmap;
	private BaseFragment host;
	ProgressBar progressBar;
	String mobileNumber;
	/**
	 * Stays null until requestHarimOtp runs startCountdown.
	 */
	CountDownTimer countDownTimer;
	private String fragmentTag;
	private OneTimePressButton harimButton;

	/**
	 * Used when the activity is recreated: onAttach reads the state back from the arguments.
	 */
	public CaptchaDialogFragment() {
	}

	/**
	 * The state is kept in the arguments too, so a dialog recreated by the framework gets it back.
	 */
	public CaptchaDialogFragment(Bitmap captchaBitmap, String tag,
			String mobileNumber) {
		super();
		this.fragmentTag = tag;
		this.captchaBitmap = captchaBitmap;
		this.mobileNumber = mobileNumber;
		// These keys are the ones onAttach reads back, so they must match on both sides.
		Bundle arguments = new Bundle();
		arguments.putParcelable("captchaBitmap", captchaBitmap);
		arguments.putString("fragmentTag", tag);
		arguments.putString("mobileNumber", mobileNumber);
		setArguments(arguments);
	}

	private void requestHarimOtp() {
		progressBar.setVisibility(View.VISIBLE);
		startCountdown();
		// Dashes are stripped from the stored number before it goes into ActivationInfo.
		ActivationInfo activationInfo = new ActivationInfo(mobileNumber.replaceAll("-", ""),
				null, HarimOtpService.HARIM_OTP_REGISTER.getTransactionType1());
		BankingFacade.openTerms(getActivity(), activationInfo);
	}

	private void setupViews(View parentView) {
		captchaImage = (ImageView) parentView
				.findViewById(R.id.forget_user_pass_captcha_image);
		captchaImage.setImageBitmap(captchaBitmap);
		final LinearLayout otpLayout = (LinearLayout) parentView.findViewById(R.id.otp_layout_dialog);
		// These five host tags hide the OTP/PIN layout and swap the description text. The list
		// must match the one in the send handler, or a hidden PIN field would still be validated.
		if ("forgetUserPassStepTwoFragment".equalsIgnoreCase(fragmentTag)
				|| "changeCardPin2StepTwoFragment"
						.equalsIgnoreCase(fragmentTag)
				|| "accountOpeningStepTwoFragment"
						.equalsIgnoreCase(fragmentTag)
				|| "giftCardIssuanceFragment".equalsIgnoreCase(fragmentTag)
				|| "giftCardInquiryConfirmFragment".equalsIgnoreCase(fragmentTag)) {
			otpLayout.setVisibility(View.GONE);
			((TextView) parentView.findViewById(R.id.dialog_desc_label))
					.setText(R.string.confirm_code_captcha);
		}
		final ImageView refreshImage = (ImageView) parentView
				.findViewById(R.id.refresh_captcha_image);
		refreshImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refreshing is left to the host, which gets this fragment so it can act on the
				// dialog.
				listener.onRefreshCaptcha(CaptchaDialogFragment.this);
			}
		});
	}

	public static CaptchaDialogFragment newInstance(Bitmap captchaBitmap,
			String tag, String mobileNumber) {
		return new CaptchaDialogFragment(captchaBitmap, tag, mobileNumber);
	}

	private void startCountdown() {
		final int waitSeconds = AppState.getContext().getResources()
				.getInteger(R.integer.otp_wait_time_seconds);

		// With a wait resource of 60, the timer runs 60000 ms and ticks each second. At 30000 ms
		// left the progress is (60 - 30) * 100 / 60 = 50.
		countDownTimer = new CountDownTimer((waitSeconds) * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				progressBar
						.setProgress((int) (((waitSeconds - millisUntilFinished / 1000) * 100) / waitSeconds));
			}

			@Override
			public void onFinish() {
				progressBar.setProgress(110);
			}
		};
		countDownTimer.start();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Reading from the arguments, rather than relying on constructor fields, lets a dialog
		// rebuilt through the empty constructor recover its state.
		fragmentTag = getArguments().getString("fragmentTag");
		captchaBitmap = getArguments().getParcelable("captchaBitmap");
		mobileNumber = getArguments().getString("mobileNumber");
		// If no fragment is registered under the tag, or it does not implement
		// CaptchaDialogListener, this lookup or the next cast fails.
		host = (BaseFragment) (getActivity().getSupportFragmentManager())
				.findFragmentByTag(fragmentTag);

		listener = (CaptchaDialogListener) host;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.captcha_dialog_fragment,
				container, false);

		// Pan mode keeps the focused input visible when the keyboard opens.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return view;
	}

	@Override
	public void onResend() {
		// Fails if no countdown was ever started, because countDownTimer is still null.
		countDownTimer.cancel();
		ProgressBar circularProgressBar = (ProgressBar) getActivity()
				.findViewById(R.id.progress_circle);
		circularProgressBar.setProgress(0);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Use the Builder class for convenient dialog construction
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());

		// Get the layout inflater
		LayoutInflater inflater = requireActivity().getLayoutInflater();

		// setupViews needs this inflated view, so it runs before the progress bar and button
		// lookups.
		View view = inflater.inflate(R.layout.captcha_dialog_fragment, null);
		setupViews(view);

		progressBar = (ProgressBar) view.findViewById(R.id.progress_circle);

		harimButton = (OneTimePressButton) view.findViewById(R.id.call_harim_btn);

		harimButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestHarimOtp();
			}
		});

		builder.setView(view).setPositiveButton(R.string.send,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The answer is read from the dialog at click time, so it is whatever the
						// user typed last.
						EditText et = (EditText) getDialog().findViewById(
								R.id.captcha_text);
						String captchaAnswer = et.getText().toString();

						try {
							// For hosts outside the five tags, the card PIN is validated before
							// the captcha. A PIN error is therefore reported before an empty
							// captcha. Either ServiceException goes to onCaptchaError.
							if (!"forgetUserPassStepTwoFragment"
									.equalsIgnoreCase(fragmentTag)
									&& !"changeCardPin2StepTwoFragment"
											.equalsIgnoreCase(fragmentTag)
									&& !"accountOpeningStepTwoFragment"
											.equalsIgnoreCase(fragmentTag)
									&& !"giftCardIssuanceFragment"
											.equalsIgnoreCase(fragmentTag)
									&& !"giftCardInquiryConfirmFragment"
											.equalsIgnoreCase(fragmentTag)) {
								EditText pinEditText = (EditText) getDialog()
										.findViewById(R.id.card_pin2);
								PinValidator.validateCardPin2(pinEditText.getText()
										.toString());
							}
							if (TextUtils.isEmpty(captchaAnswer)) {
								throw new ServiceException(R.string.empty_captcha_error_message);
							}
							// The host receives this fragment, so it can read or dismiss the
							// dialog itself.
							listener.onCaptchaConfirmed(CaptchaDialogFragment.this);
						} catch (ServiceException e) {
							listener.onCaptchaError(CaptchaDialogFragment.this, e);
						}
					}
				});
		// Create the AlertDialog object and return it
		return builder.create();
	}

	public interface CaptchaDialogListener {
		void onRefreshCaptcha(DialogFragment fragment);

		void onCaptchaConfirmed(DialogFragment dialog);

		void onCaptchaError(DialogFragment dialog, ServiceException exception);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
