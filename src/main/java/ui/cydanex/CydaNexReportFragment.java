/*
 * Collects filters for a cheque report (two dates, an amount range, a report type and an account),
 * validates them, and opens the next screen through BankingFacade.openSetting. onCreateView calls
 * setupViews, which wires the spinners, the date pickers and the amount fields, then a button
 * whose click runs submitReport. sendRequest rebuilds the AmountInfo from the current widget
 * values, stores it in request and passes it to PinValidator. Only if no ServiceException is
 * thrown is that same request handed on. Unlike the chequebook request screen, the account spinner
 * lists every account and has no placeholder.
 */
package ui.cydanex;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.error2.ServiceException;
import app.model.Account;
import app.model.AmountInfo;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AppState;
import app.util.Base64Util;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChequeReportType;
import com.valvirix.mobilebank.ui.widget.EditText;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CydaNexReportFragment extends BaseFragment {
    private PersianDatePicker fromDatePicker;
    private PersianDatePicker toDatePicker;

    private EditText fromAmountField;
    private EditText toAmountField;

    private Spinner accountSpinner;
    private Spinner typeSpinner;
    private ChequeTypeAdapter typeAdapter;

    private List<String> accountNumbers;

    /**
     * Replaced on each sendRequest before validation, so after a failed attempt it still holds the
     * rejected values until the next press.
     */
    private AmountInfo request;

    /**
     * One number per account, in collection order; an empty list gives an empty spinner.
     */
    private List<String> extractNumbers(final List<Account> cardList) {
        final List<String> accountList = new ArrayList<>();
        for (Account account : cardList) {
            accountList.add(account.getNumber());
        }
        return accountList;
    }


    private void submitReport() {
        try {
            sendRequest();
            // Reached only when validation returns normally; on failure the error resource is
            // shown and the screen stays open.
            BankingFacade.openSetting(getActivity(), request);
        } catch (ServiceException e) {
            e.printStackTrace();
            showErrorRes(e.getErrorRes());
        }
    }

    public static CydaNexReportFragment newInstance() {

        CydaNexReportFragment fragment = new CydaNexReportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupAccountSpinner(final View rootView) {
        accountSpinner = (Spinner) rootView.findViewById(R.id.assigned_cheque_report_accountList_spinner);
        // With at least one account, the spinner selects the first by default, so getSelectedItem
        // gives a number; with none it gives null.
        accountNumbers = extractNumbers(AppState.getAccountController().getAccountCollection().getAccounts());
        ArrayAdapter<String> accountSpinnerAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, accountNumbers);
        accountSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(accountSpinnerAdapter);
    }

    // Both amount fields reformat their input with thousands separators as the user types
    private void setupAmountFields(final View view) {
        fromAmountField = (EditText) view.findViewById(R.id.assigned_cheque_from_amount);
        toAmountField = (EditText) view.findViewById(R.id.assigned_cheque_to_amount);

        fromAmountField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // The listener removes itself because setText below fires afterTextChanged again,
                // which would otherwise keep reformatting its own output.
                fromAmountField.removeTextChangedListener(this);
                try {
                    String originalString = editable.toString();
                    if (originalString.contains(",")) {
                        // Commas from the previous formatting are stripped so the digits parse as
                        // one number; for example typing 7 after "123,456" gives "123,4567", which
                        // parses to 1234567 and is shown as "1,234,567".
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Empty text, any non-digit other than a leading sign, or a value beyond the
                    // range of long throws NumberFormatException, and the text is then left
                    // exactly as typed.
                    Long longval = Long.parseLong(originalString);
                    // Locale.US fixes the grouping separator to a comma, matching the comma
                    // stripped above, whatever the device locale.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("###,###");
                    String formattedString = formatter.format(longval);
                    fromAmountField.setText(formattedString);
                    // The cursor is moved to the end of the reformatted text, so an edit in the
                    // middle leaves the cursor at the end.
                    fromAmountField.setSelection(fromAmountField.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                // Re-added after the try/catch so formatting continues even when parsing failed.
                fromAmountField.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same reformatting as the from field, applied to the upper bound of the amount range.
        toAmountField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                toAmountField.removeTextChangedListener(this);
                try {
                    String originalString = editable.toString();
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    Long longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("###,###");
                    String formattedString = formatter.format(longval);
                    toAmountField.setText(formattedString);
                    toAmountField.setSelection(toAmountField.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                toAmountField.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void setupTypeSpinner(View view) {
        List<ChequeReportType> types = ChequeReportType.getList();
        typeSpinner = (Spinner) view.findViewById(R.id.assigned_cheque_report_type);
        // ChequeTypeAdapter.getItem returns the ChequeReportType itself, which is why buildRequest
        // can cast getSelectedItem to that type.
        typeAdapter = new ChequeTypeAdapter(getActivity(), types);
        typeSpinner.setAdapter(typeAdapter);
    }

    private void setupViews(final View rootView) {
        setupAccountSpinner(rootView);
        fromDatePicker = (PersianDatePicker) rootView.findViewById(R.id.assigned_cheque_from_date);
        toDatePicker = (PersianDatePicker) rootView.findViewById(R.id.assigned_cheque_to_date);
        fromAmountField = (EditText) rootView.findViewById(R.id.assigned_cheque_from_amount);
        toAmountField = (EditText) rootView.findViewById(R.id.assigned_cheque_to_amount);
        setupTypeSpinner(rootView);
        setupAmountFields(rootView);
        SecureButton reportBtn = (SecureButton) rootView.findViewById(R.id.assigned_cheque_report_btn);
        reportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });
    }

    /**
     * Reads every widget at call time. The from and to dates go to fee and total, the parsed from
     * and to amounts to amount and limit, the type to currency and the account number to
     * principal. Base64Util.parseAmount receives the text as displayed, comma grouping included,
     * such as "1,234,567".
     */
    private AmountInfo buildRequest() {
        final AmountInfo request = new AmountInfo();
        request.setFee(fromDatePicker.getPureDisplayPersianDate());
        request.setTotal(toDatePicker.getPureDisplayPersianDate());
        request.setAmount(Base64Util.parseAmount(fromAmountField.getText().toString()));
        request.setLimit(Base64Util.parseAmount(toAmountField.getText().toString()));
        request.setCurrency((ChequeReportType) typeSpinner.getSelectedItem());
        request.setPrincipal((String) accountSpinner.getSelectedItem());
        return request;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_assigned_cheque_report, container, false);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_assigned_cheque_report;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }


    public void sendRequest() throws ServiceException {
        // The request is assigned before validation, so submitReport opens the next screen with
        // exactly the object that passed PinValidator.validateCydaNexReport.
        request = buildRequest();
        PinValidator.validateCydaNexReport(request);
    }
}
