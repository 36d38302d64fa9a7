package app.loginname;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.error2.ServiceException;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

/**
 * Step one of a login name change: the new name is sent, and the bank answers with a confirm code
 * by SMS that step two asks for.
 */
public class ChangeLoginNameFragment extends BaseFragment {
    /** The name sent in step one; step two sends it again with the confirm code. */
    private static String newLoginName;
    private EditText loginNameInput;

    public static ChangeLoginNameFragment newInstance() {
        ChangeLoginNameFragment fragment = new ChangeLoginNameFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static String getNewLoginName() {
        return newLoginName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_login_name, container, false);
        loginNameInput = (EditText) rootView.findViewById(R.id.setting_new_login_name);
        SecureButton confirmButton = (SecureButton) rootView.findViewById(R.id.setting_change_login_name_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loginName = loginNameInput.getText().toString();
                try {
                    PinValidator.validateLoginName(loginName, true);
                    newLoginName = loginName;
                    BankingFacade.changeLoginNameStepOne(getActivity(), loginName);
                } catch (ServiceException e) {
                    showErrorRes(e.getErrorRes());
                }
            }
        });
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.setting_change_loginName_setting;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
