package loginsettings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ConnectionType;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.ui.welcome.WelcomeActivity;

import app.navigation.BankingFacade;
import app.ui.base.BaseFragment;
import app.util.AppState;
import app.util.PrefsStore;

/**
 * Settings before login: how the app reaches the bank (SMS or internet), the language, and a check
 * for a newer version.
 */
public class LoginSettingFragment extends BaseFragment {

    public static LoginSettingFragment newInstance() {
        return new LoginSettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_setting, container, false);

        RadioButton sms = (RadioButton) rootView.findViewById(R.id.login_setting_sms);
        RadioButton internet = (RadioButton) rootView.findViewById(R.id.login_setting_internet);
        sms.setChecked(AppState.isSmsMode());
        internet.setChecked(!AppState.isSmsMode());
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConnectionType(ConnectionType.SMS);
            }
        });
        internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConnectionType(ConnectionType.INTERNET);
            }
        });

        RadioButton farsi = (RadioButton) rootView.findViewById(R.id.login_setting_fa);
        RadioButton english = (RadioButton) rootView.findViewById(R.id.login_setting_en);
        farsi.setChecked(AppState.getLanguage() == Language.FA);
        english.setChecked(AppState.getLanguage() == Language.EN);
        farsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLanguage(Language.FA);
            }
        });
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLanguage(Language.EN);
            }
        });

        rootView.findViewById(R.id.login_setting_version_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The version is asked of the server, so only in internet mode.
                if (AppState.isSmsMode()) {
                    showErrorRes(R.string.not4sms);
                } else {
                    BankingFacade.openDashboard(getActivity());
                }
            }
        });
        return rootView;
    }

    /**
     * Later requests go the new way: the facade takes the navigator of the chosen mode. SMS mode first
     * asks the phone's mobile number, as the welcome screen does, when none is saved: the bank's first
     * SMS answers are decrypted with it. Without it the mode stays as it was.
     */
    private void saveConnectionType(ConnectionType type) {
        if (type == ConnectionType.SMS && PrefsStore.getMobileNumber().isEmpty()) {
            final EditText mobileNumber = new EditText(getActivity());
            mobileNumber.setHint(R.string.welcome_mobile_number_hint);
            new AlertDialog.Builder(getActivity()).setView(mobileNumber)
                    .setPositiveButton(R.string.btn_okay, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (WelcomeActivity.saveMobileNumber(getActivity(), mobileNumber.getText().toString())) {
                                saveConnectionType(ConnectionType.SMS);
                            }
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ((RadioButton) getView().findViewById(R.id.login_setting_internet)).setChecked(!AppState.isSmsMode());
                        }
                    }).show();
            return;
        }
        PrefsStore.saveConnectionType(getActivity(), type);
        BankingFacade.resetService();
    }

    /** The screen is built again so that it shows in the chosen language. */
    private void saveLanguage(Language language) {
        if (AppState.getLanguage() != language) {
            PrefsStore.saveLanguage(getActivity(), language);
            getActivity().recreate();
        }
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_setting;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
