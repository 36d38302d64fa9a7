/*
 * Third step of recovering a forgotten username or password: the user enters a new password twice.
 * The PaymentInfo from step two travels in the arguments bundle and is reloaded on each click. It
 * is given the new password as its note and, if the two entries pass
 * PinValidator.validatePasswordRepeat, handed to BankingFacade.openAccountOption. A
 * ServiceException shows its error resource instead.
 */
package user.recovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.model.PaymentInfo;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;

import app.error2.ServiceException;

public class ForgetUserPassStepThreeFragment extends BaseFragment {
    private EditText passwordInput;
    private EditText repeatPasswordInput;
    /**
     * Loaded from the arguments in the click handler, not in onCreate, so it stays null until the
     * button is first tapped.
     */
    private PaymentInfo stepTwoData;

    public static ForgetUserPassStepThreeFragment newInstance(PaymentInfo stepTwoData) {
        ForgetUserPassStepThreeFragment fragment = new ForgetUserPassStepThreeFragment();
        Bundle bundle = new Bundle();
        // putSerializable needs PaymentInfo to be Serializable, and the handler reads it back
        // under the same key.
        bundle.putSerializable("forgetUserPassStepTwoData", stepTwoData);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindViews(View mainView) {
        passwordInput = (EditText) mainView.findViewById(R.id.forget_user_pass_password);
        repeatPasswordInput = (EditText) mainView.findViewById(R.id.forget_user_pass_repeat_password);

        Button nextBtn = (Button) mainView.findViewById(R.id.forget_user_pass_final_btn);
        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When there are no arguments, stepTwoData keeps whatever value it had before.
                if (ForgetUserPassStepThreeFragment.this.getArguments() != null) {
                    stepTwoData = (PaymentInfo) ForgetUserPassStepThreeFragment.this.getArguments().getSerializable("forgetUserPassStepTwoData");
                }
                try {

                    submitNewPassword();
                    BankingFacade.openAccountOption(getActivity(), stepTwoData);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    public void submitNewPassword() throws ServiceException {
        // The note is set before validation, so when the two entries differ the typed password is
        // still left on stepTwoData, although openAccountOption is not reached.
        stepTwoData.setNote(passwordInput.getText().toString());
        PinValidator.validatePasswordRepeat(passwordInput.getText().toString(), repeatPasswordInput.getText().toString());
    }


    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup parent, Bundle savedInstance) {
        View mainView = inflate.inflate(R.layout.fragment_forget_user_or_pass_step_three, parent, false);

        bindViews(mainView);

        return mainView;
    }
}
