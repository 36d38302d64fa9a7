/*
 * Fragment base for choosing an account or a card as a payment number, shown through header and
 * summary views inside an inflated stub. Picking from the dialog and typing a number both end in
 * applyAccount or applyCard, which record the choice, pass the type code to the subclass and
 * refresh the header and summary. Subclasses supply the item list, dialog, view setup, listeners
 * and type-code handling. A tap on the stub opens the dialog only when getItems is not null.
 */
package app.garvonia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.ui.dialogs.garvonia.GarvoNiaHeaderView;
import com.valvirix.mobilebank.ui.dialogs.garvonia.GarvoNiaSummaryView;

import java.util.List;

import app.util.ViewUtils;
import app.util.AppState;
import app.model.Account;
import app.model.CardAccount;

public abstract class GarvoNiaFragment extends Fragment implements GarvoNiaDialog.OnSelectListener {

	protected GarvoNiaHeaderView headerView;
	protected GarvoNiaSummaryView summaryView;
	protected EditText numberEdit;

	protected TextView hintText;
	protected View rootView;
	/**
	 * Card number of the current choice, returned without dashes by getCleanNumber; an account
	 * choice sets it to empty.
	 */
	protected String numberText;
	protected CardAccount selectedCard;

	protected String pendingNumber = "";
	protected String displayNumber = "";
	protected Account selectedAccount = null;

	/**
	 * Appends the text to the number field only while that field has focus, and returns true then;
	 * empty text or an unfocused field returns false so the caller can handle the input.
	 */
	public boolean consumeInput(String str) {
		if (!TextUtils.isEmpty(str)) {
			if (numberEdit.hasFocus()) {
				numberEdit.setText(numberEdit.getText()+str);
				return true;
			}
		}
		return false;
	}

	protected void onAccountSelected(Account a) {
		applyAccount(a, true);
	}

	protected void onAccountEntered(Account a) {
		// A typed account without an alias gets one resolved from the app state by its number
		// before it is shown.
		if (TextUtils.isEmpty(a.getAlias())) {
			a.setAlias(AppState.getInstance().resolveAlias(a.getNumber()));
		}

		applyAccount(a, false);
	}

	/**
	 * A null account hides the stub and shows the no-source hint instead; isClicked selects the
	 * header method for a dialog pick rather than typed input.
	 */
	private void applyAccount(Account account, boolean isClicked) {
		if (account == null) {
			rootView.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.payments_pay_no_source_account_hint);
			return;
		}

		setTypeCode(PaymentType2.ACCOUNT.getCode());
		// displayNumber, returned by getNumberText, takes the account number, while the card
		// number is cleared.
		numberText = "";
		displayNumber = account.getNumber();
		selectedAccount = account;

		headerView = findHeaderView();
		summaryView = findSummaryView();
		if (isClicked) {
			headerView.setAccountHeaderOnItemClicked(selectedAccount);
		} else {
			headerView.setAccountHeaderOnItemEntered(selectedAccount);
		}

