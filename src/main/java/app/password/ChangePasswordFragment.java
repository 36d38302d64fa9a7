package app.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.error2.ServiceException;
import app.model.AccountSummary;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AppState;

/**
 * Changes the login password: the current password, the new one and its repetition.
 */
public class ChangePasswordFragment extends BaseFragment {
    private EditText currentPasswordInput;
    private EditText newPasswordInput;
    private EditText repeatPasswordInput;

    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        currentPasswordInput = (EditText) rootView.findViewById(R.id.setting_current_password);
        newPasswordInput = (EditText) rootView.findViewById(R.id.setting_new_password);
        repeatPasswordInput = (EditText) rootView.findViewById(R.id.setting_repeat_password);
        SecureButton confirmButton = (SecureButton) rootView.findViewById(R.id.setting_change_password_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentPassword = currentPasswordInput.getText().toString();
                String newPassword = newPasswordInput.getText().toString();
                try {
                    PinValidator.validatePasswordRepeat(newPassword, repeatPasswordInput.getText().toString());
                    AccountSummary summary = AppState.getAccountController().getAccountSummary();
                    PinValidator.validatePassword(newPassword, summary != null ? summary.getOwner() : "", false);
                    BankingFacade.changePassword(getActivity(), currentPassword, newPassword);
                } catch (ServiceException e) {
                    showErrorRes(e.getErrorRes());
                }
            }
        });
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.setting_change_password;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
