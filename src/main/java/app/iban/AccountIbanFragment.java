/*
 * Collects an account or card number, checks it, and sends it to the next step. onCreateView sets
 * the hint and the maximum input length from two AppConfig flags. On confirm, submitAccountNumber
 * validates the text and stores it in one of two fields: an Account or a SessionInfo. The click
 * handler then picks which field to pass to BankingFacade from the text length. A validation
 * failure is thrown as a ServiceException carrying a string resource, and the handler shows that
 * resource through showErrorRes.
 */
package app.iban;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valvirix.bminew.R;

import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.Account;
import app.model.SessionInfo;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

public class AccountIbanFragment extends BaseFragment {

    /**
     * Holds the only user input; submitAccountNumber, the click handler and onSuccessResult all
     * read it.
     */
    private EditText accountNumberInput;

    /**
     * Set only by the card branch of submitAccountNumber; the click handler passes it on for
     * inputs that are not 13 characters long.
     */
    private SessionInfo cardRequest;
    /**
     * Set only by the account branch of submitAccountNumber; the click handler passes it on for
     * 13-character inputs.
     */
    private Account ibanRequest;

    public static AccountIbanFragment newInstance() {
        AccountIbanFragment fragment = new AccountIbanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Text already longer than the limit is cleared rather than truncated. Any existing input
     * filters are replaced by the single length filter.
     */
    private void limitInputLength(EditText editText, final int length) {
        if (editText.getText().length() > length)
            editText.setText("");
        InputFilter filter = new InputFilter.LengthFilter(length);
        InputFilter[] filters = {filter};
        editText.setFilters(filters);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_iban, container, false);
        accountNumberInput = (EditText) rootView.findViewById(R.id.account_iban_account_number);
        // Card numbers are 16 digits long, account numbers 13
        if (AppConfig.isCardIbanEnabled() || AppConfig.isCardIbanAllowed()) {
            accountNumberInput.setHint(getString(R.string.account_iban_account_or_card_number_hint, AppConfig.getBankName(getActivity())));
            limitInputLength(accountNumberInput, 16);
        } else {
            accountNumberInput.setHint(getString(R.string.account_iban_account_number_hint, AppConfig.getBankName(getActivity())));
            limitInputLength(accountNumberInput, 13);
        }
        bindConfirmButton(rootView);
        return rootView;
    }

    /**
     * The handler validates first, so a thrown ServiceException skips the BankingFacade call
     * entirely.
     */
    private void bindConfirmButton(View rootView) {
        Button btnConfirm = (Button) rootView.findViewById(R.id.account_iban_confirm_btn);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    submitAccountNumber();
                    // The branch depends only on length, so a 13-character entry goes to
                    // validateAccount and any other accepted length goes to openEmail.
                    if (accountNumberInput.getText().toString().length() == 13) {
                        BankingFacade.validateAccount(getActivity(), ibanRequest);
                    } else {
                        BankingFacade.openEmail(getActivity(), cardRequest);
                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_account_iban;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }

    /**
     * Empty input throws. Input shorter than six characters, or whose first six characters are not
     * in CARD_BIN_PREFIXES, is treated as an account number. Otherwise the whole text becomes the
     * session id of a new SessionInfo.
     */
    public void submitAccountNumber() throws ServiceException {
        // Empty text fails here before the prefix check, so substring(0, 6) is never reached with
        // an empty string.
        if (TextUtils.isEmpty(accountNumberInput.getText().toString())) {
            throw new ServiceException(R.string.empty_account_number_error_message);
        }

        // Short input goes to the account branch because of the first test, which also keeps
        // substring(0, 6) from running. For example, "12345" is validated as an account number.
        if (accountNumberInput.getText().length() < 6
                || !PinValidator.CARD_BIN_PREFIXES.contains(accountNumberInput.getText().toString().substring(0, 6))) {
            // Any failure is thrown from PinValidator, so the Account below is created only for
            // input that passed validation.
            PinValidator.validateAccountNumber(accountNumberInput.getText().toString(), false, false);
            ibanRequest = new Account(accountNumberInput.getText().toString());
        } else {
            // The card number text is stored unchanged as the SessionInfo's session id.
            String sessionId = accountNumberInput.getText().toString();
            PinValidator.validateBankCard(sessionId);
            cardRequest = new SessionInfo();
            cardRequest.setSessionId(sessionId);
        }

    }

    @Override
    public boolean handlesSuccessResult() {
        return true;
    }

    @Override
    public void onSuccessResult(String message) {
        super.onSuccessResult(message);
        // A non-empty message is appended to the current text, and only while the input has focus.
        if (!TextUtils.isEmpty(message) && accountNumberInput.hasFocus()) {
            accountNumberInput.setText(accountNumberInput.getText() + message);
        }
    }

}
