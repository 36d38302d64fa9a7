package com.valvirix.mobilebank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.login.LoginActivity;
import com.valvirix.mobilebank.ui.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankstub.BankServer;
import support.AppFlow;

/** The start: MainActivity → welcome → registration or login → dashboard, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    /** Each test starts with the seed's bank (a locked password stays locked otherwise). */
    @Before
    public void freshBank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    @Test
    public void freshInstallShowsWelcome() {
        assertNotNull(AppFlow.launch(WelcomeActivity.class));
    }

    @Test
    public void internetRegistrationThenLaunchShowsLogin() {
        AppFlow.registerDevice("6037991076543218", "93175", "0087654326", "09127654321", "reza.karimi2", "Reza@7391w");
        assertEquals("Reza@7391w", BankServer.bank().customerByUsername("reza.karimi2").password);
        AppFlow.closeAll();
        assertNotNull(AppFlow.launch(LoginActivity.class));
    }

    @Test
    public void rightPasswordOpensDashboard() {
        assertNotNull(AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD));
    }

    /** A wrong password: the bank's refusal shows, the form is ready again (button on, password cleared) and the right password logs in. */
    @Test
    public void wrongPasswordShowsTheServersError() {
        LoginActivity login = AppFlow.openLogin();
        AppFlow.submitLogin(login, AppFlow.SARA, "Sara#2468y");
        String refused = login.getString(R.string.login_failed);
        AppFlow.waitUntil("the bank's refusal", () -> texts(ShadowDialog.getLatestDialog()).contains(refused));
        assertEquals(1, BankServer.bank().customerByUsername(AppFlow.SARA).loginFailures);
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("LoginFragment"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        AppFlow.idle();
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        assertEquals("", ((TextView) login.findViewById(R.id.login_password)).getText().toString());
        AppFlow.loginToDashboard(login, AppFlow.SARA, AppFlow.SARA_PASSWORD);
        assertEquals(0, BankServer.bank().customerByUsername(AppFlow.SARA).loginFailures);
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSending() {
        LoginActivity login = AppFlow.openLogin();
        AppFlow.submitLogin(login, AppFlow.SARA, "");
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(login.getString(R.string.empty_password_error_message)));
        assertTrue(BankServer.bank().outbox.isEmpty());
    }

    /** Log-off tells the bank, which ends the session. */
    @Test
    public void logOffEndsTheSessionAtTheBank() {
        AppFlow.logOff(AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD));
        String logout = "logout " + BankServer.bank().customerByUsername(AppFlow.SARA).customerNo;
        AppFlow.waitUntil("the bank's logout", () -> BankServer.bank().history.contains(logout));
    }

    /** SMS mode asks the phone's number on the welcome screen: a malformed one is caught there, and SMS mode is not taken. */
    @Test
    public void smsModeCatchesAMalformedMobileNumber() {
        WelcomeActivity welcome = AppFlow.welcome(true, true, "0912123456");
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(welcome.getString(R.string.incorrect_mobile_no_format_error_message)));
        assertFalse(welcome.isFinishing());
        assertFalse(app.util.AppState.isSmsMode());
    }

    /** SMS registration from the welcome screen with the phone's number typed there, then SMS login. */
    @Test
    public void smsRegistrationThenSmsLoginRefusingAWrongPassword() {
        AppFlow.logOff(AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679"));
        LoginActivity login = AppFlow.launch(LoginActivity.class);
        AppFlow.submitLogin(login, AppFlow.SARA, "Sara#2468y");
        AppFlow.pump();
        assertEquals(1, BankServer.bank().customerByUsername(AppFlow.SARA).loginFailures);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(login.getString(R.string.login_failed)));
        assertNotNull(AppFlow.loginBySms(AppFlow.SARA, AppFlow.SARA_PASSWORD));
    }

    /** The third wrong password locks it: the bank's lock is shown, and its dialog leads to the credential recovery. */
    @Test
    public void thirdWrongPasswordLocksAndLeadsToRecovery() {
        LoginActivity login = AppFlow.openLogin();
        for (int i = 1; i <= 3; i++) {
            final int failures = i;
            AppFlow.submitLogin(login, AppFlow.SARA, "Sara#2468y");
            AppFlow.waitUntil("refusal " + i, () -> BankServer.bank().customerByUsername(AppFlow.SARA).loginFailures == failures);
        }
        String locked = new events.SessionExpiredEvent().getMessage();
        final Dialog[] lock = new Dialog[1];
        AppFlow.waitUntil("the lock", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && texts(dialog).contains(locked)) {
                    lock[0] = dialog;
                }
            }
            return lock[0] != null;
        });
        lock[0].findViewById(R.id.dialog_button1).performClick();
        AppFlow.next(com.valvirix.mobilebank.ui.login.forgetuserpass.ForgetUserNameOrPasswordActivity.class);
        assertTrue(login.isFinishing());
    }

    /** On a rooted device (a root-cloaking app installed) the start stops at the rooted-device alert. */
    @Test
    public void rootedDeviceStopsAtTheAlert() {
        android.content.pm.PackageInfo cloak = new android.content.pm.PackageInfo();
        cloak.packageName = "com.devadvance.rootcloak2";
        cloak.applicationInfo = new android.content.pm.ApplicationInfo();
        cloak.applicationInfo.packageName = cloak.packageName;
        cloak.applicationInfo.enabled = true;
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cloak);
        MainActivity main = AppFlow.open(MainActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
        AppFlow.next(com.valvirix.mobilebank.ui.dialogs.StartupAlertDialogHandlerActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(main.getString(R.string.rooted_device_error_body),
                org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static String texts(Dialog dialog) {
        java.util.List<TextView> views = new java.util.ArrayList<>();
        if (dialog == null) {
            return "";
        }
        AppFlow.collect(dialog.getWindow().getDecorView(), TextView.class, views);
        StringBuilder out = new StringBuilder();
        for (TextView view : views) {
            out.append('[').append(view.getText()).append(']');
        }
        return out.toString();
    }
}
