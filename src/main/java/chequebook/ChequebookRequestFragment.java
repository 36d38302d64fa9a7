/*
 * Collects a chequebook request from three spinners (account, sheet count, book count) and submits
 * it. loadSpinnerData fills three backing lists, each starting with a placeholder title at index
 * 0, and the setup methods bind an ArrayAdapter over each list. On confirm, each spinner whose
 * selection is past the placeholder writes into the shared FeeInfo field: the account number as
 * label, sheets as minimum, books as maximum. submitRequest then validates the record and opens
 * the charge screen. On a ServiceException it shows the exception's error resource instead.
 */
package chequebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChequebookNumberType;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import java.util.ArrayList;
import java.util.List;

import app.error2.ServiceException;
import app.model.Account;
import app.model.FeeInfo;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AppState;

public class ChequebookRequestFragment extends BaseFragment {

	private Spinner accountSpinner;
	private Spinner sheetsSpinner;
	private Spinner batchesSpinner;
	/**
	 * These lists back the spinner adapters, and index 0 always holds the placeholder text.
	 */
	private List<String> accountItems = new ArrayList<String>();
	private List<String> sheetItems = new ArrayList<String>();
	private List<String> batchItems = new ArrayList<String>();
	/**
	 * One record is reused across confirm clicks, so a field whose spinner is back on the
	 * placeholder keeps whatever value an earlier click set.
	 */
	private FeeInfo request = new FeeInfo();

	private void loadSpinnerData() {
		// The lists are cleared first so that a second onCreateView does not append the same
		// entries again.
		this.accountItems.clear();
		this.sheetItems.clear();
		this.batchItems.clear();
		this.accountItems.add(getString(R.string.select_accountNumber));
		// Accounts come from the app-wide account controller and pass through the prefix filter
		// below.
		List<String> temp = filterAccountNumbers(AppState
				.getAccountController().getAccountsResult().getAccounts());
		this.accountItems.addAll(temp);
		this.sheetItems
				.add(getString(R.string.chequebookRequest_sheetsNumber_title));
		List<String> tempList = ChequebookNumberType.SHEET_NUMBER.getValues();
		this.sheetItems.addAll(tempList);
		this.batchItems
				.add(getString(R.string.chequebookRequest_batches_title));
		List<String> tempList2 = ChequebookNumberType.BOOK_NUMBER.getValues();
		this.batchItems.addAll(tempList2);
	}

	private List<String> filterAccountNumbers(List<Account> list) {
		List<String> accountNumList = new ArrayList<String>();
		for (Account account : list) {
			// Keeps only numbers with the "01" prefix, so "0145" is kept and "0245" is dropped.
			if (account.getNumber().startsWith("01")) {
				accountNumList.add(account.getNumber());
			}
		}
		return accountNumList;
	}

	public ChequebookRequestFragment() {
	}

	public static ChequebookRequestFragment newInstance() {
		ChequebookRequestFragment fragment = new ChequebookRequestFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	private void setupAccountSpinner(View container) {
		this.accountSpinner = (Spinner) container
				.findViewById(R.id.chequebook_request_accountList_spinner);
		ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(
				getContext(), android.R.layout.simple_spinner_item,
				this.accountItems);
		accountAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.accountSpinner.setAdapter(accountAdapter);
	}

	private void setupBatchesSpinner(View container) {
		this.batchesSpinner = (Spinner) container
				.findViewById(R.id.chequebook_request_batches_spinner);
		ArrayAdapter<String> batchesAdapter = new ArrayAdapter<String>(
				getContext(), android.R.layout.simple_spinner_item,
				this.batchItems);
		batchesAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.batchesSpinner.setAdapter(batchesAdapter);
	}

	private void setupSheetsSpinner(View container) {
		this.sheetsSpinner = (Spinner) container
				.findViewById(R.id.chequebook_request_sheets_spinner);
		ArrayAdapter<String> sheetsAdapter = new ArrayAdapter<String>(
				getContext(), android.R.layout.simple_spinner_item,
				this.sheetItems);
		sheetsAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.sheetsSpinner.setAdapter(sheetsAdapter);
	}

	private void setupViews(View container) {
		// The lists are filled before the adapters are created over them.
		loadSpinnerData();
		setupAccountSpinner(container);
		setupSheetsSpinner(container);
		setupBatchesSpinner(container);
		SecureButton confirmButton = (SecureButton) container
				.findViewById(R.id.chequebook_request_confirm_btn);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position 0 is the placeholder, so only a real choice is copied into the request.
				if (ChequebookRequestFragment.this.accountSpinner
						.getSelectedItemPosition() > 0) {
					ChequebookRequestFragment.this.request
							.setLabel((String) ChequebookRequestFragment.this.accountSpinner
									.getSelectedItem());
				}
				if (ChequebookRequestFragment.this.sheetsSpinner
						.getSelectedItemPosition() > 0) {
					// The selected sheet string from ChequebookNumberType is parsed to an int
					// before it is stored as the minimum.
					ChequebookRequestFragment.this.request
							.setMinimum(Integer.parseInt((String) ChequebookRequestFragment.this.sheetsSpinner
									.getSelectedItem()));
				}
				if (ChequebookRequestFragment.this.batchesSpinner
						.getSelectedItemPosition() > 0) {
					// The book count is parsed the same way and stored as the maximum.
					ChequebookRequestFragment.this.request
							.setMaximum(Integer.parseInt((String) ChequebookRequestFragment.this.batchesSpinner
									.getSelectedItem()));
				}
				ChequebookRequestFragment.this.submitRequest();
			}
		});
	}

	private void submitRequest() {
		try {
			confirmRequest();
			// Reached only when validation threw nothing.
			BankingFacade.openChargeAlt(getActivity(), this.request);

		} catch (ServiceException e) {
			e.printStackTrace();
			// On failure the user stays on this screen and the error resource from the exception
			// is shown.
			showErrorRes(e.getErrorRes());

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View chequebookRequestView = inflater.inflate(
				R.layout.fragment_chequebook_request, container, false);

		setupViews(chequebookRequestView);
		// Puts the request object into the arguments under its own key after the views are set up.
		getArguments().putSerializable("chequebookRequestResponse",
				this.request);
		return chequebookRequestView;
	}


	public void confirmRequest() throws ServiceException {
		PinValidator.validateChequebookRequest(this.request);
	}

	@Override
	public int getAppTitleRes() {
		return R.string.action_bar_title_chequebook_request;
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}
}
