/*
 * Screen for changing the user's email: it shows the current address, validates the typed one
 * against it, and on success opens the bill settings flow with the new address. The current
 * address is read from the account summary's status field, and the request object carries the new
 * address in that same field. Validation failures arrive as ServiceException and are shown as an
 * error without leaving the screen.
 */
package app.changeemail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.error2.ServiceException;
import app.model.AccountSummary;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AppState;

public class ChangeEmailFragment extends BaseFragment {

    private EditText emailInput;
    private String currentEmail;

    public static ChangeEmailFragment newInstance() {
        ChangeEmailFragment fragment = new ChangeEmailFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupViews(View v) {

        // With no account summary the current email is empty, so validation compares the new
        // address against "".
        currentEmail = AppState.getAccountController().getAccountSummary() != null
                ? AppState.getAccountController().getAccountSummary().getStatus() : "";
        ((TextView) v.findViewById(R.id.setting_current_email)).setText(currentEmail);

        emailInput = (EditText) v.findViewById(R.id.setting_new_email);

        Button changeEmail = (Button) v.findViewById(R.id.setting_change_email_btn);
        changeEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first; if it throws, openBillSetting is skipped and the
                // exception's error resource is shown.
                try {
                    submitNewEmail();
                    BankingFacade.openBillSetting(getActivity(), buildEmailRequest());
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * Only status is set, holding the raw input text; other AccountSummary fields keep their
     * defaults.
     */
    private AccountSummary buildEmailRequest() {
        AccountSummary emailRequest = new AccountSummary();
        emailRequest.setStatus(emailInput.getText().toString());
        return emailRequest;
    }
    public void submitNewEmail() throws ServiceException {
        PinValidator.validateEmailChange(emailInput.getText().toString(),currentEmail);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_email, container, false);
        setupViews(v);
        return v;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_change_email;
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
    public boolean handlesFailureResult() {
        return true;
    }

    @Override
    public void onFailureResult(String errorMessage) {
        super.onFailureResult(errorMessage);

        // emailInput is assigned in setupViews, so this needs onCreateView to have run;
        // TextUtils.isEmpty treats null and "" alike, and the field is only changed while it has
        // focus.
        if (!TextUtils.isEmpty(errorMessage) && emailInput.hasFocus()) {
            emailInput.setText(emailInput.getText() + errorMessage);
        }
    }
}
