/*
 * Second step of credential recovery. It reads step one's PaymentInfo from a serialized argument
 * and collects the confirmation code, account number, card digits, card pin2 and, unless
 * passwordless mode is on, a new password typed twice. On confirm it builds and validates a new
 * PaymentInfo and passes it to BankingFacade.openAccountSetting. The confirmation code is
 * prefilled from step one's reference, and the activity can also set it through setConfirmCode.
 * When Harim OTP is supported, a button starts a countdown and sends an ActivationInfo request.
 * Captcha bytes from the activity open a dialog whose confirmed text resends step one's request.
 */
package com.valvirix.mobilebank.ui.login.forgetuserpass;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.config.AppConfig;
import app.dialog.CaptchaDialogFragment;
import app.error2.ServiceException;
import app.model.ActivationInfo;
import app.model.PaymentInfo;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;

public class ForgetUserPassStepTwoFragment extends BaseFragment implements BaseActivity.ResendListener, CaptchaDialogFragment.CaptchaDialogListener, ForgetUserNameOrPasswordActivity.CaptchaCallback {
	/**
	 * Read once when the class loads. It picks the layout and decides whether the password fields
	 * are bound, filled and validated; in passwordless mode those fields stay null.
	 */
	public final static Boolean passwordlessMode = AppConfig.isPasswordlessMode();
	private EditText accountNumberInput;
	private EditText cardLastDigitsInput;
	private EditText cardPin2Input;
	private EditText confirmCodeInput;
	private EditText passwordInput;
	private EditText repeatPasswordInput;
	/**
	 * Taken from the arguments in bindViews; onCaptchaConfirmed changes it before the resend.
	 */
	private PaymentInfo stepOneData;
	private PaymentInfo stepTwoData;
	private LinearLayout harimLayout;
	private OneTimePressButton harimButton;
	/**
	 * Kept so that showSmsCodeSent, which the activity calls after creation, can restart the
	 * confirm-code timer.
	 */
	View rootView;
	/**
	 * Set by requestHarimOtp; onResend cancels it.
	 */
	CountDownTimer countDownTimer;

	private void requestHarimOtp() {
		{
			// Fewer than four characters shows an error and resets the one-time button so it can
			// be pressed again: "123" fails and "1234" proceeds. On success, step one's name and
			// id travel in the status and otp fields.
			if (cardLastDigitsInput.length() < 4) {
				showErrorRes(R.string.harim_params);
				OneTimePressButton button = (OneTimePressButton) getActivity().findViewById(R.id
						.call_harim_btn);
				button.reset();
			} else {
				countDownTimer = MessageDialogs.startOtpCountdown((ProgressBar) getActivity().findViewById(R.id.progress_circle));
				ActivationInfo paymentInfo = new ActivationInfo(cardLastDigitsInput.getText()
						.toString(), null, HarimOtpService
						.HARIM_OTP_FORGETPASSCODE.getTransactionType1());
				paymentInfo.setStatus(stepOneData.getName());
				paymentInfo.setOtp(stepOneData.getId());
				BankingFacade.openTerms(this.getActivity(), paymentInfo);
			}
		}
	}

	private void refreshCaptcha() {
		BankingFacade.openSplash(this.getActivity());
	}

	/**
	 * Whether it comes from the refresh button or the captcha error dialog, a retry only asks for
	 * a new captcha.
	 */
	private void retryInput(View rootView) {
		refreshCaptcha();
	}

	public static ForgetUserPassStepTwoFragment newInstance(
			PaymentInfo paymentInfo) {
		ForgetUserPassStepTwoFragment f = new ForgetUserPassStepTwoFragment();

		Bundle args = new Bundle();
		// Step one's data travels under this key as a Serializable and is read back in bindViews.
		args.putSerializable("forgetUserPassStepOneData", paymentInfo);
		f.setArguments(args);

		return f;
	}

