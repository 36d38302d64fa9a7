/*
 * Collects the inputs for a card OTP activation request: CVV2, expiry year and month, and three
 * spinner choices. onCreateView wires the expiry fields, the operation and PIN-type spinners and
 * the confirm button; choosing a PIN type rebuilds the channel spinner with a list that depends on
 * that choice. On confirm, validateInput checks CVV2 and expiry, buildActivationRequest copies the
 * fields and spinner codes into a CardDetails, and sendActivation passes it to
 * BankingFacade.openTemplate.
 */
package app.card.screens;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.error2.ServiceException;
import app.model.CardDetails;
import app.navigation.BankingFacade;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChannelAdapter;
import com.valvirix.mobilebank.model.enums.ChannelType;
import com.valvirix.mobilebank.model.enums.PinType;
import com.valvirix.mobilebank.model.enums.PinType2;
import com.valvirix.mobilebank.model.enums.PinTypeAdapter;
import com.valvirix.mobilebank.model.enums.PinTypeAdapter2;

import java.util.List;

public class CardActivationFragment extends BaseFragment {
	private EditText cvv2Edit = null;
	private CardDetails activationRequest;
	private Spinner reportTypeSpinner;
	private Spinner activeDeactiveSpinner;
	private Spinner channelSpinner;
	private TextView cardNumberText;
	private EditText cardPinEdit;
	private EditText expiryYearEdit;
	private EditText expiryMonthEdit;
	private PinTypeAdapter2 reportTypeAdapter;
	private ChannelAdapter channelAdapter;
	private PinTypeAdapter activeDeactiveAdapter;

	public static CardActivationFragment newInstance(final String cardNumber) {
		CardActivationFragment fragment = new CardActivationFragment();

		Bundle bundle = new Bundle();
		bundle.putString("cardNumber", cardNumber);
		fragment.setArguments(bundle);

		return fragment;
	}

	private void sendActivation() {
		BankingFacade.openTemplate(getActivity(), activationRequest);
	}

	private void bindActiveDeactiveSpinner(View root) {
		List<PinType> pinTypes = PinType.getList();
		activeDeactiveSpinner = (Spinner) root.findViewById(R.id.active_deactive);
		activeDeactiveAdapter = new PinTypeAdapter(getActivity(), pinTypes);
		activeDeactiveSpinner.setAdapter(activeDeactiveAdapter);
		activeDeactiveSpinner.setPromptId(R.string.select_operation);

	}