		summaryView.setAccountSummary(selectedAccount);
	}

	protected void onCardSelected(CardAccount a) {
		applyCard(a, true);
	}

	protected void onCardEntered(CardAccount a) {
		applyCard(a, false);
	}


	private void applyCard(CardAccount account, boolean isClicked) {
		if (account == null) {
			rootView.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.payments_pay_no_source_card_hint);
			return;
		}

		setTypeCode(PaymentType2.CARD.getCode());
		// displayNumber stays empty unless the card has linked account info, in which case it is
		// set below.
		displayNumber = "";
		numberText=account.getAccountNumber();
		selectedCard = account;

		// a card linked to an account also selects that account
		if (selectedCard.getCardInfo() != null) {
			displayNumber = selectedCard.getCardInfo().getNumber();
			selectedAccount = selectedCard.getCardInfo();
		}

		headerView = findHeaderView();
		summaryView = findSummaryView();
		if (isClicked) {
			headerView.setCardHeaderOnItemClicked(selectedCard);
		} else {
			headerView.setCardHeaderOnItemEntered(selectedCard);
		}
		summaryView.setCardSummary(selectedCard);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_general_number,
				container, false);

		ViewStub saccountStub = (ViewStub) rootView.findViewById(R.id.general_number_stub);
		// The stub must be inflated before the view carrying its inflated id can be found on the
		// next line.
		saccountStub.inflate();

		this.rootView = rootView.findViewById(R.id.general_number_stub_id);
		this.hintText = (TextView) rootView.findViewById(R.id.payment_detail_no_general_number_hint);
		Bundle b = getArguments();
		// A non-zero titleLabel argument replaces the number label's text with that string
		// resource.
		if (b != null && b.getInt("titleLabel") != 0) {
			TextView label = (TextView) rootView.findViewById(R.id.receipt_general_number_no_label);
			label.setText(b.getInt("titleLabel"));
		}

		this.headerView = findHeaderView();
		this.summaryView = findSummaryView();

		setupViews();

		if(getItems() != null) {
			ViewUtils.setClickListener(this.rootView, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GarvoNiaFragment.this.showSelectionDialog();
				}
			});
		}

		numberEdit = (EditText) this.rootView.findViewById(R.id.general_number);
		setupListeners();

		onViewReady(rootView);

		return rootView;
	}

	/**
	 * Clears both number fields and the type code and empties the header and summary;
	 * selectedAccount and selectedCard are left unchanged.
	 */
	protected void reset() {
		displayNumber = "";
		numberText = "";
		setTypeCode(null);
		headerView.clear();
		summaryView.clear();
	}

	protected void onViewReady(View rootView) {

	}

	/**
	 * Returns the index of the first favorite account, or 0 when none is a favorite or the list is
	 * empty. Example: favorites at 2 and 4 give 2.
	 */
	protected int findDefaultAccountIndex(List<Account> sourceAccountList) {
		for (int i = 0; i < sourceAccountList.size(); i++) {
			Account a = sourceAccountList.get(i);
			if (a.isFavorite())
				return i;
		}
		return 0;
	}

	/**
	 * Works like findDefaultAccountIndex, but a card counts as a favorite through its linked
	 * account, and cards without one are skipped.
	 */
	protected int findDefaultCardIndex(List<CardAccount> sourceCardList) {
		for (int i = 0; i < sourceCardList.size(); i++) {
			CardAccount a = sourceCardList.get(i);
			if (a.getCardInfo() != null && a.getCardInfo().isFavorite())
				return i;
		}
		return 0;
	}


	private GarvoNiaHeaderView findHeaderView() {
		return (GarvoNiaHeaderView) rootView.findViewById(R.id.general_number_header);
	}

	private GarvoNiaSummaryView findSummaryView() {
		return (GarvoNiaSummaryView) rootView.findViewById(R.id.general_number_summary);
	}

	protected abstract List getItems();
	protected abstract GarvoNiaDialog createDialog();
	protected abstract void setupViews();
	protected abstract void setTypeCode(String typeCode);
	protected abstract void setupListeners();

	protected Account getSelectedAccount() {
		return selectedAccount;
	}

	public String getNumberText() {
		return displayNumber;
	}

	protected CardAccount getSelectedCard() {
		return selectedCard;
	}

	/**
	 * Removes dashes, so "1234-5678" becomes "12345678"; a null or empty card number gives an
	 * empty string.
	 */
	public String getCleanNumber() {
		if (!TextUtils.isEmpty(numberText)) {
			return numberText.replaceAll("-","");
		}
		return "";
	}

	/**
	 * The fragment itself receives the selection through OnSelectListener.
	 */
	private void showSelectionDialog() {
		GarvoNiaDialog dialog = createDialog();
		dialog.setOnSelectListener(this);
		dialog.show();
	}

}
