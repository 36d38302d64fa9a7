/*
 * Collects a family card number, a source account and an optional withdrawal limit, validates them
 * and passes the request to BankingFacade. bindViews puts an account chooser in as a child
 * fragment, attaches formatting watchers to the card number and amount fields, and reads the
 * initial radio states into the limitType and limitPeriod codes. The activity's radio callbacks
 * then update those codes and show or hide the limit fields. On the button click,
 * submitBalanceRequest validates and builds a MessageInfo before it is shown, and any
 * ServiceException shows its error resource. onSuccessResult appends incoming text to whichever
 * field has focus.
 */
package com.valvirix.mobilebank.ui.familycard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import app.model.Account;
import app.model.AbstractPaymentSource;
import app.model.MessageInfo;
import app.navigation.BankingFacade;
import app.paymentsource.PaymentSourceFragment;
import app.service.PinValidator;
import app.error2.ServiceException;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.LimitPeriod;
import com.valvirix.mobilebank.model.enums.LimitType;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class FamilyCardAmountFragment extends BaseFragment implements FamilyCardAmountActivity.AmountSelectionListener {

	/**
	 * Rebuilt on every submit and kept so the click handler can pass it to BankingFacade.
	 */
	private MessageInfo balanceRequest;

	/**
	 * limitType and limitPeriod hold codes, not enums; bindViews sets them from the initial radio
	 * states.
	 */
	String limitType;
	String limitPeriod;

	private EditText cardNumberEdit;
	private EditText limitAmountEdit;
	private RadioGroup limitRadioGroup;

	/**
	 * Stops the card number watcher from looping, since its own setText fires onTextChanged again.
	 */
	private String lastCardNumber = "";

	public static FamilyCardAmountFragment newInstance() {
		FamilyCardAmountFragment fragment = new FamilyCardAmountFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	private PaymentSourceFragment getPaymentSourceFragment() {
		return (PaymentSourceFragment) findChildFragment("paymentSourceFragmentTag");
	}

	private void bindViews(View view) {
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.bill_payment_source_list_layout, PaymentSourceFragment.newAccountChooser(), "paymentSourceFragmentTag");
		fragmentTransaction.commit();


		cardNumberEdit = (EditText) view.findViewById(R.id.child_card_number);

		cardNumberEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// An empty field is left alone, and lastCardNumber keeps its old value.
				if (cardNumberEdit.getText().length() == 0) {
					return;
				}
				// After setText, the watcher runs again on the formatted text. It returns here
				// once formatting no longer changes the text, for example when formatCardNumber
				// gives back its input unchanged.
				if (cardNumberEdit.getText().toString().equalsIgnoreCase(lastCardNumber)) {
					return;
				} else {
					lastCardNumber = cardNumberEdit.getText().toString();
				}
				String str = AmountFormatter.formatCardNumber(cardNumberEdit.getText().toString());
				cardNumberEdit.setText(str);
				// Moves the caret to the end, because setText would otherwise reset it.
				cardNumberEdit.setSelection(cardNumberEdit.getText().length());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		limitAmountEdit = (EditText) view.findViewById(R.id.limit_amount);

		limitAmountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Detaching the watcher keeps the setText below from re-entering afterTextChanged.
				// It is re-attached at the end even when parsing fails.
				limitAmountEdit.removeTextChangedListener(this);

				try {
					String givenstring = editable.toString();
					Long longval = null;
					if (givenstring.contains(",")) {
						givenstring = givenstring.replaceAll(",", "");
					}
					// Throws on text that isn't a plain integer, such as an empty field or one
					// containing a dot, and the text is then left as typed.
					longval = Long.parseLong(givenstring);

					DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
					// With US grouping, "1234567" becomes "1,234,567".
					formatter.applyPattern("###,###");
					String formattedString = formatter.format(longval);
					limitAmountEdit.setText(formattedString);
					limitAmountEdit.setSelection(limitAmountEdit.getText().length());
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}

				limitAmountEdit.addTextChangedListener(this);
			}
		});
		limitRadioGroup = (RadioGroup) view.findViewById(R.id.amount_limit);

		// Initial period and limit type come from the checked states in the inflated layout.
		RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_monthly);
		LimitPeriod limitPeriodObj = radioButton.isChecked() ? LimitPeriod.MONTHLY : LimitPeriod.DAILY;
		limitPeriod = limitPeriodObj.getCode();

		RadioButton radioButton1 = (RadioButton) view.findViewById(R.id.radio_limited);
		LimitType limitType1 = radioButton1.isChecked() ? LimitType.LIMITED : LimitType.UNLIMITED;
		limitType = limitType1.getCode();

		Button usePromoButton = (Button) view.findViewById(R.id.gift_card_balance_btn);

		usePromoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					submitBalanceRequest();
					// Reached only when no validation step threw.
					BankingFacade.showFragment(getActivity(), balanceRequest);
				} catch (ServiceException e) {
					e.printStackTrace();
					showErrorRes(e.getErrorRes());
				}
			}
		});
	}

	private MessageInfo buildBalanceRequest(PaymentSourceFragment sourcePaymentFragment) {

		balanceRequest = new MessageInfo();
		// Dashes inserted by the card number formatter are removed, so "1234-5678" becomes
		// "12345678".
		balanceRequest.setSubject(cardNumberEdit.getText().toString().replaceAll("-", ""));

		AbstractPaymentSource source = sourcePaymentFragment.getSelectedSource();
		// The selected source is cast to Account, since the chooser is created with
		// newAccountChooser.
		balanceRequest.setTitle(((Account) source).getNumber());
		balanceRequest.setBody(limitType);
		// Sender and footer are set only for a limited card; otherwise they stay unset on the new
		// MessageInfo.
		if (limitType.equalsIgnoreCase(LimitType.LIMITED.getCode())) {
			balanceRequest.setSender(getLimitAmountText());
			balanceRequest.setFooter(limitPeriod);
		}
		return balanceRequest;
	}

	protected String getLimitAmountText() {
		String str = "";
		// Commas and dots are both stripped, so "1,500" gives "1500" and "12.50" gives "1250".
		str = limitAmountEdit.getText().toString().replace(",", "");
		str = str.replace(".", "");
		return str;
	}


	@Override
	public void onLimitTypeSelected(LimitType limitTypeObj) {
		limitType = limitTypeObj.getCode();
		// The period radios and the amount field are visible only for a limited card.
		if (limitType.equalsIgnoreCase(LimitType.LIMITED.getCode())) {
			limitRadioGroup.setVisibility(ViewGroup.VISIBLE);
			limitAmountEdit.setVisibility(ViewGroup.VISIBLE);
		} else {
			limitRadioGroup.setVisibility(ViewGroup.GONE);
			limitAmountEdit.setVisibility(ViewGroup.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_family_card_amount, container, false);
		bindViews(view);
		return view;
	}

	public void submitBalanceRequest() throws ServiceException {
		PaymentSourceFragment sourcePaymentFragment = getPaymentSourceFragment();
		// Each check can throw ServiceException, which stops the steps after it: first the source,
		// then the card number, then the amount.
		sourcePaymentFragment.validateSource();

		balanceRequest = buildBalanceRequest(sourcePaymentFragment);
		PinValidator.validateCardNumber(balanceRequest.getSubject(), false, false);

		if (limitType.equalsIgnoreCase(LimitType.LIMITED.getCode())) {
			// The displayed text is validated with its commas, while the request's sender holds
			// the stripped value.
			PinValidator.validateAmount(limitAmountEdit.getText().toString(), true);
		}
	}

	@Override
	public void onPeriodSelected(LimitPeriod limitPeriodObj) {
		// Only the code is stored; visibility is unchanged.
		limitPeriod = limitPeriodObj.getCode();
	}

	@Override
	public int getAppTitleRes() {
		return R.string.navigation_title_family_card_amount;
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
	public void onSuccessResult(String str) {
		super.onSuccessResult(str);
		if (TextUtils.isEmpty(str)) {
			return;
		}

		// Text goes to the focused field only. setText passes through the watchers, so the
		// appended value is reformatted.
		if (cardNumberEdit.hasFocus()) {
			cardNumberEdit.setText(cardNumberEdit.getText() + str);
		} else if (limitAmountEdit.hasFocus()) {
			limitAmountEdit.setText(limitAmountEdit.getText() + str);
		}
	}
}
