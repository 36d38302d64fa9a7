package com.valvirix.mobilebank.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ConnectionType;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.ui.login.register.RegisterActivity;

import app.error2.ServiceException;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.util.AppState;
import app.util.PrefsStore;

/**
 * First screen of an app that has no bank connection yet: the user chooses the language and how
 * the app reaches the bank (Internet or SMS); both are saved and registration opens. SMS mode also
 * asks the phone's own mobile number, with which the bank's first SMS answers are decrypted.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        content.addView(title);
        final RadioGroup language = group(content, R.string.language_fa, R.string.language_en);
        ((RadioButton) language.getChildAt(AppState.getLanguage() == Language.EN ? 1 : 0)).setChecked(true);
        final RadioGroup mode = group(content, R.string.connection_type_internet, R.string.connection_type_sms);
        ((RadioButton) mode.getChildAt(AppState.isSmsMode() ? 1 : 0)).setChecked(true);
        final EditText mobileNumber = new EditText(this);
        mobileNumber.setHint(R.string.welcome_mobile_number_hint);
        mobileNumber.setVisibility(AppState.isSmsMode() ? View.VISIBLE : View.GONE);
        content.addView(mobileNumber);
        mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mobileNumber.setVisibility(mode.getChildAt(1).getId() == checkedId ? View.VISIBLE : View.GONE);
            }
        });
        Button register = new Button(this);
        register.setText(R.string.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Language chosen = language.getChildAt(1).getId() == language.getCheckedRadioButtonId() ? Language.EN : Language.FA;
                boolean sms = mode.getChildAt(1).getId() == mode.getCheckedRadioButtonId();
                if (sms && !saveMobileNumber(WelcomeActivity.this, mobileNumber.getText().toString())) {
                    return;
                }
                PrefsStore.saveLanguage(WelcomeActivity.this, chosen);
                PrefsStore.saveConnectionType(WelcomeActivity.this, sms ? ConnectionType.SMS : ConnectionType.INTERNET);
                BankingFacade.resetService();
                startActivity(new Intent(WelcomeActivity.this, RegisterActivity.class).putExtra("chosenLanguageData", chosen));
                finish();
            }
        });
        content.addView(register);
        setContentView(content);
    }

    /**
     * Saves the phone's mobile number, checked as the mobile number change checks it; a malformed one
     * is shown and not saved. The login settings ask it the same way when SMS mode is chosen there.
     */
    public static boolean saveMobileNumber(Activity activity, String mobileNumber) {
        try {
            PinValidator.validateMobileNumber(mobileNumber, true);
        } catch (ServiceException e) {
            MessageDialogs.showErrorMessage(activity, activity.getString(e.getErrorRes()));
            return false;
        }
        PrefsStore.saveMobileNumber(activity, mobileNumber);
        return true;
    }

    /** A group of two choices, the first checked. */
    private RadioGroup group(LinearLayout content, int first, int second) {
        RadioGroup group = new RadioGroup(this);
        for (int text : new int[] {first, second}) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(text);
            group.addView(button);
        }
        content.addView(group);
        return group;
    }
}
