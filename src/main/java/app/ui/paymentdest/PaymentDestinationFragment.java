/*
 * Lets the user pick or type a payment destination that is an account, a card or an IBAN, and
 * tracks which kind is current. Items from the account controller are offered in a chooser dialog,
 * and a choice arrives in onSelected. Typed text goes through the TextWatcher in setupListeners,
 * which resolves the kind with PaymentDestValidator and dispatches a freshly built model object.
 * The current kind lives in destinationType and drives validateDestination, getDestinationNumber
 * and getDestinationCurrency. The typed number is kept in displayNumber, numberText or iban,
 * depending on that kind.
 */
package app.ui.paymentdest;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.ui.dialogs.garvonia.GarvoNiaHeaderView;
import com.valvirix.mobilebank.ui.dialogs.garvonia.GarvoNiaSummaryView;

import app.error2.ServiceException;
import app.garvonia.GarvoNiaDialog;
import app.garvonia.GarvoNiaFragment;
import app.model.Account;
import app.model.AccountBase;
import app.model.CardAccount;
import app.model.IbanSource;
import app.service.PinValidator;
import app.transfer.ui.PaymentDestValidator;
import app.ui.base.PlainToolbarActivity;
import app.util.AmountFormatter;
import app.util.AppState;

import java.util.ArrayList;
import java.util.List;

public class PaymentDestinationFragment extends GarvoNiaFragment {

	/**
	 * Starts as ACCOUNT from the constructor and becomes null when setTypeCode receives a null or
	 * empty code.
	 */
	private PaymentDestinationType	destinationType;
	private String iban;
	/**
	 * The three lists are copied from the account controller when this fragment object is
	 * constructed, so this instance does not see later changes to the controller's lists.
	 */
	private ArrayList accountItems = new ArrayList<>(AppState.getAccountController().getUserInfo().getAccounts());
	private ArrayList cardItems = new ArrayList<>(AppState.getAccountController().getCardList());
	private ArrayList ibanItems = new ArrayList<>(AppState.getAccountController().getIbanList());

	public PaymentDestinationFragment() {
		super();
		destinationType = PaymentDestinationType.ACCOUNT; // default value
	}

	/**
	 * A messageResId of -1 leaves "titleLabel" out of the arguments, and any other value is stored
	 * under that key.
	 */
	private static PaymentDestinationFragment createInstance(int messageResId) {
		PaymentDestinationFragment paymentDestinationFragment = new PaymentDestinationFragment();
		Bundle args = new Bundle();
		if (messageResId != -1) {
			args.putInt("titleLabel", messageResId);
		}
		paymentDestinationFragment.setArguments(args);
		return paymentDestinationFragment;
	}

	public static PaymentDestinationFragment newInstance(int messageResId) {
		return createInstance(messageResId);
	}

