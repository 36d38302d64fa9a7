/*
 * Screen for deactivating a card's PIN2: it shows the card number passed in its arguments,
 * collects PIN2, CVV2 and a year/month expiry, validates them and passes them to
 * BankingFacade.confirmTransfer. When the Harim OTP feature reports support, an extra button
 * validates the card number, starts an OTP countdown on the activity's progress circle and opens
 * BankingFacade.openTerms. The activity then calls onResend to stop that countdown. The expiry
 * fields pass focus to each other as two-digit values are typed, and scanned text from the host
 * activity can be appended to the PIN2 field. Click handlers, validation and getExpireDate read
 * the views that onCreateView binds.
 */
package app.card.screens;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

import app.ui.base.BaseActivity;
import app.error2.ServiceException;
import app.model.ActivationInfo;
import app.model.AddressInfo2;
import app.navigation.BankingFacade;
import app.config.AppConfig;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.Base64Util;

public class CardDeactivePinFragment extends BaseFragment implements BaseActivity.ResendListener {
  private TextView cardNumberView;
  private String cardToken;
  private EditText pin2Field;
  private EditText cvv2Field;
  private EditText expireYearField;
  private EditText expireMonthField;
  CountDownTimer otpCountDownTimer;
  private LinearLayout otpLayout;
  private OneTimePressButton harimButton;
  
  /**
   * Validates the card number with its dashes stripped before anything else, so an invalid number
   * never starts the countdown. The ActivationInfo gets the displayed number with its dashes kept,
   * plus the PIN2-deactivation transaction type.
   */
  private void requestHarimOtp()
  {
    try {
      PinValidator.validateCardNumber(cardNumberView.getText().toString().replaceAll("-", ""), false, true);

      otpCountDownTimer = MessageDialogs.startOtpCountdown((ProgressBar) getActivity()
          .findViewById(R.id.progress_circle));
      ActivationInfo info = new ActivationInfo(cardNumberView.getText().toString(), null,
          HarimOtpService.HARIM_OTP_CARDPIN2DEACTIVE.getTransactionType1());
      BankingFacade.openTerms(getActivity(), info);
    } catch (ServiceException e) {
      // On failure the one-time-press button is reset so it can be pressed again. A fixed
      // parameter error is shown rather than the exception's own error resource.
      OneTimePressButton button = (OneTimePressButton) getActivity().findViewById(R.id.call_harim_btn);
      button.reset();
      e.printStackTrace();
      showErrorRes(R.string.harim_params);
    }
  }
  
  /**
   * Stores the card number and token under the keys that onCreateView reads back.
   */
  public static CardDeactivePinFragment newInstance(String cardNumber,String token) {
    CardDeactivePinFragment fragment = new CardDeactivePinFragment();
    Bundle extras = new Bundle();
    extras.putString("cardNumber", cardNumber);
    extras.putString("cardToken", token);
    fragment.setArguments(extras);
    return fragment;
  }

  /**
   * Rebuilt on each confirm click and then passed to confirmTransfer.
   */
  private AddressInfo2 cardData;
  private void submitCardDetails() {
    BankingFacade.confirmTransfer(getActivity(), cardData);
  }

