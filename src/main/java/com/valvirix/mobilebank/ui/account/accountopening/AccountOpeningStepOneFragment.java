/*
 * Builds the first account opening form from the config stored in the account controller and
 * submits it. Display strings in the spinners are mapped back to codes through the lookup and two
 * local currency maps, so the text shown must match the keys exactly. Choosing an account type
 * rebuilds the sub type spinner and decides whether the profit deposit day and payment source list
 * appear. On confirm, fillRequest copies every choice into a ChequeDetails request, PinValidator
 * checks it, and only then does BankingFacade.openBranch receive it.
 */
package com.valvirix.mobilebank.ui.account.accountopening;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppState;
import app.ui.base.BaseFragment;
import app.model.ChequeDetails;
import app.navigation.BankingFacade;
import app.paymentsource.PaymentSourceFragment;
import app.persiandate.PersianDate;
import app.service.PinValidator;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CurrencyType;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.rest.model.response.AccOpeningConfig;
import com.valvirix.mobilebank.ui.widget.EditText;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import com.valvirix.mobilebank.ui.widget.Switch;
import com.valvirix.mobilebank.ui.widget.TextView;

import app.error2.ServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountOpeningStepOneFragment extends BaseFragment {

    /**
     * Reused across confirm taps; fillRequest overwrites its fields each time.
     */
    private ChequeDetails openingRequest = new ChequeDetails();
    private AccountOpeningLookup lookup = new AccountOpeningLookup();
    /**
     * Name to code, used by fillRequest. The code-to-name map below is handed to the lookup's
     * static currency field.
     */
    private HashMap<String, String> currencyCodesByName = new HashMap<>();
    private HashMap<String, String> currencyNamesByCode = new HashMap<>();
    private EditText shortNameInput;
    private Spinner reasonsSpinner;
    private Spinner currencySpinner;
    private Spinner languageSpinner;
    private Spinner accountTypeSpinner;
    private Spinner subTypeSpinner;
    private Spinner passBookSpinner;
    private Switch switchField;
    private TextView profitDepositDayLabel;
    private TextView profitDepositDayText;
    private FrameLayout paymentSourceLayout;
    /**
     * A new list is created for each spinner, because each ArrayAdapter keeps the list it was
     * given. Clearing a shared list would empty earlier spinners.
     */
    private List<String> spinnerItems;
    private SecureButton contractButton;

    public static AccountOpeningStepOneFragment newInstance() {
        return new AccountOpeningStepOneFragment();
    }

    private PaymentSourceFragment getPaymentSourceFragment() {
        // The tag must match the one used in setupPaymentSourceList. Returns null until that
        // transaction has run.
        return (PaymentSourceFragment) findChildFragment("paymentSourceFragmentTag");
    }

    private void setupContractButton(View view) {

        contractButton.setVisibility(View.VISIBLE);
        contractButton.setText(Html.fromHtml(getString(R.string.view_account_opening_contract)));
        contractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turns the selected type title back into its code. It is null if the title is not
                // in the lookup.
                String branchCode = lookup.getAccountTypeCodes()
                        .get(accountTypeSpinner.getSelectedItem());

                BankingFacade.openMessage(getActivity(), branchCode);
            }
        });
    }

    private void setupCurrencySpinner(View view) {

        spinnerItems = new ArrayList<>();
        for (CurrencyType currencyType : CurrencyType.getList()) {

            // Keys are localized display names, so fillRequest resolves the selection only in the
            // same locale the spinner was built in.
            String currencyName = getString(currencyType.getName());
            spinnerItems.add(currencyName);
            currencyCodesByName.put(currencyName, currencyType.getCode());
            currencyNamesByCode.put(currencyType.getCode(), currencyName);
        }

        lookup.setCurrencyNames(currencyCodesByName);
        // Stores the code-to-name map in the static field, shared with every other lookup
        // instance.
        lookup.setCurrencyCodes(currencyNamesByCode);
        currencySpinner =
                createSpinner(view, R.id.acc_opening_currency_type_spinner, spinnerItems, R.string.currency_type);
    }

    private void setupLanguageSpinner(View view) {

        spinnerItems = new ArrayList<>();
        spinnerItems.add(getString(R.string.language_fa));
        spinnerItems.add(getString(R.string.language_english));

        languageSpinner =
                createSpinner(view, R.id.acc_opening_language_spinner, spinnerItems, R.string.setting_app_language);
    }

    private void setupPassBookSpinner(View view) {

        spinnerItems = new ArrayList<>();
        spinnerItems.add(getString(R.string.yes));
        spinnerItems.add(getString(R.string.no));

        passBookSpinner =
                createSpinner(view, R.id.acc_opening_noteBook_spinner, spinnerItems, R.string.account_pass_book_index);
    }

    private void setupReasonsSpinner(View view) {

        spinnerItems = new ArrayList<>();
        // Spinner order follows the config order. This assumes the config is present, as the
        // hosting activity checks.
        for (AccOpeningConfig.AccOpeningReasons reason
                : AppState.getAccountController().getAccOpeningConfig().getAccOpeningReasons()) {
            spinnerItems.add(reason.getDescription());
        }

        reasonsSpinner =
                createSpinner(view, R.id.acc_opening_reasons_spinner, spinnerItems, R.string.account_opening_reason);
    }

    private void setupSubTypeSpinner(View view, String typeTitleStr) {

        spinnerItems = new ArrayList<>();
        // Title gives the type code, and the code gives the sub type list. An unknown title leaves
        // subTypes null, and the loop throws.
        String typeCodeStr = lookup.getAccountTypeCodes().get(typeTitleStr);
        List<AccOpeningConfig.AccTypes.AccSubTypes> subTypes = lookup.getSubTypesByType().get(typeCodeStr);
        for (AccOpeningConfig.AccTypes.AccSubTypes subType : subTypes) {
            spinnerItems.add(subType.getTitle());
        }

        // Rebuilt on each type change with a new adapter, so the sub type selection resets to the
        // first entry.
        subTypeSpinner =
                createSpinner(view, R.id.acc_opening_account_sub_types_spinner, spinnerItems, R.string.sub_type_account);
    }

    private void setupAccountTypeSpinner(View view) {

        spinnerItems = new ArrayList<>();

        for (AccOpeningConfig.AccTypes item : lookup.getAccountTypes()) {
            spinnerItems.add(item.getTitle());
        }

        accountTypeSpinner =
                createSpinner(view, R.id.acc_opening_account_types_spinner,
                        spinnerItems, R.string.account_details_account_type);

        // Android also calls this for the initial selection; that first fills the sub type
        // spinner.
        accountTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View myView, int position, long id) {

                String item = (String) accountTypeSpinner.getItemAtPosition(position);
                setupSubTypeSpinner(view, item);
                // Account type "030" shows the profit deposit day
                if (lookup.getAccountTypeCodes().get(item).equals("030")) {
                    profitDepositDayText.setVisibility(View.VISIBLE);
                    profitDepositDayLabel.setVisibility(View.VISIBLE);
                    PersianDate persianDate = new PersianDate();
                    String currentDate = persianDate.formatDateTime();
                    // Keeps the first ten characters of the formatted date-time. A shorter string
                    // would throw StringIndexOutOfBoundsException.
                    String formatedCurrentDate = currentDate.substring(0, 10);
                    profitDepositDayText.setText(formatedCurrentDate);
                } else {
                    profitDepositDayText.setVisibility(View.GONE);
                    profitDepositDayLabel.setVisibility(View.GONE);
                }
                // Account types "030" and "040" need a payment source
                if (lookup.getAccountTypeCodes().get(item).equals("030")
                        || lookup.getAccountTypeCodes().get(item).equals("040")) {
                    paymentSourceLayout.setVisibility(View.VISIBLE);
                } else {
                    paymentSourceLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupPaymentSourceList() {

        // The child fragment manager scopes the list to this fragment. replace avoids stacking a
        // second copy when the views are rebuilt.
        FragmentManager paymentSourceFragmentManager = getChildFragmentManager();
        FragmentTransaction oprationFragmentTransaction = paymentSourceFragmentManager.beginTransaction();
        // Passes the primary account number from the current user session.
        String userNationalCode = AppState.getAccountController().getUserSession().getUserInfo().getPrimaryAccount().getNumber();
        PaymentSourceFragment fragment = PaymentSourceFragment.newSecondaryAccount(userNationalCode);
        oprationFragmentTransaction.replace(R.id.acc_opening_payment_source_list_layout, fragment,
                "paymentSourceFragmentTag");
        // commit runs later, so the fragment cannot be found by tag until the transaction
        // executes.
        oprationFragmentTransaction.commit();
    }

    private void setupViews(View view) {

        AccOpeningConfig config = AppState.getAccountController().getAccOpeningConfig();
        // Must come before setupAccountTypeSpinner, which reads the type list this fills.
        lookup.loadConfig(config);

        setupAccountTypeSpinner(view);
        setupPaymentSourceList();
        setupReasonsSpinner(view);
        setupCurrencySpinner(view);
        setupPassBookSpinner(view);
        setupLanguageSpinner(view);
        setupContractButton(view);

        shortNameInput = (EditText) view.findViewById(R.id.acc_opening_short_name);

        SecureButton confirmBtn = (SecureButton) view.findViewById(R.id.acc_open_step_one_confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If validation throws, openBranch is skipped and the error resource is shown
                    // instead.
                    confirmStepOne();
                    BankingFacade.openBranch(getActivity(), openingRequest);
                } catch (ServiceException e) {
                            e.printStackTrace();
                            showErrorRes(e.getErrorRes());
                        }
            }
        });
    }

    private Spinner createSpinner(View view, int id, List<String> items, int promptId) {

        Spinner spinner = (Spinner) view.findViewById(id);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The prompt appears when the spinner opens in dialog mode.
        spinner.setPromptId(promptId);
        return spinner;
    }

    /**
     * Each selection is resolved to a code through a map keyed by the displayed text. If the
     * language or pass book text matches neither option, that field keeps its earlier value. For
     * example, choosing the yes entry for the pass book stores "y".
     */
    private void fillRequest() {

        openingRequest.setSerial(shortNameInput.getText().toString());
        // Description to code. A description missing from the map stores null.
        String reason = (String) lookup.getReasonCodes().get(reasonsSpinner.getSelectedItem());
        openingRequest.setPayee(reason);

        String currencyStr = (String) currencySpinner.getSelectedItem();
        String currencyCode = currencyCodesByName.get(currencyStr);
        openingRequest.setAmount(currencyCode);

        String languageStr = (String) languageSpinner.getSelectedItem();
        if (languageStr.equalsIgnoreCase(getString(Language.FA.getName()))) {
            openingRequest.setDueDate(Language.FA.getCode());
        } else if (languageStr.equalsIgnoreCase(getString(Language.EN.getName()))) {
            openingRequest.setDueDate(Language.EN.getCode());
        }

        String busckStr = (String) passBookSpinner.getSelectedItem();
        if (busckStr.equalsIgnoreCase(getString(R.string.yes))) {
            openingRequest.setStatus("y");
        } else if (busckStr.equalsIgnoreCase(getString(R.string.no))) {
            openingRequest.setStatus("n");
        }

        openingRequest.setBranchCode(lookup.getAccountTypeCodes()
                .get(accountTypeSpinner.getSelectedItem()));

        // This map is keyed by sub type title and returns the code.
        openingRequest.setIssueDate(lookup.getSubTypeNames()
                .get(subTypeSpinner.getSelectedItem()));

        // A type title missing from the lookup leaves the branch code null, and this comparison
        // throws. For the two listed types, the payment source fragment must already be attached.
        if (openingRequest.getBranchCode().equals("030")
                || openingRequest.getBranchCode().equals("040")) {
            openingRequest.setReason(getPaymentSourceFragment().getSelectedNumber());
        } else {
            // Other types send an empty string, not null.
            openingRequest.setReason("");
        }
        openingRequest.setNotes("1111");
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_account_opening_step_one;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_account_opening_step_one, container, false);
        // Views are bound before setupViews, because the setup methods and the type listener use
        // them.
        paymentSourceLayout = (FrameLayout) rootView.findViewById(R.id.acc_opening_payment_source_list_layout);
        profitDepositDayText = (TextView) rootView.findViewById(R.id.acc_opening_profit_deposit_day);
        profitDepositDayLabel = (TextView) rootView.findViewById(R.id.acc_opening_profit_deposit_day_Label);
        contractButton = rootView.findViewById(R.id.account_opening_contract_btn);
        switchField = (Switch) rootView.findViewById(R.id.acc_opening_switch_id);
        setupViews(rootView);
        return rootView;
    }

    public void confirmStepOne() throws ServiceException {

        fillRequest();
        // Validation runs on the request just filled, together with the switch state.
        PinValidator.validateAccountOpening(switchField, openingRequest);
    }
}