	/**
	 * Removes every hyphen from the stored IBAN, so "12-34" becomes "1234".
	 */
	private String getCleanIban() {
		return iban.replaceAll("-", "");
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void setDefaultItem(ArrayList accountItems, ArrayList cardItems, ArrayList ibanItems) {
		super.onAccountSelected(accountItems != null && accountItems.size() > 0 ? (Account)accountItems.get(findDefaultAccountIndex(accountItems)) : null);

	}

	/**
	 * Routes an object built from typed text to the matching entered-handler, and ignores null or
	 * any other type.
	 */
	private void dispatchItem(Object o) {
		if(o instanceof Account) {
			onAccountEntered((Account)o);
		} else if(o instanceof CardAccount) {
			onCardEntered((CardAccount) o);
		} else if(o instanceof IbanSource) {
			showIbanOnEntered((IbanSource) o);
		}
	}

	private void showIbanOnClicked(IbanSource ibanSource) {
		showIban(ibanSource, true);
	}

	private void showIbanOnEntered(IbanSource ibanSource) {
		showIban(ibanSource, false);
	}

	private void setDestinationType(PaymentDestinationType destinationType) {
		this.destinationType = destinationType;
	}

	/**
	 * isClicked picks the header variant: true for a choice made in the dialog, false for typed
	 * input.
	 */
	private void showIban(IbanSource ibanSource, boolean isClicked) {
		if (ibanSource == null) {
			rootView.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
		} else {
			setTypeCode(PaymentDestinationType.IBAN.getCode());

			// Clearing the account and card numbers makes createDialog fall through to the IBAN as
			// the preselected number.
			displayNumber = "";
			numberText = "";
			// String.replace removes every "IR" in the value, not only a leading one.
			iban = ibanSource.getValue().replace("IR", "");
			headerView = (GarvoNiaHeaderView) rootView.findViewById(R.id.general_number_header);
			summaryView = (GarvoNiaSummaryView) rootView.findViewById(R.id.general_number_summary);
			if(isClicked)
				headerView.setIbanHeaderOnItemClicked(iban);
			else
				headerView.setIbanHeaderOnItemEntered(iban);
			summaryView.setIbanSummary(iban);
		}
	}

	/**
	 * Empty input fails with its own message before the number itself is validated, and
	 * validateCard and validateIban follow the same order.
	 */
	private void validateAccount() throws ServiceException {
		if (TextUtils.isEmpty(getNumberText())) {
			throw new ServiceException(R.string.empty_dest_account_error_message);
		} else {
			PinValidator.validateAccountNumber(getNumberText(), true, false);
		}
	}

	private void validateCard() throws ServiceException {
		if (TextUtils.isEmpty(getCleanNumber())) {
			throw new ServiceException(R.string.empty_dest_card_error_message);
		} else {
			PinValidator.validateCardNumber(getCleanNumber(), true, false);
		}
	}

	private void validateIban() throws ServiceException {
		if (TextUtils.isEmpty(getCleanIban())) {
			throw new ServiceException(R.string.empty_dest_iban_error_message);
		} else {
			PinValidator.validateIban(getCleanIban());
		}
	}

	@Override
	public void onSelected(AccountBase selected) {
		if(selected instanceof Account) {
			onAccountSelected((Account)selected);
		} else if (selected instanceof CardAccount){
			onCardSelected((CardAccount) selected);
		} else if (selected instanceof  IbanSource) {
			showIbanOnClicked((IbanSource) selected);
		}
	}
	@Override
	protected void setupViews() {
		setDefaultItem(accountItems, cardItems, ibanItems);
	}

	@Override
	protected void setTypeCode(String code) {
		// A null or empty code gives a null type, which validateDestination later rejects with the
		// unknown-destination message.
		PaymentDestinationType paymentDestinationType = (code == null || TextUtils.isEmpty(code)) ?
				null : PaymentDestinationType.getPaymentDestinationTypeByCode(code);
		setDestinationType(paymentDestinationType);

	}

	public Currency getDestinationCurrency() {
		// Only an ACCOUNT destination with a selected account takes that account's currency, and
		// every other case returns IRR.
		Currency currency;
		if(getDestinationType().equals(PaymentDestinationType.ACCOUNT))
			currency = getSelectedAccount() != null ? getSelectedAccount().getCurrency2()
					: Currency.IRR;
		else
			currency = Currency.IRR;
		return currency;
	}

	public PaymentDestinationType getDestinationType() {
		return destinationType;
	}

	public String getDestinationNumber() {
		// A card number comes from getCleanNumber, an account number comes from getNumberText as
		// entered, and an IBAN has its hyphens removed; any other type yields "".
		String destinationNumber = "";
		if(getDestinationType().equals(PaymentDestinationType.CARD)) {
			destinationNumber = super.getCleanNumber();
		} else if(getDestinationType().equals(PaymentDestinationType.ACCOUNT)) {
			destinationNumber = super.getNumberText();
		} else if(getDestinationType().equals(PaymentDestinationType.IBAN)) {
			destinationNumber = getCleanIban();
		}
		return destinationNumber;
	}

    @Override
    protected void reset() {
        super.reset();
        iban = "";
    }

	@Override
    protected List getItems() {
		// A new list is built on each call, in the order accounts, then cards, then IBANs.
		List items = new ArrayList();
		items.addAll(accountItems);
		items.addAll(cardItems);
		items.addAll(ibanItems);
		return items;
	}

	@Override
	protected GarvoNiaDialog createDialog(){
        // The preselected number prefers displayNumber, then numberText, then iban; for example,
        // with displayNumber empty and numberText "6037", the dialog gets "6037".
        String number = !TextUtils.isEmpty(displayNumber) ? displayNumber : (!TextUtils.isEmpty(numberText) ? numberText : iban);
		return new PaymentDestinationSection(getActivity(), number, getItems());
	}

	public void validateDestination() throws ServiceException{
		if(getDestinationType() == null){
			throw new ServiceException(R.string.unknown_payment_dest_error_message);
    }
		// Types other than ACCOUNT, CARD and IBAN pass without any check.
		if(getDestinationType().equals(PaymentDestinationType.ACCOUNT))
			validateAccount();
		else if(getDestinationType().equals(PaymentDestinationType.CARD))
			validateCard();
		else if(getDestinationType().equals(PaymentDestinationType.IBAN))
			validateIban();
	}

	@Override
	protected void setupListeners() {
		numberEdit.setHint(R.string.payment_destination_number_hint);
		numberEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text that is empty or starts with "0" is left unformatted.
				if (numberEdit.getText().length() != 0 && !numberEdit.getText().toString().startsWith("0")) {
					String number = numberEdit.getText().toString();
					// Returning on text equal to pendingNumber stops the re-entry caused by
					// setText below once formatting leaves the text unchanged.
					if (number.equalsIgnoreCase(pendingNumber)) {
						return;
					}
					pendingNumber = number;
					numberEdit.setText(AmountFormatter.formatNumber(numberEdit.getText().toString()));
					// Puts the cursor back at the end after the text has been replaced.
					numberEdit.setSelection(numberEdit.getText().length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Hyphens and "IR" are stripped, then the number is stored under the current type:
				// ACCOUNT into displayNumber, CARD into numberText, IBAN into iban.
				String number = s.toString().replaceAll("-", "").replace("IR","");

				if(getDestinationType()!=null && getDestinationType().getCode().equalsIgnoreCase(PaymentDestinationType.ACCOUNT.getCode())){
					displayNumber = number;
				}
				else if(getDestinationType()!=null && getDestinationType().getCode().equalsIgnoreCase(PaymentDestinationType.CARD.getCode())){
					numberText = number;
				}
				else if(getDestinationType()!=null && getDestinationType().getCode().equalsIgnoreCase(PaymentDestinationType.IBAN.getCode())){
					iban = number;
				}
                // An emptied field resets the whole selection state, including iban.
                if (number.length() == 0) {
                    reset();
                }
				// resolve the destination again once the typed number is long enough or no longer matches the current one
				if((TextUtils.isEmpty(displayNumber) && TextUtils.isEmpty(numberText) && TextUtils.isEmpty(iban) && number.length()>=13)
                        || (TextUtils.isEmpty(numberText) && TextUtils.isEmpty(iban) && number.length() >= 16)
                        || (TextUtils.isEmpty(iban)  && number.length() >= 24)
                        || (selectedCard != null && !TextUtils.isEmpty(selectedCard.getAccountNumber()) && number.length() == 16 && !selectedCard.getAccountNumber().equalsIgnoreCase(number))
                        || (displayNumber != null && selectedAccount != null && !TextUtils.isEmpty(selectedAccount.getNumber()) && number.length() == 13 && !selectedAccount.getNumber().equalsIgnoreCase(number))
                        || (iban != null && number.length() == 24 && !iban.equalsIgnoreCase(number))
                ){
					// The condition tests the cleaned length. It fires at 13 or more characters
					// with nothing stored, at 16 or more with no card number or IBAN stored, or at
					// 24 or more with no IBAN stored. It also fires at exactly 13, 16 or 24
					// characters that differ from the selected account, the selected card's
					// account number or the stored IBAN.
					try{
						// When no type can be resolved, the current state is left untouched.
						PaymentDestinationType paymentDestinationType = PaymentDestValidator.resolveDestType(number);
						if(paymentDestinationType==null)
							return;
						setTypeCode(paymentDestinationType.getCode());
						// The type that was just set decides which model wraps the cleaned number
						// before dispatchItem routes it.
						dispatchItem(getDestinationType().getCode().equalsIgnoreCase(PaymentDestinationType.ACCOUNT.getCode()) ?
								new Account(number) : (getDestinationType().getCode().equalsIgnoreCase(PaymentDestinationType.CARD.getCode()) ?
								new CardAccount(number) : (getDestinationType().getCode().equalsIgnoreCase(PaymentDestinationType.IBAN.getCode()) ?
								new IbanSource(number) : null)));
					}
					catch (ServiceException e){
						// Resolution errors are shown through the host activity, which must be a
						// PlainToolbarActivity for this cast to succeed.
						e.printStackTrace();
						((PlainToolbarActivity)getActivity()).showMessageRes(e.getErrorRes());
					}
				}
			}
		});
	}
}
