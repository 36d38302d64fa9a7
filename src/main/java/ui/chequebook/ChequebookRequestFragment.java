/*
 * Builds a chequebook status request from the chosen account and a typed trace number, validates
 * it, and on success passes it to BankingFacade.openOption. onCreateView inflates the layout and
 * calls setupConfirmButton, which fills the account spinner first so the click handler can read
 * it. A single ChequebookRequestStatus instance lives as long as the fragment and is filled in
 * place on each press. If validation fails, the error resource carried by the ServiceException is
 * shown and the screen stays open.
 */
package ui.chequebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import app.error2.ServiceException;
import app.model.Account;
import app.model.ChequebookRequestStatus;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AppState;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import java.util.ArrayList;
import java.util.List;

public class ChequebookRequestFragment extends BaseFragment {
    private Spinner accountSpinner;

    /**
     * Entries are rebuilt in setupAccountSpinner, so each call lists the placeholder and the
     * accounts once.
     */
    private List<String> accountOptions = new ArrayList<>();
    /**
     * Maps each Account to its number and keeps the input order; an empty account list gives an
     * empty result.
     */
    private List<String> extractNumbers(final List<Account> cardList) {
        final List<String> accountList = new ArrayList<>();
        for (Account account : cardList) {
            accountList.add(account.getNumber());
        }
        return accountList;
    }

    private ChequebookRequestStatus request = new ChequebookRequestStatus();

    public static ChequebookRequestFragment newInstance() {
        ChequebookRequestFragment fragment = new ChequebookRequestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupAccountSpinner(final View view) {
        accountOptions.clear();
        // Adding the placeholder before the accounts keeps the real numbers at positions 1 and up.
        accountOptions.add(getString(R.string.select_accountNumber));
        List<String> accounts =  extractNumbers(AppState.getAccountController().getAccountCollection().getAccounts());

        // Only accounts whose number starts with "01" are offered
        for (String account : accounts) {
            if(account.startsWith("01"))
                accountOptions.add(account);
        }

        accountSpinner = (Spinner) view.findViewById(R.id.chequebook_request_accountList_spinner);
        ArrayAdapter<String> accountSpinnerAdapter = new ArrayAdapter<>(
                getContext(),
                android.R.layout.simple_spinner_item,
                accountOptions);
        accountSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(accountSpinnerAdapter);
    }

    private void setupConfirmButton(final View view) {
        // The spinner must be assigned here, before the listener can ever run, because onClick
        // reads accountSpinner directly.
        setupAccountSpinner(view);
        SecureButton sendBtn = (SecureButton) view.findViewById(R.id.chequebook_status_confirm_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            // On each press, reads the selection and the trace number into the shared request,
            // then submits it. With the placeholder selected, setAccountNo is skipped, so the
            // request keeps the account stored by an earlier press, or its initial value.
            @Override
            public void onClick(View v) {
                // Position 0 is the "select account" placeholder
                if(accountSpinner.getSelectedItemPosition() > 0)

                    request.setAccountNo((String)accountSpinner.getSelectedItem());

                // The trace field is looked up through the activity rather than this fragment's
                // view, so it is found only once the fragment's view is attached to the activity.
                EditText txtTraceNumber = (com.valvirix.mobilebank.ui.widget.EditText) getActivity().findViewById(R.id.chequebookStatus_traceNumber);

                request.setChequebookRequestTraceNo(txtTraceNumber.getText().toString());

                submitRequest();
            }
        });
    }

    private void submitRequest() {
        try {
            // Navigation runs only if validation returns without throwing; on ServiceException the
            // request stays as filled and the user sees the error.
            sendRequest();
            BankingFacade.openOption(getActivity(), request);
        } catch (ServiceException e) {
            e.printStackTrace();
            showErrorRes(e.getErrorRes());
        }
    }

    /**
     * A thrown ServiceException is what submitRequest treats as a rejected request.
     */
    public void sendRequest() throws ServiceException {
        PinValidator.validateChequebookTrace(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_chequebook_request_status, container, false);
        setupConfirmButton(rootView);
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_chequebook_status;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

}
