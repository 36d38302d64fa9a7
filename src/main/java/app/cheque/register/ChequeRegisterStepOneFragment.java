package app.cheque.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import app.config.AppConfig;
import app.model.Account;
import app.model.PichakRequest;
import app.service.PinValidator;
import app.error2.ServiceException;
import app.ui.base.BaseFragment;
import app.util.AppState;
import app.util.CardBinMap;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.AccountType;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;
import com.valvirix.mobilebank.ui.cheque.pichak.registration.ChequeRegistrationActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.registration.ChequeRegistrationQrCodeScannerActivity;
import com.valvirix.mobilebank.ui.widget.EditText;
import com.valvirix.mobilebank.ui.widget.EditTextTransferAmount;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import app.transfer.ui.TransferDescriptionAdapter;

/**
 * Fragment for the first step of pichak cheque registration.
 */
public class ChequeRegisterStepOneFragment extends BaseFragment {

	/**
	 * spinner to hold the list of available accounts
	 */
	private Spinner accountSpinner;

	/**
	 * An EditText field for cheque belnotix id
	 */
	private EditText belnotixIdField;

	/**
	 * An EditText field for cheque serial
	 */
	private EditText serialField;

	/**
	 * An EditText field for cheque branch code
	 */
	private EditText branchCodeField;

	/**
	 * An EditText field for cheque seri
	 */
	private EditText seriField;

	/**
	 * An PersianDatePicker field for cheque due date
	 */
	private PersianDatePicker dueDatePicker;

	/**
	 * An EditTextTransferAmount field for cheque amount
	 */
	private EditTextTransferAmount amountField;

	/**
	 * An EditText field for cheque description
	 */
	private EditText descriptionField;

	/**
	 * An EditText field for cheque IBAN
	 */
	private EditText shebaField;

	/**
	 * Spinner to hold the list of Babats
	 */
	private Spinner babatSpinner;

	/**
	 * An adapter for Babat list spinner
	 */
	private TransferDescriptionAdapter babatAdapter;

	/**
	 * Request cheque object to save during registration process.
	 */
	private PichakRequest chequeObj;

	/**
	 * currency type of the amount field: 2 formats with the US locale, 3 with
	 * the OM locale, any other value with the IR locale
	 */
	private int currencyType = 0;

	/**
	 * to save list of cheque accounts
	 */
	private List<String> accountNumbers = new ArrayList<String>();

	/**
	 * Only commas are stripped, so the grouping separators of the formatted amount are removed
	 * before it goes into the cheque object while any decimal point stays.
	 */
	private String removeCommas(String s) {
		return s.replaceAll(",", "");
	}

	/**
	 * Constructor
	 */
	public ChequeRegisterStepOneFragment() {
		// The cheque object is created once per fragment instance and is filled in place by every
		// click on the confirm button, so fields set on an earlier attempt stay set unless a later
		// attempt overwrites them.
		chequeObj = new PichakRequest(); // initialize cheque object
	}

	/**
	 * Creates a new instance of this fragment.
	 * 
	 * @return A new instance of fragment ChequeRegisterStepOneFragment.
	 */
	public static ChequeRegisterStepOneFragment newInstance() {
		return new ChequeRegisterStepOneFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_cheque_register_step_one, container, false);

		// setup views
		setupViews(rootView);

