package com.valvirix.mobilebank.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.NavigationMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** Settings and profile: each job from the settings list through the bank stand-in to its receipt. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingActivity settings;

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @Before
    public void login() throws Exception {
        AppFlow.startBank();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        settings = AppFlow.open(SettingActivity.class, NavigationMenuItem.SETTING.getIntent());
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static Bank.Customer sara() {
        return BankServer.bank().customers.get(0);
    }

    /** Taps the settings row with this title and returns the screen it opens. */
    private View open(int title, String tag) {
        Fragment list = waitFor("settingFragment");
        ListView rows = list.getView().findViewById(R.id.setting_operation_list);
        String text = settings.getString(title);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (settings.getString(((app.setting.SettingItem) rows.getAdapter().getItem(i)).getTitle()).equals(text)) {
                rows.performItemClick(null, i, 0);
            }
        }
        return waitFor(tag).getView();
    }

    private Fragment waitFor(final String tag) {
        AppFlow.waitUntil(tag, () -> settings.getSupportFragmentManager().findFragmentByTag(tag) != null
                && settings.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return settings.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String texts(View root) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(root, TextView.class, views);
        StringBuilder all = new StringBuilder();
        for (TextView view : views) {
            all.append(view.getText()).append('|');
        }
        return all.toString();
    }

    /** The code the bank sent by SMS to this number, last one first. */
    private static String codeSentTo(String mobile) {
        for (int i = BankServer.bank().outbox.size() - 1; i >= 0; i--) {
            Bank.Sms sms = BankServer.bank().outbox.get(i);
            if (sms.to.equals(mobile)) {
                return sms.body;
            }
        }
        throw new AssertionError("no code sent to " + mobile);
    }

    @Test
    public void emailIsChanged() {
        View screen = open(R.string.setting_change_email_address, "changeEmailFragment");
        type(screen, R.id.setting_new_email, "sara.new@mail.example");
        screen.findViewById(R.id.setting_change_email_btn).performClick();
        waitFor("changeEmailReceiptFragment");
        assertEquals("sara.new@mail.example", sara().email);
    }

    @Test
    public void passwordIsChanged() {
        View screen = open(R.string.setting_change_password, "changePasswordFragment");
        type(screen, R.id.setting_current_password, AppFlow.SARA_PASSWORD);
        type(screen, R.id.setting_new_password, "Sara@9753k");
        type(screen, R.id.setting_repeat_password, "Sara@9753k");
        screen.findViewById(R.id.setting_change_password_btn).performClick();
        waitFor("changePasswordReceiptFragment");
        assertEquals("Sara@9753k", sara().password);
    }

    @Test
    public void loginNameIsChangedWithTheCodeSentBySms() {
        View screen = open(R.string.setting_change_loginName_setting, "changeLoginNameFragment");
        type(screen, R.id.setting_new_login_name, "sara.ahmadi2");
        screen.findViewById(R.id.setting_change_login_name_btn).performClick();
        View stepTwo = waitFor("changeLoginNameStepTwoFragment").getView();
        type(stepTwo, R.id.confirm_code, codeSentTo(sara().mobile));
        stepTwo.findViewById(R.id.setting_change_login_name_confirm_btn).performClick();
        waitFor("changeLoginNameReceiptFragment");
        assertEquals("sara.ahmadi2", sara().username);
    }

    @Test
    public void mobileNumberIsChangedWithTheCodeSentToTheNewNumber() {
        View screen = open(R.string.setting_change_mobile_number, "changeMobileNumberFragment");
        type(screen, R.id.setting_new_mobile_number, "09351112233");
        screen.findViewById(R.id.setting_change_mobile_number_request_btn).performClick();
        View stepTwo = waitFor("changeMobileNumberStepTwoFragment").getView();
        type(stepTwo, R.id.setting_confirm_code, codeSentTo("09351112233"));
        stepTwo.findViewById(R.id.setting_change_mobile_number_confirm_btn).performClick();
        waitFor("changeMobileNumberReceiptFragment");
        assertEquals("09351112233", sara().mobile);
    }

    private static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    @Test
    public void malformedEmailIsCaughtBeforeItIsSent() {
        View screen = open(R.string.setting_change_email_address, "changeEmailFragment");
        type(screen, R.id.setting_new_email, "sara.mail.example");
        screen.findViewById(R.id.setting_change_email_btn).performClick();
        AppFlow.idle();
        assertTrue(dialogText(), dialogText().contains(settings.getString(R.string.email_format_error_message)));
        assertEquals("sara@mail.example", sara().email);
    }

    @Test
    public void wrongCurrentPasswordIsRefusedByTheBank() {
        View screen = open(R.string.setting_change_password, "changePasswordFragment");
        type(screen, R.id.setting_current_password, "Sara#0000x");
        type(screen, R.id.setting_new_password, "Sara@9753k");
        type(screen, R.id.setting_repeat_password, "Sara@9753k");
        screen.findViewById(R.id.setting_change_password_btn).performClick();
        AppFlow.waitUntil("refusal shown", () -> dialogText().contains("The current password is wrong."));
        assertEquals(AppFlow.SARA_PASSWORD, sara().password);
    }
}
