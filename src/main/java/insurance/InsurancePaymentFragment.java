/*
 * Collects an insurance payment from four sources: an amount field, an insurance id field, an
 * insurance code spinner, and a source account and PIN supplied by two child fragments.
 * onCreateView inflates the layout and wires the fields, spinner, child fragments and pay button.
 * On click, submitPayment checks source, PIN and fields in that order and builds a PaymentOrder,
 * which is then passed to BankingFacade.openPinChange. A ServiceException from any check stops the
 * flow and shows its error resource. onSuccessResult sends typed input to the focused field, or
 * else to the payment source and then the PIN fragment.
 */
package insurance;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;

import app.error2.ServiceException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.locator.ServiceLocator;

import app.model.Account;
import app.model.LabelPair;
import app.model.PaymentOrder;

import app.navigation.BankingFacade;

import app.paymentsource.PaymentSourceFragment;

import app.pin.PinDetailFragment;

import app.util.AmountFormatter;
import app.util.AppState;

public class InsurancePaymentFragment extends BaseFragment {

	private EditText amountEditText;
	private EditText insuranceIdEditText;
	private ArrayAdapter<LabelPair> insuranceCodeAdapter;
	private Spinner insuranceCodeSpinner;

	/**
	 * Set only by submitPayment after every check has passed; the pay button reads it right after.
	 */
	private PaymentOrder insurancePaymentData;

	private PaymentSourceFragment getPaymentSourceFragment() {
		// The tag must match the one used in addChildFragments.
		return (PaymentSourceFragment) findChildFragment("paymentSourceFragmentTag");
	}

	private PinDetailFragment getPinDetailFragment() {
		return (PinDetailFragment) findChildFragment("pinDetailFragmentTag");
	}

