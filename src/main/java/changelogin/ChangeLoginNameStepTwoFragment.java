package changelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.error2.ServiceException;
import app.loginname.ChangeLoginNameFragment;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

/**
 * Step two of a login name change: the confirm code from the bank's SMS is sent with the new name.
 */
public class ChangeLoginNameStepTwoFragment extends BaseFragment {
    private EditText confirmCodeInput;

    public static ChangeLoginNameStepTwoFragment newInstance() {
        ChangeLoginNameStepTwoFragment fragment = new ChangeLoginNameStepTwoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_login_name_step_two, container, false);
        confirmCodeInput = (EditText) rootView.findViewById(R.id.confirm_code);
        SecureButton confirmButton = (SecureButton) rootView.findViewById(R.id.setting_change_login_name_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String confirmCode = confirmCodeInput.getText().toString();
                try {
                    PinValidator.validateConfirmCode(confirmCode);
                    BankingFacade.changeLoginNameStepTwo(getActivity(), ChangeLoginNameFragment.getNewLoginName(), confirmCode);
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
