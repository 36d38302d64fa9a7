/*
 * Second step of changing the mobile number: the user enters the confirmation code and taps
 * confirm. The code is checked with PinValidator.validateConfirmCode. On success,
 * BankingFacade.showDialog receives the new number that step one saved in DragState together with
 * the entered code. A ServiceException shows the exception's error resource instead. The screen
 * requires a session and takes failure results, whose text is added to the code field while it has
 * focus.
 */
package settings.mobile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.util.DragState;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;

import app.error2.ServiceException;

public class ChangeMobileStepTwoFragment extends BaseFragment {
    /**
     * Bound in onCreateView and read both by the click handler and by onFailureResult.
     */
    private EditText confirmCodeInput;

    public static ChangeMobileStepTwoFragment newInstance() {
        ChangeMobileStepTwoFragment fragment = new ChangeMobileStepTwoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View mainView) {
        confirmCodeInput = (EditText) mainView.findViewById(R.id.setting_confirm_code);

        Button nextBtn = (Button) mainView.findViewById(R.id.setting_change_mobile_number_confirm_btn);
        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The check comes first, so showDialog is reached only with a code the validator
                // accepted.
                try {
                    submitConfirmCode();
                    // The number comes from DragState, where step one's click stored it after
                    // validation.
                    BankingFacade.showDialog(getActivity(), DragState.getNewMobileNumber(), confirmCodeInput.getText().toString());
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    public void submitConfirmCode() throws ServiceException {
        PinValidator.validateConfirmCode(confirmCodeInput.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup parent, Bundle savedInstance) {
        View mainView = inflate.inflate(R.layout.fragment_change_mobile_number_step_two, parent, false);
        bindViews(mainView);
        return mainView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_change_mobile_number;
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
    public void onFailureResult(String result) {
        super.onSuccessResult(result);
        // A null or empty result is ignored. Otherwise it is appended to the code field, for
        // example "12" plus "34" gives "1234", but only while that field has focus.
        if (!TextUtils.isEmpty(result)) {

            if (confirmCodeInput.hasFocus()) {
                confirmCodeInput.setText(confirmCodeInput.getText() + result);
            }
        }
    }

}
