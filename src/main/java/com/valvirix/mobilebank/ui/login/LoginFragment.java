package com.valvirix.mobilebank.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CredentialType;
import com.valvirix.mobilebank.model.enums.NavigationMenuItem;
import com.valvirix.mobilebank.ui.login.fingerprint.FingerprintActivity;

import app.error2.ServiceException;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

/**
 * User name and password login. The pair is checked by PinValidator and sent as login step one;
 * the result comes back to LoginActivity as events.
 */
public class LoginFragment extends BaseFragment implements LoginActivity.LoginCallback {

    private EditText userNameField;
    private EditText passwordField;
    private View loginButton;

    public static LoginFragment newInstance(String userName) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("userName", userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        userNameField = (EditText) rootView.findViewById(R.id.login_user_name);
        passwordField = (EditText) rootView.findViewById(R.id.login_password);
        loginButton = rootView.findViewById(R.id.login_button);
        if (getArguments() != null && getArguments().getString("userName") != null) {
            userNameField.setText(getArguments().getString("userName"));
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        rootView.findViewById(R.id.login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRegisterScreen();
            }
        });
        rootView.findViewById(R.id.login_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openForgetCredentialsScreen();
            }
        });
        // Fingerprint login: FingerprintActivity, whose cancel comes back here.
        rootView.findViewById(R.id.login_finger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FingerprintActivity.class));
            }
        });
        // Settings before login: the LOGIN_SETTING menu item's screen.
        rootView.findViewById(R.id.login_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NavigationMenuItem.LOGIN_SETTING.getIntent());
            }
        });
        return rootView;
    }

    private void login() {
        String userName = userNameField.getText().toString().trim();
        String password = passwordField.getText().toString();
        try {
            PinValidator.validateLogin(getActivity(), userName, password);
        } catch (ServiceException e) {
            showErrorRes(e.getErrorRes());
            return;
        }
        // Kept off until the attempt ends: onCompleted turns it on again after a failure.
        loginButton.setEnabled(false);
        BankingFacade.requestLoginWithType(getActivity(), CredentialType.PASSWORD, userName, password);
    }

    /** The user name the server looked up replaces what is in the field. */
    public void setUserName(String userName) {
        if (userNameField != null) {
            userNameField.setText(userName);
        }
    }

    /** A failed attempt: the password is cleared and the button works again. */
    @Override
    public void onCompleted() {
        if (passwordField != null) {
            passwordField.setText("");
            loginButton.setEnabled(true);
        }
    }
}
