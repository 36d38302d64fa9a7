/*
 * Screen for entering the confirmation code sent during registration. The user name comes in
 * through the arguments bundle. When the button is tapped, the code is checked with PinValidator.
 * Only if that check passes are the user name and code handed to BankingFacade.showAlert. A
 * ServiceException from the check is shown through its error resource, and the action bar is made
 * transparent on every resume.
 */
package app.register2;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valvirix.bminew.R;

import app.error2.ServiceException;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.config.AppConfig;
import app.ui.base.BaseFragment;

public class RegisterConfirmFragment extends BaseFragment {
    private View rootView;
    private String userName;
    private EditText codeInput;

    public static RegisterConfirmFragment newInstance(String userName) {
        RegisterConfirmFragment fragment = new RegisterConfirmFragment();
        Bundle bundle = new Bundle();
        // setupViews reads the user name back with this same key.
        bundle.putString("userNameData", userName);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void setupViews(View view) {

        // With no arguments, userName stays null and null is what reaches showAlert.
        if (getArguments() != null) {
            this.userName = getArguments().getString("userNameData");
        }
        codeInput = (EditText) view.findViewById(R.id.confirm_code);
        Button button = (Button) view.findViewById(R.id.register_confirm_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Validation comes first, so the exception skips showAlert whenever the code
                    // is rejected.
                    validateCode();
                    BankingFacade.showAlert(getActivity(), userName,
                            codeInput.getText().toString());
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
        // The timer is restarted each time the view is built, since setupViews runs from
        // onCreateView.
        startConfirmCodeTimer(view, false);
    }

    /**
     * Throws the validator's ServiceException instead of returning a result, so callers learn of a
     * rejected code only through the catch.
     */
    public void validateCode() throws ServiceException {

        PinValidator.validateConfirmCode(codeInput.getText().toString());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_confirm, container, false);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is an AppCompatActivity and throws ClassCastException
        // otherwise.
        ActionBar actionBarHolder = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBarHolder !=
                null) {
            // A ColorDrawable of colour 0 is fully transparent.
            actionBarHolder.setBackgroundDrawable(new ColorDrawable(0));

        }

    }

    @Override
    protected int getAppTitleRes() {
        return R.string.register_mobile_confirmation;
    }

    @Override
    protected boolean shouldShowTitle() {
        // The title is hidden whenever AppConfig.isFeatureU() is true.
        return !AppConfig.isFeatureU();
    }
}