	public static InsurancePaymentFragment newInstance() {
		InsurancePaymentFragment fragment = new InsurancePaymentFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	private void setupPayButton(View view) {
		Button payButton = (Button) view.findViewById(R.id.insurance_pay_btn);
		payButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					// openPinChange is reached only when submitPayment returns without throwing,
					// so it always gets the order built from the current inputs.
					submitPayment();
					BankingFacade.openPinChange(getActivity(), insurancePaymentData);
				} catch (ServiceException ex) {
					ex.printStackTrace();
					showErrorRes(ex.getErrorRes());
				}
			}
		});
	}

	private void setupAmountField(View view) {
		amountEditText = (EditText) view.findViewById(R.id.insurance_payment_amount);
		amountEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Removing the watcher before setText stops the reformatting from re-entering this
				// method. It is added back at the end even when parsing fails.
				amountEditText.removeTextChangedListener(this);
				try {

					String amount = s.toString();

					// Strips the commas left by the previous formatting before parsing. For
					// example, "1,2345" becomes "12345", which is then shown as "12,345".
					if (amount.contains(",")) {
						amount = amount.replaceAll(",", "");
					}

					// Throws NumberFormatException for empty text, non-digit input, or a value
					// beyond Long range. In that case the text is left as typed.
					Long value = Long.parseLong(amount);
					// The US locale fixes the grouping separator to a comma, which matches the
					// comma stripping above.
					DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);

					formatter.applyPattern("###,###");
					String formattedString = formatter.format(value);

					amountEditText.setText(formattedString);
					// setText moves the cursor to the start, so placing it at the end lets typing
					// continue after the last digit.
					amountEditText.setSelection(amountEditText.getText().length());
				} catch (NumberFormatException nfe) {

					nfe.printStackTrace();
				}

				amountEditText.addTextChangedListener(this);
			}
		});

		insuranceIdEditText = (EditText) view.findViewById(R.id.insurance_id);
	}

	private void setupInsuranceCodeSpinner(View view) {
		List<LabelPair> insurances = ServiceLocator.getUndenary().getInsuranceCodes();
		insuranceCodeSpinner = (Spinner) view.findViewById(R.id.insurance_code_list);

		// ArrayAdapter shows each LabelPair through its toString.
		insuranceCodeAdapter = new ArrayAdapter<>(getActivity(), R.layout.layout_simple_spinner_dropdown_item, insurances);
		insuranceCodeAdapter.setDropDownViewResource(R.layout.layout_simple_spinner_dropdown_item);
		insuranceCodeSpinner.setAdapter(insuranceCodeAdapter);
	}

	private void setupViews(View view) {
		setupAmountField(view);
		setupInsuranceCodeSpinner(view);
		addChildFragments(view);
		setupPayButton(view);
	}

	private void addChildFragments(View view) {

		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

		PinDetailFragment pinDetailFragment = PinDetailFragment.newOtpInstance(HarimOtpService.HARIM_OTP_NOCARDPIN2_SERVICE);
		// replace, rather than add, puts a fresh child into each container when the view is
		// re-created instead of stacking a second one.
		transaction.replace(R.id.insurance_payment_pin_detail_fragment, pinDetailFragment,
			"pinDetailFragmentTag");

		PaymentSourceFragment paymentSourceFragment = PaymentSourceFragment.newPlainAccountSource();
		// Registers the PIN fragment as listener of the payment source fragment, so source events
		// reach it.
		paymentSourceFragment.setListener(pinDetailFragment);
		transaction.replace(R.id.insurance_payment_source_fragment, paymentSourceFragment,
			"paymentSourceFragmentTag");

		// commit runs the transaction asynchronously, so the children are found by tag only once
		// it has executed.
		transaction.commit();
	}

	@Override
	public int getAppTitleRes() {
		return R.string.action_bar_title_insurance_payment;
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
	public void onSuccessResult(String requestCode) {
		super.onSuccessResult(requestCode);

		// Order matters: a focused insurance id takes the input first, then the payment source may
		// claim it, then a focused amount field, and the PIN fragment gets whatever is left.
		if (insuranceIdEditText.hasFocus()) {
			insuranceIdEditText.setText(insuranceIdEditText.getText() + requestCode);
		} else if (getPaymentSourceFragment().consumeInput(requestCode)) {
			// handled by the payment source fragment
		} else if (amountEditText.hasFocus()) {
			amountEditText.setText(amountEditText.getText() + requestCode);
		} else {
			// handle pin
			getPinDetailFragment().appendToFocusedField(requestCode);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_insurance_payment, container, false);
		setupViews(view);
		return view;
	}

	/**
	 * The fields are stored in PaymentOrder slots whose names differ from their content: the
	 * currency slot holds the PIN, the reference holds the normalized amount, the payer name holds
	 * the insurance id, and the status holds the chosen code. InsuranceReceiptFragment reads the
	 * id, amount and code back from those same slots.
	 */
	private PaymentOrder buildPaymentData(PaymentSourceFragment paymentSourceFragment, PinDetailFragment pinDetailFragment) {

		PaymentOrder bankOrderInfo = new PaymentOrder();
		bankOrderInfo.setSourceAccount((Account) paymentSourceFragment.getSelectedSource());
		bankOrderInfo.setCurrency(pinDetailFragment.getAccountPin());
		bankOrderInfo.setReference(AmountFormatter.normalizeAmount(amountEditText.getText().toString()));
		bankOrderInfo.setPayerName(insuranceIdEditText.getText().toString());
		// With no selection the position is -1, but validateInputs runs first and rejects a null
		// selected item.
		bankOrderInfo.setStatus(insuranceCodeAdapter.getItem(insuranceCodeSpinner.getSelectedItemPosition()));

		return bankOrderInfo;
	}

	private void validateInputs() throws ServiceException {

		// An empty code list leaves the selection null. The error text then depends on whether the
		// app is in SMS mode.
		if (insuranceCodeSpinner.getSelectedItem() == null) {
			int errorMessageId;
			if (AppState.isSmsMode())
				errorMessageId = R.string.insurance_payment_empty_insurance_code_sms_error_message;
			else errorMessageId = R.string.insurance_payment_empty_insurance_code_error_message;

			throw new ServiceException(errorMessageId);
		}

		String insuranceId = insuranceIdEditText.getText().toString();
		if (insuranceId.length() == 0) {
			throw new ServiceException(R.string.insurance_payment_empty_insurance_id_error_message);
		}

		// Only emptiness is checked here; the amount is normalized later in buildPaymentData.
		if (amountEditText.getText().length() == 0) {
			throw new ServiceException(R.string.empty_amount_error_message);
		}
	}

	public void submitPayment() throws ServiceException {

		PaymentSourceFragment paymentSourceFragment = getPaymentSourceFragment();
		// The first check that fails throws, so the PIN and field checks run only after the source
		// is accepted.
		paymentSourceFragment.validateSource();

		PinDetailFragment pinDetailFragment = getPinDetailFragment();
		pinDetailFragment.validatePin();

		validateInputs();

		insurancePaymentData = buildPaymentData(paymentSourceFragment, pinDetailFragment);
	}
}
