/*
 * Handles the first registration step, where the user enters a card number, its second PIN and a
 * national code, or a foreigner code when foreigner registration is supported and the Iranian
 * switch is off. The card number field reformats itself as it is typed. Submitting builds a
 * TransferDetails request and validates it; in SMS mode on Android M and later, it makes sure the
 * SMS send, receive and read permissions are held before opening the address summary. When the
 * register-SMS service supports a second PIN with Harim OTP, a button requests an OTP for the card
 * and starts a countdown, which the activity's resend callback cancels.
 */
package app.register;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

import app.actionbar.ActionBarHolder;
import app.actionbar.ActionBarActivity;
import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.ActivationInfo;
import app.model.TransferDetails;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;
import app.util.AppState;

public class RegisterSmsFragment
	extends BaseFragment
	implements BaseActivity.ResendListener
{
	private TransferDetails registerData;
	private EditText cardNumber;
	private EditText cardPin2;
	private EditText nationalCode;
	private EditText foreignerCode;
	private Switch iranianSwitch;
	private boolean isIranian;
	private OneTimePressButton harimOtpButton;
	private LinearLayout otpLayout;
	/**
	 * Starts empty so the first non-empty text always differs from it.
	 */
	private String lastCardNumber = "";
	CountDownTimer countDownTimer;

	/**
	 * Dashes left by the card formatting are stripped before validation. A ServiceException resets
	 * the one-time-press button so it can be pressed again, and shows a generic Harim parameter
	 * error rather than the exception's own message.
	 */
	private void requestHarimOtp() {
		try {
			String cardNumberRequest = cardNumber.getText().toString().replaceAll("-", "");
			PinValidator.validateCardNumber(cardNumberRequest, false, true);
			ActivationInfo activationInfo = new ActivationInfo(cardNumberRequest, null, HarimOtpService.HARIM_OTP_REGISTER_SMS.getTransactionType1());
			if(AppState.isSmsMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (getActivity().checkSelfPermission(Manifest.permission.SEND_SMS) !=
						PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(Manifest.permission.RECEIVE_SMS) !=
						PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(Manifest.permission.READ_SMS) !=
						PackageManager.PERMISSION_GRANTED) {
					// Request code 131 takes the grant result back into this method through onRequestPermissionsResult.
					requestPermissions(new String[]{
							Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS
					}, 131);
				}
				else{
					// The countdown is kept in countDownTimer so onResend can cancel it.
					countDownTimer = MessageDialogs.startOtpCountdown((ProgressBar) getActivity().findViewById(R.id.progress_circle));
					BankingFacade.openTerms(getActivity(), activationInfo);
				}
			}
			else {
				countDownTimer = MessageDialogs.startOtpCountdown((ProgressBar) getActivity().findViewById(R.id.progress_circle));
				BankingFacade.openTerms(getActivity(), activationInfo);
			}
		} catch (ServiceException e) {
			((OneTimePressButton) getActivity().findViewById(R.id.call_harim_btn)).reset();
			e.printStackTrace();
			showErrorRes(R.string.harim_params);
		}
	}

	/**
	 * The arguments are an empty bundle; the fragment takes no input from its caller.
	 */
	private static RegisterSmsFragment createInstance()
	{
		RegisterSmsFragment fragment = new RegisterSmsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public static RegisterSmsFragment newInstance()
	{
		RegisterSmsFragment fragment = createInstance();
		return fragment;
	}

	private void setupViews(final View containerView)
	{
		updateNumberFields(containerView);

		cardNumber = (EditText) containerView.findViewById(R.id.card_number);
		cardNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text is left alone, so clearing the field does not trigger formatting.
				if(cardNumber.getText().length() == 0)
					return;
				String temp = cardNumber.getText().toString();
				if(temp.equalsIgnoreCase(lastCardNumber))
					return;
				// The text is recorded before setText because setText calls this watcher again;
				// the cycle ends once a pass sees the same text it recorded last time.
				lastCardNumber = temp;
				cardNumber.setText(AmountFormatter.formatCardNumber(cardNumber.getText().toString()));
				// Keeps the cursor at the end after the text is replaced.
				cardNumber.setSelection(cardNumber.getText().length());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		cardPin2 = (EditText) containerView.findViewById(R.id.card_pin2);
		// Whether the second-PIN field accepts long clicks follows the app configuration.
		if (AppConfig.isPin2LongClickEnabled()) {
			cardPin2.setLongClickable(true);
		}
		else
		{
			cardPin2.setLongClickable(false);
		}

		otpLayout = (LinearLayout) containerView.findViewById(R.id.btn_OTP_layout);

		// Only with OTP support does the fragment register itself as the activity's resend
		// listener and wire the OTP button; otherwise the OTP row is hidden and harimOtpButton
		// stays null.
		if (HarimOtpService.HARIM_OTP_REGISTER_SMS.isCardpin2WithHarimOTPsupport()) {
			((BaseActivity) getActivity()).setResendListener(this);
			otpLayout.setVisibility(View.VISIBLE);
			harimOtpButton = (OneTimePressButton) containerView.findViewById(R.id.call_harim_btn);
			harimOtpButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestHarimOtp();
				}
			});
		}
		else {
			otpLayout.setVisibility(View.GONE);
		}

		nationalCode = (EditText) containerView.findViewById(R.id.national_code);

		Button registerButton = (Button) containerView.findViewById(R.id.register_button);


		registerButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{
					submitRegisterRequest();
					// Validation runs first; permissions are asked only after it succeeds, and
					// code 13 resumes through goToConfirm in onRequestPermissionsResult.
					if(AppState.isSmsMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (getActivity().checkSelfPermission(Manifest.permission.SEND_SMS) !=
								PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(Manifest.permission.RECEIVE_SMS) !=
								PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(Manifest.permission.READ_SMS) !=
								PackageManager.PERMISSION_GRANTED) {
							requestPermissions(new String[]{
									Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS
							}, 13);
						}
						else
							goToConfirm();
					}
					else
						goToConfirm();
				} catch (ServiceException e)
				{
					e.printStackTrace();
					showErrorRes(e.getErrorRes());
				}
			}
		});

		// updateNumberFields has already looked up the switch; toggling it re-runs the visibility
		// choice and refreshes isIranian, which buildRegisterRequest reads.
		if (iranianSwitch != null)
		{
			iranianSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					updateNumberFields(containerView);
				}
			});
		}
	}

	private void updateNumberFields(View containerView)
	{
		iranianSwitch = (Switch) containerView.findViewById(R.id.iranian_switch);
		nationalCode = (EditText) containerView.findViewById(R.id.national_code);
		foreignerCode = (EditText) containerView.findViewById(R.id.foreigner_code);
		// Without foreigner support, only the national code shows and isIranian is false. With it,
		// the switch shows the national code when checked and the foreigner code otherwise; for
		// example, support on and switch off shows the foreigner code field.
		if (!AppConfig.isForeignerRegistrationSupported())
		{

			nationalCode.setVisibility(View.VISIBLE);
			iranianSwitch.setVisibility(View.GONE);
			foreignerCode.setVisibility(View.GONE);
			isIranian = false;
		} else
		{
			iranianSwitch.setVisibility(View.VISIBLE);
			isIranian = iranianSwitch.isChecked();
			if (isIranian)
			{
				nationalCode.setVisibility(View.VISIBLE);
				foreignerCode.setVisibility(View.GONE);
			} else
			{
				nationalCode.setVisibility(View.GONE);
				foreignerCode.setVisibility(View.VISIBLE);
			}
		}
	}

	private TransferDetails buildRegisterRequest()
	{
		TransferDetails registerData = new TransferDetails();
		// Dashes are removed from the card number. The card number travels in the amount field,
		// the second PIN in the currency field, the Iranian flag in favorite and the chosen
		// identity code in remark.
		registerData.setAmount(cardNumber.getText().toString().replaceAll("-", ""));
		registerData.setCurrency(cardPin2.getText().toString());
		registerData.setFavorite(isIranian);
		// Makes the same choice as updateNumberFields, so the code read is the one whose field is
		// visible.
		EditText remarkEditText = AppConfig.isForeignerRegistrationSupported() ? ((isIranian) ? nationalCode : foreignerCode) : nationalCode;
		registerData.setRemark(remarkEditText.getText().toString());
		return registerData;
	}

	private void goToConfirm()
	{
		BankingFacade.openAddressSummary(getActivity(), registerData);
	}

	public void submitRegisterRequest() throws ServiceException
	{
		// Kept in the field so that goToConfirm, which may be called later from the permission
		// result, sends the request from the last submit.
		registerData = buildRegisterRequest();
		PinValidator.validateRegistrationIdentity(registerData);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b)
	{
		View containerView = inflater.inflate(R.layout.fragment_register_sms, container, false);
		setupViews(containerView);
		return containerView;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			case 13:
				// Each code resumes its flow only when the first grant result is granted; a denial
				// leaves the user on this screen with no message.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					goToConfirm();
				break;
			case 131:
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					requestHarimOtp();
				break;

		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// As in the finalize step, the action bar is made transparent on every resume.
		ActionBarHolder actionBarHolder = ((ActionBarActivity) getActivity()).getActionBarHolder();
		if (actionBarHolder != null)
		{
			actionBarHolder.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	@Override
	protected int getAppTitleRes()
	{
		return R.string.register_identification_info;
	}

	@Override
	protected boolean shouldShowTitle()
	{
		if (AppConfig.isTitleHidden())
		{
			return false;
		}
		return true;
	}

	@Override
	public void onResend() {
		// Cancels the running OTP countdown and empties the progress circle.
		countDownTimer.cancel();
		((ProgressBar) getActivity().findViewById(R.id.progress_circle)).setProgress(0);
	}
}