  /**
   * Validation, building and submission run in that order. The first ServiceException stops the
   * chain and its error resource is shown, so confirmTransfer is reached only after every check
   * passes.
   */
  private void bindConfirmButton(View rootView) {
    Button btn = (Button) rootView.findViewById(R.id.card_details_confirm_btn);
    btn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          validateInputs();
          cardData = buildCardData();
          submitCardDetails();
        } catch (ServiceException e) {
          e.printStackTrace();
          showErrorRes(e.getErrorRes());
        }
      }
    });
  }

  private void setupExpireDateFields(View rootView) {

    expireYearField = (EditText) rootView.findViewById(R.id.card_details_date_year);
    expireMonthField = (EditText) rootView.findViewById(R.id.card_details_date_month);
    expireYearField.setHint(getString(R.string.payments_expire_date_year_hint));
    expireMonthField.setHint(getString(R.string.payments_expire_date_month_hint));

    // Shift cursor to next field automatically.
    expireYearField.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
          // Empty or non-numeric text makes parseInt throw, and the exception is ignored so focus
          // stays put. Focus moves to the month field only on a two-character nonzero year: "05"
          // moves it, "00" does not.
          int number = Integer.parseInt(s.toString());
          if (expireYearField.getText().toString().length() == 2 && number != 0) {
            expireMonthField.requestFocus();
          }
        } catch (NumberFormatException e) {
          // no need to worry
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no need
      }

      @Override
      public void afterTextChanged(Editable s) {
        // no need
      }
    });
    expireMonthField.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Focus returns to the year field once the month has two characters, parses to at most 12
        // and is not "00". For example "07" moves focus, while "13" or "00" leaves it in place.
        String text = expireMonthField.getText().toString();
        try {
          int number = Integer.parseInt(s.toString());
          // 0 < number <= 12
          if (number <= 12 && text.length() == 2 && !text.equals("00")) {
            expireYearField.requestFocus();
          }
        } catch (NumberFormatException e) {
          // no need to worry
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no need
      }

      @Override
      public void afterTextChanged(Editable s) {
        // no need
      }
    });
  }

  /**
   * Maps the inputs onto AddressInfo2's fields: the card token goes in phone, PIN2 in address,
   * CVV2 in city, and the expiry string from getExpireDate in zip.
   */
  private AddressInfo2 buildCardData() {
    AddressInfo2 cardData = new AddressInfo2();
    cardData.setPhone(cardToken);
    cardData.setAddress(pin2Field.getText().toString());
    cardData.setCity(cvv2Field.getText().toString());
    cardData.setZip(getExpireDate());
    return cardData;
  }

  /**
   * Builds the card expire date from inputs.
   * 
   * @return card expire date as the year followed by a two-digit month
   */
  public String getExpireDate() {
    String year = expireYearField.getText().toString();
    String month = expireMonthField.getText().toString();
    // Year "05" and month "7" give "0507".
    if (month.length() == 1) {
      month = "0" + month;
    }
    return year + month;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_card_deactive_pin, container, false);
    cardNumberView = (TextView) rootView.findViewById(R.id.card_details_card_number);
    pin2Field = (EditText) rootView.findViewById(R.id.card_pin2);
    // Long-press on the PIN2 field follows the app-wide config flag.
    if(AppConfig.isLongClickEnabled())
    	pin2Field.setLongClickable(true);
    else
    	pin2Field.setLongClickable(false);
    
    otpLayout = (LinearLayout) rootView.findViewById(R.id.btn_OTP_layout);
    
    // Only when the OTP feature is supported is this fragment registered as the activity's resend
    // listener and the OTP button shown and wired. Otherwise the OTP layout is hidden.
    if (HarimOtpService.HARIM_OTP_CARDPIN2DEACTIVE.isCardpin2WithHarimOTPsupport())
    {
      ((BaseActivity) getActivity()).setResendListener(this);
      otpLayout.setVisibility(View.VISIBLE);
      harimButton = (OneTimePressButton) rootView.findViewById(R.id.call_harim_btn);
      harimButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          requestHarimOtp();
        }
      });
    }
    else {
      otpLayout.setVisibility(View.GONE);
    }
    
    cvv2Field = (EditText) rootView.findViewById(R.id.card_details_cvv2);

    setupExpireDateFields(rootView);

    // Without arguments the card number view stays blank and cardToken stays null, so
    // buildCardData would put null in phone.
    if (getArguments() != null) {
      cardNumberView.setText(Base64Util.formatCardNumber(getArguments().getString("cardNumber")));
      cardToken = (getArguments().getString("cardToken"));
    }

    bindConfirmButton(rootView);

    return rootView;
  }

  /**
   * Checks run in the order PIN2, CVV2, expiry, and the first failure is thrown with its own error
   * resource.
   */
  public void validateInputs() throws ServiceException {
    PinValidator.validateCardPin2(pin2Field.getText().toString());
    
    // cvv2 stays null for an empty field, which TextUtils.isEmpty counts as empty. A value shorter
    // than four characters, such as "123", fails the length check.
    String cvv2 = null;
    if(cvv2Field.getText().length() > 0)
    	cvv2 = cvv2Field.getText().toString();
  
    if (TextUtils.isEmpty(cvv2)) {
      throw new ServiceException(R.string.empty_card_cvv2_error_message);
    }
    else {
      if (cvv2.length() < 4) {
        throw new ServiceException(R.string.card_cvv2_length_error_message);
      }
    }
    String year = expireYearField.getText().toString();
    String month = expireMonthField.getText().toString();
    // Builds the same string as getExpireDate. It is empty only when both fields are empty. Year
    // "5" and month "3" give "503", which fails the four-character minimum before the format check
    // runs.
    if (month.length() == 1) {
      month = "0" + month;
    }
    String expDate = year + month;
    if (TextUtils.isEmpty(expDate)) {
      throw new ServiceException(R.string.empty_card_expire_date_error_message);
    }
    else {
      if (expDate.length() < 4) {
        throw new ServiceException(R.string.card_expire_date_length_error_message);
      }
      if (!Base64Util.isValidExpireDate(expDate)) {
        throw new ServiceException(R.string.card_expire_date_format_error_message);
      }
    }
  }
  @Override
  public void onResend() {
    otpCountDownTimer.cancel();
    ProgressBar progressBar = (ProgressBar) getActivity().findViewById(R.id.progress_circle);
    progressBar.setProgress(0);
  }

  @Override
  public int getAppTitleRes() {
    return R.string.card_deactive_pin2;
  }

  @Override
  public boolean shouldShowTitle() {
    return true;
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
  public void onSuccessResult(String scanData) {
    super.onSuccessResult(scanData);
    if (!TextUtils.isEmpty(scanData)) {
      if (pin2Field.hasFocus()) {
        pin2Field.setText(pin2Field.getText() + scanData);
      }
    }
  }
}