	private void bindConfirmButton(final View root) {
		Button confirm = (Button) root.findViewById(R.id.card_details_confirm_btn);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// validateInput must pass before the request is built; on failure
					// activationRequest keeps its previous value and nothing is sent.
					validateInput();
					activationRequest = buildActivationRequest();
					sendActivation();
				} catch (ServiceException e) {
					e.printStackTrace();
					showErrorRes(e.getErrorRes());
				}
			}
		});
	}

	private void bindExpiryFields(View root) {
		expiryYearEdit = (EditText) root.findViewById(R.id.card_details_date_year);
		expiryMonthEdit = (EditText) root.findViewById(R.id.card_details_date_month);
		expiryYearEdit.setHint(getString(R.string.payments_expire_date_year_hint));
		expiryMonthEdit.setHint(getString(R.string.payments_expire_date_month_hint));

		expiryYearEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					int num = Integer.parseInt(s.toString());
					// Once the year has two digits and is not zero, focus jumps to the month
					// field; a partial or non-numeric entry keeps focus. Example: typing 0 then 3
					// gives 03, which is non-zero, so focus moves.
					if (expiryYearEdit.getText().toString().length() == 2 && num != 0) {
						expiryMonthEdit.requestFocus();
					}
				} catch (NumberFormatException nfe) {
					// not a number yet, keep focus
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		expiryMonthEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String monthStr = expiryMonthEdit.getText().toString();
				try {
					int num = Integer.parseInt(s.toString());
					// A two-digit month of at most 12 other than 00 moves focus back to the year
					// field; 13 or 00 keep focus. Example: 1 then 2 gives 12, so focus moves.
					if (num <= 12 && monthStr.length() == 2 && !monthStr.equals("00")) {
						expiryYearEdit.requestFocus();
					}
				} catch (NumberFormatException nfe) {
					// not a number yet, keep focus
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Each call creates a new adapter from ChannelType.getList(active), replacing the previous
	 * list and its selection.
	 */
	private void bindChannelSpinner(View root, Boolean active) {
		List<ChannelType> channelTypes = ChannelType.getList(active);
		channelSpinner = (Spinner) root.findViewById(R.id.request_chanel);
		channelAdapter = new ChannelAdapter(getActivity(), channelTypes);
		channelSpinner.setAdapter(channelAdapter);
		channelSpinner.setPromptId(R.string.select_channel);

	}

	private void bindReportTypeSpinner(final View root) {
		List<PinType2> pinTypes = PinType2.getList();
		reportTypeSpinner = (Spinner) root.findViewById(R.id.pin_report_type);
		reportTypeAdapter = new PinTypeAdapter2(getActivity(), pinTypes);
		reportTypeSpinner.setAdapter(reportTypeAdapter);
		reportTypeSpinner.setPromptId(R.string.select_pin);
		reportTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
				// Position 0 asks for the list with true, any other position with false.
				// channelSpinner is assigned only here, so buildActivationRequest relies on this
				// callback having fired.
				bindChannelSpinner(root, i == 0 ? true : false);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	private CardDetails buildActivationRequest() {
		CardDetails req = new CardDetails();
		// The card number is read back from the formatted header text with its dashes removed.
		req.setNumber(cardNumberText.getText().toString().replaceAll("-", ""));
		// The setters are used as they stand: CVV2 goes into holder, the PIN-type code into cvv,
		// the operation code into bank and the channel code into limit.
		req.setHolder(cvv2Edit.getText().toString());
		req.setExpiry(getExpiryDate());
		req.setCvv(((PinType2) reportTypeSpinner.getSelectedItem()).getCode());
		req.setBank(((PinType) activeDeactiveSpinner.getSelectedItem()).getCode());
		req.setLimit(((ChannelType) channelSpinner.getSelectedItem()).getCode());
		return req;
	}

	/**
	 * Returns the year followed by a two-digit month: year 03 and month 7 give 0307.
	 */
	public String getExpiryDate() {
		String yearStr = expiryYearEdit.getText().toString();
		String month = expiryMonthEdit.getText().toString();
		if (month.length() == 1) {
			month = "0" + month;
		}
		return yearStr + month;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_card_active_otp, container, false);

		cardNumberText = (TextView) rootView.findViewById(R.id.card_details_card_number);
		cardPinEdit = (EditText) rootView.findViewById(R.id.card_pin2);
		cvv2Edit = (EditText) rootView.findViewById(R.id.card_details_cvv2);

		bindExpiryFields(rootView);
		bindActiveDeactiveSpinner(rootView);
		bindReportTypeSpinner(rootView);

		// The header shows the formatted card number from the arguments; buildActivationRequest
		// later reads it back from this view.
		if (getArguments() != null) {
			cardNumberText.setText(AmountFormatter.formatCardNumber(getArguments().getString("cardNumber")));
		}

		bindConfirmButton(rootView);
		return rootView;
	}

	public void validateInput() throws ServiceException {
		String cvv2 = null;
		// cvv2 stays null when the field is empty, which TextUtils.isEmpty treats as empty.
		if (cvv2Edit.getText().length() > 0) {
			cvv2 = cvv2Edit.getText().toString();
		}


		if (TextUtils.isEmpty(cvv2)) {
			throw new ServiceException(R.string.empty_card_cvv2_error_message);
		} else if (cvv2.length() < 4) {
			throw new ServiceException(R.string.card_cvv2_length_error_message);
		}

		String expire_year = expiryYearEdit.getText().toString();
		String expire_month = expiryMonthEdit.getText().toString();
		if (expire_month.length() == 1) {
			expire_month = "0" + expire_month;
		}
		// Assembled the same way as getExpiryDate. An empty year with month 5 gives 05, which
		// fails the length check; four or more characters still go through
		// AmountFormatter.isValidExpiryDate.
		String expire_date = expire_year + expire_month;
		if (TextUtils.isEmpty(expire_date)) {
			throw new ServiceException(R.string.empty_card_expire_date_error_message);
		} else if (expire_date.length() < 4) {
			throw new ServiceException(R.string.card_expire_date_length_error_message);
		} else if (!AmountFormatter.isValidExpiryDate(expire_date)) {
			throw new ServiceException(R.string.card_expire_date_format_error_message);
		}
	}

	@Override
	public int getAppTitleRes() {
		return R.string.card_otp_activation;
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
	public void onSuccessResult(String scanResult) {
		super.onSuccessResult(scanResult);
		// A scan result is appended to the card PIN field only when the result is non-empty and
		// that field has focus; other fields ignore it.
		if (!TextUtils.isEmpty(scanResult) && cardPinEdit.hasFocus()) {
			cardPinEdit.setText(cardPinEdit.getText() + scanResult);
		}
	}

}