	private void bindViews(final View rootView) {
		if (getArguments() != null) {
			stepOneData = (PaymentInfo) getArguments().getSerializable(
					"forgetUserPassStepOneData");
		}

		confirmCodeInput = (EditText) rootView
				.findViewById(R.id.confirm_code);
		SecureButton rereshConfirmCode = (SecureButton) rootView
				.findViewById(R.id.refresh_confirm_code);
		rereshConfirmCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retryInput(rootView);
			}
		});

		startConfirmCodeTimer(rootView, true);

		// A non-empty reference prefills the code; setConfirmCodeText ignores empty values, so a
		// blank reference never clears the field.
		if (stepOneData != null) {
			setConfirmCodeText(stepOneData.getReference());
		}

		accountNumberInput = (EditText) rootView
				.findViewById(R.id.forget_user_pass_account_number);
		cardLastDigitsInput = (EditText) rootView
				.findViewById(R.id.forget_user_pass_card_last_digits);
		cardPin2Input = (EditText) rootView
				.findViewById(R.id.card_pin2);

		// Long-press on the pin2 field, and with it the copy and paste menu, follows the config.
		if (AppConfig.isCardPin2LongClickable()) {
			this.cardPin2Input.setLongClickable(true);

		} else {
			this.cardPin2Input.setLongClickable(false);
		}

		harimLayout = (LinearLayout) rootView
				.findViewById(R.id.btn_OTP_layout);
		// Only in this branch does the fragment register as the activity's resend listener and
		// wire the Harim button.
		if (HarimOtpService.HARIM_OTP_FORGETPASSCODE.isCardpin2WithHarimOTPsupport()) {

			((BaseActivity) getActivity()).setResendListener(this);
			harimLayout.setVisibility(View.VISIBLE);

			harimButton = (OneTimePressButton) rootView
					.findViewById(R.id.call_harim_btn);
			harimButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestHarimOtp();
				}
			});
		} else
			harimLayout.setVisibility(View.GONE);

		if (!passwordlessMode) {
			passwordInput = (EditText) rootView
					.findViewById(R.id.forget_user_pass_password);
			repeatPasswordInput = (EditText) rootView
					.findViewById(R.id.forget_user_pass_repeat_password);
		}

		TextView cardNumberExample = (TextView) rootView
				.findViewById(R.id.forget_user_pass_card_number_example);

		cardNumberExample.setText(AppConfig.getBankCode() + "******");

		Button confirmButton = (Button) rootView
				.findViewById(R.id.forget_user_pass_confirm_btn);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// submitStepTwo throws on the first invalid field, so openAccountSetting only ever
				// receives a validated stepTwoData.
				try {
					submitStepTwo();
					BankingFacade.openAccountSetting(ForgetUserPassStepTwoFragment.this.getActivity(), stepTwoData);
				} catch (ServiceException se) {
					se.printStackTrace();
					showErrorRes(se.getErrorRes());
				}
			}
		});
	}

	/**
	 * Mapping that readers of stepTwoData rely on: reference is the confirm code, date the account
	 * number, amount the card digits, currency the card pin2, and note the new password (unset
	 * when passwordless). Id and name are copied from step one, so stepOneData must be non-null.
	 */
	private PaymentInfo buildRequest() {
		PaymentInfo paymentInfo = new PaymentInfo();
		paymentInfo.setId(stepOneData.getId());
		paymentInfo.setName(stepOneData.getName());
		paymentInfo.setReference(confirmCodeInput.getText().toString());
		paymentInfo.setDate(accountNumberInput.getText().toString());
		paymentInfo.setAmount(cardLastDigitsInput.getText().toString());
		paymentInfo.setCurrency(cardPin2Input.getText().toString());

		if (!passwordlessMode) {
			paymentInfo.setNote(passwordInput.getText().toString());
		}

		return paymentInfo;
	}

	private void setConfirmCodeText(String text) {
		if (!TextUtils.isEmpty(text))
			confirmCodeInput.setText(text);
	}

	/**
	 * Checks run in this order and stop at the first failure: confirm code, account number, card
	 * digits, then the repeated password unless passwordless.
	 */
	private void validateInputs() throws ServiceException {
		PinValidator.validateConfirmCode(confirmCodeInput.getText().toString());
		String accountNumber = accountNumberInput.getText().toString();
		if (TextUtils.isEmpty(accountNumber)) {
			throw new ServiceException(
					R.string.empty_account_number_error_message);
		}
		String cardLastDigits = cardLastDigitsInput.getText().toString();
		if (TextUtils.isEmpty(cardLastDigits)) {
			throw new ServiceException(
					R.string.empty_card_last_digits_error_message);
		}

		if (!passwordlessMode) {
			PinValidator.validatePasswordRepeat(passwordInput
					.getText().toString(), repeatPasswordInput.getText()
					.toString());
		}
	}

	@Override
	public void onCaptchaError(DialogFragment dialog, ServiceException exception) {
		// Every captcha error shows the same enter-data dialog with an empty title, and its button
		// only requests a new captcha; the exception's own message is not shown.
		showDialogWithButton(
				"",
				getString(R.string.enter_data),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						retryInput(v);
					}
				});
	}

	public void setConfirmCode(String confirmCode) {
		setConfirmCodeText(confirmCode);
	}

	/**
	 * Restarts the confirm-code timer on the stored root view and shows the SMS toast again.
	 */
	public void showSmsCodeSent() {
		startConfirmCodeTimer(rootView, true);
		MessageDialogs
				.showLongToast(getString(R.string.sms_confirm_code));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		int layout = 0;
		if (passwordlessMode) {
			layout = R.layout.fragment_forget_user_or_pass_step_two_v1;
		} else {
			layout = R.layout.fragment_forget_user_or_pass_step_two;
		}

		rootView = inflater.inflate(layout, container, false);
		bindViews(rootView);
		return rootView;
	}

	public void submitStepTwo() throws ServiceException {
		// Assigned before validation, so after a failed press it holds the rejected input.
		stepTwoData = buildRequest();
		validateInputs();
		PinValidator.validateResetPassword(this.stepTwoData);
	}

	@Override
	public void onCaptchaReceived(byte[] captcha) {
		Bitmap image = BitmapFactory.decodeByteArray(captcha, 0, captcha.length);
		// Each captcha received opens a new dialog under the tag captchaDialog; the typed text
		// returns in onCaptchaConfirmed.
		CaptchaDialogFragment dialog = CaptchaDialogFragment.newInstance(image, "forgetUserPassStepTwoFragment", null);
		dialog.show(getFragmentManager(), "captchaDialog");
	}

	@Override
	public void onResend() {
		// Stops the Harim countdown and sets the progress bar back to 0, so a new request starts
		// from empty.
		countDownTimer.cancel();
		ProgressBar mProgress = (ProgressBar) getActivity().findViewById(R.id.progress_circle);
		mProgress.setProgress(0);
	}

	@Override
	public void onCaptchaConfirmed(DialogFragment dialog) {
		EditText captchaInput = (EditText) dialog.getDialog().findViewById(R.id.captcha_text);
		String captchaCode = captchaInput.getText().toString();
		// The captcha text replaces step one's type field and the active flag is set before the
		// resend. The activity's step-one handler then keeps step two open and only reports that a
		// code was sent.
		stepOneData.setType(captchaCode);
		stepOneData.setActive(true);
		BankingFacade.requestRecovery(getActivity(), stepOneData, true);
	}

	@Override
	public void onRefreshCaptcha(DialogFragment dialog) {
		refreshCaptcha();
		// Dismissed after the refresh, so the next captcha arrives as a fresh dialog through
		// onCaptchaReceived.
		dialog.dismiss();
	}
}
