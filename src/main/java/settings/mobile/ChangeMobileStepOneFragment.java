/*
 * First step of changing the mobile number: the user types a new number and taps the request
 * button. The click validates the number with PinValidator. Only if that passes is the number
 * stored in DragState, where step two reads it through getNewMobileNumber, and passed to
 * BankingFacade.showMessage. A ServiceException shows its error resource instead. The screen
 * requires a session and takes failure results, whose text is added to the number field while it
 * has focus.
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

public class ChangeMobileStepOneFragment extends BaseFragment {
    /**
     * Bound in onCreateView and read on each click and in onFailureResult, so both depend on the
     * view having been created.
     */
    private EditText mobileNumberInput;

    public static ChangeMobileStepOneFragment newInstance() {
        ChangeMobileStepOneFragment fragment = new ChangeMobileStepOneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View mainView) {
        mobileNumberInput = (EditText) mainView.findViewById(R.id.setting_new_mobile_number);

        Button nextBtn = (Button) mainView.findViewById(R.id.setting_change_mobile_number_request_btn);
        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Validation runs first, so a number that fails never reaches DragState or the
                // message.
                try {
                    requestMobileChange();
                    DragState.setNewMobileNumber(mobileNumberInput.getText().toString());
                    BankingFacade.showMessage(getActivity(), mobileNumberInput.getText().toString());
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    public void requestMobileChange() throws ServiceException {

        PinValidator.validateMobileNumber(mobileNumberInput.getText().toString(), true);

    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup parent, Bundle savedInstance) {
        View mainView = inflate.inflate(R.layout.fragment_change_mobile_number_step_one, parent, false);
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
        // A null or empty result changes nothing. Otherwise the result is appended to the current
        // text, for example "12" plus "34" gives "1234", but only while the field has focus.
        if (!TextUtils.isEmpty(result)) {

            if (mobileNumberInput.hasFocus()) {
                mobileNumberInput.setText(mobileNumberInput.getText() + result);
            }
        }
    }

}
