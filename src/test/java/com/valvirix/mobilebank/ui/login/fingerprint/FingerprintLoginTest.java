package com.valvirix.mobilebank.ui.login.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardServicesTest;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.login.LoginActivity;
import com.valvirix.mobilebank.ui.login.register.RegisterActivity;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.util.PrefsStore;
import bankstub.BankServer;
import phonestub.FingerSensor;
import phonestub.PhoneKeyStore;
import support.AppFlow;

/** Fingerprint login from the login screen's button, on the phone's key store and sensor stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FingerSensor.class)
public class FingerprintLoginTest {

    @BeforeClass
    public static void server() throws Exception {
        AppFlow.startBank();
    }

    @Before
    public void phone() throws Exception {
        AppFlow.startBank();
        PhoneKeyStore.install();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    /** Internet mode: the login screen's fingerprint button opens the first setup. */
    private static FingerprintActivity openSetup() {
        return finger(AppFlow.openLogin());
    }

    /** A later start goes to the login screen (no welcome); its fingerprint button opens the fingerprint screen. */
    private static FingerprintActivity openFinger() {
        LoginActivity login = AppFlow.launch(LoginActivity.class);
        AppFlow.dismissDeadlineDialog();
        return finger(login);
    }

    /** The login screen's fingerprint button: the fingerprint screen. */
    private static FingerprintActivity finger(LoginActivity login) {
        login.findViewById(R.id.login_finger).performClick();
        FingerprintActivity finger = AppFlow.next(FingerprintActivity.class);
        AppFlow.dismissDeadlineDialog();
        return finger;
    }

    /**
     * The prompt showing: a strange finger is not recognised and the prompt waits on, with no login
     * sent; the enrolled one logs in (confirm code by SMS) to the dashboard.
     */
    private static DashboardActivity logsInByFinger(FingerprintActivity finger) {
        AppFlow.waitUntil("fingerprint prompt", FingerSensor::isShowing);
        FingerSensor.wrongFinger();
        AppFlow.idle();
        assertTrue(FingerSensor.isShowing());
        assertNull(finger.getSupportFragmentManager().findFragmentByTag("loginConfirmFragment"));
        FingerSensor.touch();
        AppFlow.waitUntil("login confirm screen",
                () -> finger.getSupportFragmentManager().findFragmentByTag("loginConfirmFragment") != null);
        AppFlow.pump();
        DashboardActivity dashboard = AppFlow.next(DashboardActivity.class);
        AppFlow.dismissDeadlineDialog();
        assertFalse(dashboard.isFinishing());
        return dashboard;
    }

    /**
     * Setup: the typed user name and password, the prompt; a strange finger is not recognised and
     * the prompt waits on, the enrolled one logs in (confirm code by SMS) to the dashboard, and the
     * credentials are stored encrypted under the key store's key with the stored IV. The app started
     * again leads to the login screen, whose fingerprint button opens the prompt with no form: a
     * strange finger keeps it, the enrolled one logs in with the stored credentials, code by SMS, to
     * the dashboard. With a new password set by registering again, the next finger login is refused
     * by the bank; OK opens the setup form, where the new password logs in with the finger and is
     * stored for the launch after, which logs in by finger. Logged off, a wrong password on the login
     * screen shows the bank's refusal.
     */
    @Test
    public void setupWithAFingerLogsInAndStoresTheCredentialsEncryptedForTheNextLogin() throws Exception {
        final FingerprintActivity finger = openSetup();
        AppFlow.type(finger, R.id.username, AppFlow.SARA);
        AppFlow.type(finger, R.id.password, AppFlow.SARA_PASSWORD);
        finger.findViewById(R.id.login_btn).performClick();
        logsInByFinger(finger);
        // Leaving the app ends its screens; the fingerprint screen stores what it encrypted as it ends.
        AppFlow.closeAll();
        KeyStore keyStore = KeyStore.getInstance(PhoneKeyStore.NAME);
        keyStore.load(null);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey("default_key", null),
                new IvParameterSpec(FingerprintActivity.hexToBytes(PrefsStore.getFullName())));
        byte[] stored = cipher.doFinal(Base64.decode(PrefsStore.getRandom(), Base64.DEFAULT));
        assertEquals(AppFlow.SARA + "*" + AppFlow.SARA_PASSWORD, new String(stored, StandardCharsets.UTF_8));

        FingerprintActivity again = openFinger();
        assertNull(again.findViewById(R.id.username));
        AppFlow.logOff(logsInByFinger(again));
        // A new password at the bank, set by registering again from the login screen (the settings
        // screen's password change would also clear the stored finger credentials).
        LoginActivity start = AppFlow.launch(LoginActivity.class);
        AppFlow.dismissDeadlineDialog();
        start.findViewById(R.id.login_register).performClick();
        RegisterActivity registration = AppFlow.next(RegisterActivity.class);
        AppFlow.dismissDeadlineDialog();
        AppFlow.registerDevice(registration, "6037991012345678", "58213", "0012345679", "09121234567", AppFlow.SARA, "Sara@9753k");
        assertEquals("Sara@9753k", BankServer.bank().customerByUsername(AppFlow.SARA).password);
        AppFlow.closeAll();

        FingerprintActivity refused = openFinger();
        AppFlow.waitUntil("fingerprint prompt", FingerSensor::isShowing);
        FingerSensor.touch();
        CardServicesTest.errorShown(refused.getString(R.string.login_failed_finger));
        assertEquals(1, BankServer.bank().customerByUsername(AppFlow.SARA).loginFailures);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        AppFlow.idle();
        AppFlow.type(refused, R.id.username, AppFlow.SARA);
        AppFlow.type(refused, R.id.password, "Sara@9753k");
        refused.findViewById(R.id.login_btn).performClick();
        AppFlow.logOff(logsInByFinger(refused));
        assertEquals(0, BankServer.bank().customerByUsername(AppFlow.SARA).loginFailures);
        AppFlow.logOff(logsInByFinger(openFinger()));
        LoginActivity login = AppFlow.launch(LoginActivity.class);
        AppFlow.submitLogin(login, AppFlow.SARA, "Sara#2468y");
        CardServicesTest.errorShown(login.getString(R.string.login_failed));
    }

    /** An empty password is caught on the phone: the app's message, and no prompt. */
    @Test
    public void emptyPasswordIsRefusedBeforeThePrompt() {
        FingerprintActivity finger = openSetup();
        AppFlow.type(finger, R.id.username, AppFlow.SARA);
        finger.findViewById(R.id.login_btn).performClick();
        AppFlow.idle();
        List<TextView> texts = new ArrayList<>();
        AppFlow.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, texts);
        List<String> shown = new ArrayList<>();
        for (TextView text : texts) {
            shown.add(String.valueOf(text.getText()));
        }
        assertTrue(shown.contains(finger.getString(R.string.empty_password_error_message)));
        assertFalse(FingerSensor.isShowing());
    }
}