		return rootView;
	}

	/**
	 * Setup accounts spinner or combo
	 */
	private void setupAccountSpinner(View rootView) {

		// The first entry is a hint string rather than an account; the account filling code relies
		// on this and treats position 0 as "nothing selected".
		accountNumbers.clear();
		accountNumbers.add(getString(R.string.cheque_account_number));

		List<Account> allAccounts = AppState.getAccountController().getUserInfo().getAccounts();
		for (Account account : allAccounts) {
			// Only current accounts in IRR are offered as cheque accounts.
			if (account.getCurrency2().equals(Currency.IRR)
			        && account.getAccountType().equals(AccountType.CURRENT_ACCOUNT)) {

				accountNumbers.add(account.getNumber());
			}
		}

		accountSpinner = (Spinner) rootView.findViewById(R.id.cheque_register_accountList_spinner);

		final ArrayAdapter<String> adapterAccountNumber = new ArrayAdapter<String>(this.getContext(),
		        android.R.layout.simple_spinner_item, accountNumbers);
		adapterAccountNumber.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		accountSpinner.setAdapter(adapterAccountNumber);
	}

	/**
	 * Setup babat (money transfer description) spinner.
	 */
	private void setupBabatSpinner(View rootView) {
		babatSpinner = (Spinner) rootView.findViewById(R.id.babat_list);
		// When no transfer descriptions are available, the babat spinner gets no adapter, so its
		// selected item is null.
		populateBabatList(rootView);
	}

	private void populateBabatList(View rootView) {
		List<TransferDescriptionResponse> babatList = AppState.getAccountController().getTransferDescriptions();
		if (babatList != null && babatList.size() > 0) {
			ArrayList<TransferDescriptionResponse> descriptions = new ArrayList<TransferDescriptionResponse>();
			// A blank first entry with an empty code acts as the "select babat" prompt, so an
			// unchosen babat yields an empty bank code instead of a real one.
			descriptions.add(new TransferDescriptionResponse("", getString(R.string.select_babat)));
			descriptions.addAll(babatList);
			babatAdapter = new TransferDescriptionAdapter(getActivity(), descriptions);
			babatSpinner.setAdapter(babatAdapter);
		}
	}

	/**
	 * Starts ChequeRegistrationActivity with the cheque object filled in this
	 * step.
	 */
	private void startChequeRegistration() {
		Intent startChequeRegistration = new Intent(getContext(), ChequeRegistrationActivity.class);
		// This flag and the cheque object travel in the intent extras, so PichakRequest must stay
		// serializable.
		startChequeRegistration.putExtra("chequeRegisterStepOneComplete", true);
		startChequeRegistration.putExtra("pichakChequeObj", chequeObj);
		startActivity(startChequeRegistration);
	}

	/**
	 * Setup views of this fragment
	 */
	private void setupViews(final View rootView) {

		// populate accounts spinner with accounts
		setupAccountSpinner(rootView);

		// cheque belnotix id
		belnotixIdField = (EditText) rootView.findViewById(R.id.cheque_register_belnotix_id);

		// cheque serial
		serialField = (EditText) rootView.findViewById(R.id.pichak_cheque_serial_id);

		// cheque branch code
		branchCodeField = (EditText) rootView.findViewById(R.id.pichak_branch_code_id);

		// setup babat list
		setupBabatSpinner(rootView);

		// confirm button
		SecureButton registerBtn = (SecureButton) rootView.findViewById(R.id.cheque_register_confirm_btn);

		// The steps run in order: fill, validate, then start the next screen. A validation failure
		// throws before startChequeRegistration, so the next screen opens only for a cheque that
		// was accepted.
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				try {
					// fill cheque object of this view
					fillChequeFromViews(rootView);

					// check cheque object entered here
					saveCheque();

					// start registration
					startChequeRegistration();
				}
				catch (ServiceException exception) {
					exception.printStackTrace();
					showErrorRes(exception.getErrorRes());
				}
			}
		});

		// QR code scanner button
		Button qr_scanner = (Button) rootView.findViewById(R.id.cheque_Register_qr_scanner_btn);

		if (AppConfig.isFeatureU()) {
			qr_scanner.setText(R.string.barcode_scanner);
			qr_scanner.setBackgroundColor(getResources().getColor(R.color.viewfinder_border));
		}

		qr_scanner.setOnClickListener(new View.OnClickListener() {

			/**
			 * to start barcode scanner activity
			 */
			@Override
			public void onClick(final View v) {
				Intent scanQrcode = new Intent(getActivity(), ChequeRegistrationQrCodeScannerActivity.class);
				// Request code 84 must match the check in onActivityResult, or the scanned values
				// are ignored.
				ChequeRegisterStepOneFragment.this.startActivityForResult(scanQrcode, 84);
			}
		});

		amountField = (EditTextTransferAmount) rootView.findViewById(R.id.pichak_cheque_amount_id);
		amountField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The listener is removed while the text is rewritten and added back at the end;
				// otherwise setText would call afterTextChanged again without end.
				amountField.removeTextChangedListener(this);

				try {
					String amountStr = s.toString();

					Locale currencyLocale = new Locale("en", "IR");
					if (currencyType == 2) {
						currencyLocale = new Locale("en", "US");
					}
					else if (currencyType == 3) {
						currencyLocale = new Locale("en", "OM");
					}

					// The currency symbol passed to String.format never appears in the pattern,
					// which has no format specifier, so only R, p, commas, dots and whitespace are
					// removed. For example "1,234" becomes "1234".
					String digits = amountStr.replaceAll(String.format("[Rp,.\\s]", NumberFormat
					        .getCurrencyInstance().getCurrency()
					        .getSymbol(currencyLocale)), "");
					try {
						double amountDbl = Double.parseDouble(digits);
						NumberFormat currencyFormat = NumberFormat
						        .getCurrencyInstance(currencyLocale);
						DecimalFormat df = (DecimalFormat) currencyFormat;
						DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
						dfs.setCurrencySymbol("");
						df.setDecimalFormatSymbols(dfs);

						// Up to three fraction digits are kept so the divided amounts of type 2
						// and type 3 still show their minor units.
						currencyFormat.setMaximumFractionDigits(3);

						amountStr = currencyFormat.format(amountDbl);
						if (currencyType == 2) {
							// For type 2 the typed digits are read as minor units with two
							// decimals, so "12345" is shown as 123.45. Type 3 divides by 1000 in
							// the same way.
							amountStr = currencyFormat.format(amountDbl / 100);
						}
						else if (currencyType == 3) {
							amountStr = currencyFormat.format(amountDbl / 1000);
						}

						amountStr = amountStr.replaceAll(String.format("[Rp\\s]", NumberFormat
						        .getCurrencyInstance().getCurrency()
						        .getSymbol(currencyLocale)), "");
					}
					catch (NumberFormatException nfe2) {
						// not a number, keep the text as entered
					}
					// Moving the cursor to the end keeps typing natural after each reformat
					// replaces the whole text.
					amountField.setText(amountStr);
					amountField.setSelection(amountField.getText().length());
				}
				catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}

				amountField.addTextChangedListener(this);
			}
		});
	}

	/**
	 * Fills cheque object with data entered in views.
	 * 
	 * @param rootView
	 *            View object to get views from.
	 */
	private void fillChequeFromViews(View rootView) {
		// cheque seri
		seriField = (EditText) rootView.findViewById(R.id.pichak_cheque_seri_id);

		// cheque due date
		dueDatePicker = (PersianDatePicker) rootView.findViewById(R.id.pichak_cheque_due_date);

		// cheque amount
		amountField = (EditTextTransferAmount) rootView.findViewById(R.id.pichak_cheque_amount_id);

		// cheque description
		descriptionField = (EditText) rootView.findViewById(R.id.cheque_description_id);

		// cheque Iban
		shebaField = (EditText) rootView.findViewById(R.id.pichak_cheque_sheba_id);
		// fill cheque object
		if (accountSpinner.getSelectedItemPosition() > 0) { // to avoid sending
												// the hint item
			String item = (String) accountSpinner.getSelectedItem();
			// The request's generic fields hold the cheque data here: the phone field carries the
			// account number, the first name the belnotix id, the last name the serial, and so on
			// below.
			chequeObj.setPhone(item);
		}
		chequeObj.setTotalPages(1);
		chequeObj.setRecordCount(1);
		chequeObj.setPageSize(1);
		chequeObj.setFirstName(belnotixIdField.getText().toString());
		chequeObj.setLastName(serialField.getText().toString());
		chequeObj.setNationalCode(seriField.getText().toString());
		chequeObj.setCity(dueDatePicker.getPureDisplayPersianDate());
		chequeObj.setAddress(removeCommas(amountField.getText().toString()));
		chequeObj.setPostalCode(descriptionField.getText().toString());
		chequeObj.setMemo(shebaField.getText().toString());
		if (!chequeObj.getMemo().isEmpty()) {
			// The IBAN field takes the digits without the country prefix; "IR" is added only when
			// something was entered.
			chequeObj.setMemo("IR".concat(chequeObj.getMemo()));
		}
		// The bank code looked up from CardBinMap must be at least 3 characters long; characters 1
		// and 2 become the bank part of the branch field.
		chequeObj.setEmail(CardBinMap.lookupBankCode(AppConfig.getBankCode()).substring(1, 3));
		if (!TextUtils.isEmpty(branchCodeField.getText())) {
			// The branch code is padded with zeros to 5 digits, so "123" becomes "00123", and it
			// is then prefixed with the two-character bank code, for example "XY00123".
			chequeObj.setFax(padLeft(branchCodeField.getText().toString().trim(), 5));
			chequeObj.setFax(chequeObj.getEmail().concat(chequeObj.getFax()));
		}
		// If the babat list was empty, the spinner has no selected item and the bank code is left
		// empty, as for the prompt entry.
		Object babat = babatSpinner.getSelectedItem();
		chequeObj
		        .setBankCode(babat != null ? ((TransferDescriptionResponse) babat)
		                .getCode() : "");
	}

	/**
	 * Values already at least padLength long are returned as they are, never cut.
	 */
	private String padLeft(String value, int padLength) {
		if (value.length() >= padLength) {
			return value;
		}

		StringBuilder sb = new StringBuilder();

		while (sb.length() < padLength - value.length()) {
			sb.append('0');
		}

		sb.append(value);

		return sb.toString();
	}

	@Override
	public void onActivityResult(final int p_requestCode, final int p_resultCode, final Intent p_data) {
		super.onActivityResult(p_requestCode, p_resultCode, p_data);

		if (p_requestCode == 84
		        && p_resultCode == Activity.RESULT_OK) {
			// The scanner returns its values through these extra keys; a missing key gives null,
			// which sets the field to empty text.
			Bundle bundle = p_data.getExtras();
			if (bundle != null) {
				belnotixIdField.setText(bundle.getString("belnotixID"));
				serialField.setText(bundle.getString("serialID"));
				branchCodeField.setText(bundle.getString("branchCodes"));
			}
		}
	}

	/**
	 * Checks the cheque object entered in this step.
	 * 
	 * @throws ServiceException when the cheque object is rejected.
	 */
	public void saveCheque() throws ServiceException {
		PinValidator.validateChequeIssue(chequeObj);
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}

	@Override
	public int getAppTitleRes() {
		return R.string.navigation_title_pichak_cheque_registration;
	}
}
