/*
 * Collects an ATM withdrawal request for one card: mobile number, amount and second PIN, with an
 * optional OTP request before confirming. The OTP button and the confirm button both rebuild
 * withdrawalData from the current field text through buildWithdrawalData, validate it with
 * PinValidator and then hand off to BankingFacade. The OTP countdown is kept in otpTimer so
 * onResend, called by the hosting BaseActivity, can cancel it and reset the progress circle.
 */
package app.card.screens;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.ActivationInfo;
import app.model.ImageInfo;
import app.model.PartyDetails;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;
import app.util.AppState;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.ui.card.CardActivity;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class AtmWithdrawalFragment extends BaseFragment implements BaseActivity.ResendListener{

	private EditText mobileEdit;
	private EditText amountEdit;
	private EditText pinEdit;
	private PartyDetails withdrawalData;
	private ImageView contactImage;
	private String cardNumber;
	private LinearLayout otpLayout;
	private OneTimePressButton harimButton;
	CountDownTimer otpTimer;

	/**
	 * Validates the form and the dash-free card number first, so no countdown starts and no terms
	 * screen opens for bad input. The ActivationInfo keeps the card number as given and the amount
	 * with its grouping commas.
	 */
	private void requestHarimOtp() {
		try {
			validateWithdrawal();
			PinValidator.validateCardNumber(cardNumber.replaceAll("-", ""), false, true);
			ProgressBar pgr = (ProgressBar) getActivity().findViewById(R.id.progress_circle);
			otpTimer = MessageDialogs.startOtpCountdown(pgr);
			ActivationInfo actInfo = new ActivationInfo(cardNumber,
					amountEdit.getText().toString(), HarimOtpService.HARIM_OTP_CARD_ELRATIX.getTransactionType1());
			BankingFacade.openTerms(getActivity(), actInfo);
		} catch (ServiceException e) {
			OneTimePressButton sendButton = (OneTimePressButton) getActivity().findViewById(R.id.call_harim_btn);
			sendButton.reset();
			e.printStackTrace();
			showErrorRes(e.getErrorRes());
		}

	}

	/**
	 * Static factory method for class.
	 */
	public static AtmWithdrawalFragment newInstance(final String cardNumber) {
		AtmWithdrawalFragment frag = new AtmWithdrawalFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cardNumber", cardNumber);
		frag.setArguments(bundle);
		return frag;
	}

	private void bindConfirmButton(final View rootView) {
		Button btn = (Button) rootView.findViewById(R.id.atm_withdrawal_confirm_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// submitWithdrawal stores the validated data in withdrawalData before
					// openInquiry reads it; if validation throws, openInquiry is skipped.
					submitWithdrawal();
					BankingFacade.openInquiry(getActivity(), withdrawalData);
				} catch (ServiceException e) {
					e.printStackTrace();
					showErrorRes(e.getErrorRes());
				}
			}
		});
	}

	private void bindViews(View rootView) {
		TextView feeInfo = (TextView) rootView.findViewById(R.id.txt_card_ticket_fee_info);
		// The fee line is shown only when AppState has a value, joined with a space and the rial
		// label inside the card_ticket_fee message.
		if (AppState.getLastScreen() != null) {
			String sha = AppState.getLastScreen().concat(" ").concat(
					 getString(R.string.rial));
			String feeMessage = getString(R.string.card_ticket_fee, sha);
			feeInfo.setText(feeMessage);
			feeInfo.setVisibility(View.VISIBLE);
		} else
			feeInfo.setVisibility(View.GONE);

		TextView cardNumberTextView = (TextView) rootView.findViewById(R.id.card_details_card_number);
		cardNumberTextView.setText(AmountFormatter.formatCardNumber(cardNumber));

		mobileEdit = (EditText) rootView.findViewById(R.id.atm_withdrawal_mobile);
		contactImage = (ImageView) rootView.findViewById(R.id.atm_withdrawal_dest_contact_img);
		// Tapping the contact image calls signOut on the hosting activity, which must be a
		// CardActivity.
		contactImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((CardActivity) getActivity()).signOut();
			}
		});

		amountEdit = (EditText) rootView.findViewById(R.id.atm_withdrawal_amount);
		amountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The listener removes itself because setText fires afterTextChanged again and
				// would recurse; it is added back at the end, also when parsing fails.
				amountEdit.removeTextChangedListener(this);
				try {
					String inputString = s.toString();

					Long longval;
					// Existing commas are stripped and the digits regrouped: typing 6 after 12,345
					// gives 123456, formatted as 123,456, with the cursor moved to the end.
					if (inputString.contains(",")) {
						inputString = inputString.replaceAll(",", "");
					}
					longval = Long.parseLong(inputString);
					DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
					formatter.applyPattern("###,###");
					String formattedString = formatter.format(longval);

					amountEdit.setText(formattedString);
					amountEdit.setSelection(amountEdit.getText().length());
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}

				amountEdit.addTextChangedListener(this);
			}
		});

		pinEdit = (EditText) rootView.findViewById(R.id.card_pin2);
		// Whether the PIN field reacts to long-clicks is taken from AppConfig.
		if (AppConfig.isLongClickAllowed()) {
			pinEdit.setLongClickable(true);
		} else {
			pinEdit.setLongClickable(false);
		}
		bindConfirmButton(rootView);

		otpLayout = (LinearLayout) rootView.findViewById(R.id.btn_OTP_layout);
		// The OTP controls appear only when the OTP service supports this card PIN flow; only then
		// does this fragment register as the activity's resend listener.
		if (HarimOtpService.HARIM_OTP_CARD_ELRATIX.isCardpin2WithHarimOTPsupport()) {
			((BaseActivity) getActivity()).setResendListener(this);
			otpLayout.setVisibility(View.VISIBLE);

			harimButton = (OneTimePressButton) rootView.findViewById(R.id.call_harim_btn);
			harimButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestHarimOtp();
				}
			});
		} else {
			otpLayout.setVisibility(View.GONE);
		}

	}

	private void bindAll(View rootView) {
		bindViews(rootView);
		bindConfirmButton(rootView);
	}

	/**
	 * Fields map to PartyDetails as stored: firstName the dash-free card number, lastName the PIN,
	 * birthPlace the amount without commas, fatherName the mobile. AtmReceiptFragment reads the
	 * same fields back.
	 */
	private PartyDetails buildWithdrawalData() {
		PartyDetails withdraw = new PartyDetails();
		withdraw.setFirstName(cardNumber.replaceAll("-", ""));
		withdraw.setLastName(pinEdit.getText().toString());
		withdraw.setBirthPlace(amountEdit.getText().toString().replace(",", ""));
		withdraw.setFatherName(mobileEdit.getText().toString());
		return withdraw;
	}

	private void showContactImage(Bitmap contactBitmap) {
		if (contactBitmap != null) {
			contactImage.setImageBitmap(contactBitmap);
		} else {
			showDefaultContactImage();
		}
	}

	private void showDefaultContactImage() {
		contactImage.setImageResource(R.drawable.contact_icon);
	}

	@Override
	public int getAppTitleRes() {
		return R.string.action_bar_title_atm_withdrawal;
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_atm_withdraw, container, false);
		if (getArguments() != null) {
			cardNumber = getArguments().getString("cardNumber");
		}
		bindAll(rootView);
		return rootView;

	}

	public void showContactData(ImageInfo contact) {
		// The mobile field is filled from the contact's getMimeType value; a null image falls back
		// to the default icon.
		mobileEdit.setText(contact.getMimeType());
		showContactImage(contact.getImage());
	}

	/**
	 * submitWithdrawal and validateWithdrawal differ only in the flag passed to PinValidator; both
	 * overwrite withdrawalData first, even when validation then throws.
	 */
	public void submitWithdrawal() throws ServiceException {
		withdrawalData = buildWithdrawalData();
		PinValidator.validateAtmWithdrawal(withdrawalData,true);
	}

	public void validateWithdrawal() throws ServiceException {
		withdrawalData = buildWithdrawalData();
		PinValidator.validateAtmWithdrawal(withdrawalData,false);
	}

	@Override
	public void onResend() {
		// Stops the running countdown and clears the progress circle so a new OTP request starts
		// from zero.
		otpTimer.cancel();
		ProgressBar pgr = (ProgressBar) getActivity().findViewById(R.id.progress_circle);
		pgr.setProgress(0);
	}


	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	public boolean handlesSuccessResult() {
		return true;
	}

	@Override
	public void onSuccessResult(String scanResult) {
		super.onSuccessResult(scanResult);
		// Scanned text is appended to the focused field, checked in the order mobile, amount, PIN;
		// appending to the amount runs its formatting watcher. With no focused field it is
		// dropped.
		if (mobileEdit.hasFocus()) {
			mobileEdit.setText(String.valueOf(mobileEdit.getText()) + scanResult);
		} else if (amountEdit.hasFocus()) {
			amountEdit.setText(String.valueOf(amountEdit.getText()) + scanResult);
		} else if (pinEdit.hasFocus()) {
			pinEdit.setText(String.valueOf(pinEdit.getText()) + scanResult);
		}
	}
}
