package com.valvirix.mobilebank.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.login.forgetuserpass.ForgetUserNameOrPasswordActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankstub.BankServer;
import bankstub.SmsGateway;
import support.AppFlow;

/** The login area's jobs besides the plain login: recovery, settings, reset, news, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppFlow.startBank();
    }

    @Before
    public void bank() throws Exception {
        AppFlow.startBank();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForFragment(final FragmentActivity activity, final String tag) {
        AppFlow.waitUntil(tag, new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
            }
        });
    }

    private static void waitForCaptcha(final android.app.Activity activity, final int imageId) {
        AppFlow.waitUntil("captcha", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ((android.widget.ImageView) activity.findViewById(imageId)).getDrawable() != null;
            }
        });
    }


    /**
     * Forgotten password in three steps, from the login screen's link: user name and captcha, then
     * the SMS code, account and card, then the new password; the receipt, and the new password logs in.
     */
    @Test
    public void forgottenPasswordIsReplacedInThreeSteps() {
        LoginActivity login = AppFlow.openLogin();
        login.findViewById(R.id.login_forget).performClick();
        ForgetUserNameOrPasswordActivity forget = AppFlow.next(ForgetUserNameOrPasswordActivity.class);
        AppFlow.dismissDeadlineDialog();
        waitForCaptcha(forget, R.id.forget_user_pass_captcha_image);
        type(forget, R.id.forget_user_pass_user_name_mobile_number, AppFlow.SARA);
        type(forget, R.id.forget_user_pass_captcha_text, BankServer.current().lastCaptcha);
        forget.findViewById(R.id.forget_user_pass_btn).performClick();
        waitForFragment(forget, "forgetUserPassStepTwoFragment");
        AppFlow.idle();
        SmsGateway.pump(RuntimeEnvironment.getApplication());
        AppFlow.idle();
        assertEquals(6, ((EditText) forget.findViewById(R.id.confirm_code)).getText().length());
        type(forget, R.id.forget_user_pass_account_number, "0101234567012");
        type(forget, R.id.forget_user_pass_card_last_digits, "5678");
        type(forget, R.id.card_pin2, "58213");
        assertNull(forget.findViewById(R.id.forget_user_pass_password));
        forget.findViewById(R.id.forget_user_pass_confirm_btn).performClick();
        waitForFragment(forget, "forgetUserPassStepThreeFragment");
        AppFlow.idle();
        assertEquals(AppFlow.SARA_PASSWORD, BankServer.bank().customerByUsername(AppFlow.SARA).password);
        type(forget, R.id.forget_user_pass_password, "Sara@9753z");
        type(forget, R.id.forget_user_pass_repeat_password, "Sara@9753z");
        forget.findViewById(R.id.forget_user_pass_final_btn).performClick();
        waitForFragment(forget, "forgetUserPassReceiptFragment");
        AppFlow.idle();
        forget.onBackPressed();
        final LoginActivity again = AppFlow.next(LoginActivity.class);
        AppFlow.dismissDeadlineDialog();
        AppFlow.submitLogin(again, AppFlow.SARA, "Sara@9753z");
        waitForFragment(again, "loginConfirmFragment");
        AppFlow.pump();
        AppFlow.next(com.valvirix.mobilebank.ui.dashboard.DashboardActivity.class);
    }

    /** The bank refuses a wrong captcha: its message shows and step one stays; an empty user name is caught before any request. */
    @Test
    public void recoveryStepOneRefusals() {
        LoginActivity login = AppFlow.openLogin();
        login.findViewById(R.id.login_forget).performClick();
        ForgetUserNameOrPasswordActivity forget = AppFlow.next(ForgetUserNameOrPasswordActivity.class);
        AppFlow.dismissDeadlineDialog();
        waitForCaptcha(forget, R.id.forget_user_pass_captcha_image);
        int calls = BankServer.bank().history.size();
        type(forget, R.id.forget_user_pass_captcha_text, "1");
        forget.findViewById(R.id.forget_user_pass_btn).performClick();
        AppFlow.idle();
        assertTrue(shownTexts().contains(forget.getString(R.string.forget_user_pass_empty_mobile_no_or_user_name_error_message)));
        type(forget, R.id.forget_user_pass_user_name_mobile_number, AppFlow.SARA);
        type(forget, R.id.forget_user_pass_captcha_text, "wrong");
        forget.findViewById(R.id.forget_user_pass_btn).performClick();
        AppFlow.waitUntil("refusal", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shownTexts().contains(BankServer.bank().messages.get("captcha.invalid"));
            }
        });
        assertNotNull(forget.getSupportFragmentManager().findFragmentByTag("forgetUserPassStepOneFragment"));
        assertEquals(null, forget.getSupportFragmentManager().findFragmentByTag("forgetUserPassStepTwoFragment"));
        assertEquals(calls, BankServer.bank().history.size());
    }

    /**
     * Settings before login: the version check asks the bank and, as the bank's newest is newer than
     * the installed one, offers its download. Switching to SMS on a phone set up in Internet mode asks
     * the phone's number, as the welcome screen does; then the version check and the Forgot link, which
     * need the Internet, show the notice, and the login goes by SMS to the dashboard.
     */
    @Test
    public void loginSettingsSwitchToSmsThenLoginBySms() {
        // Sara's phone on the network
        SmsGateway.phoneNumber = "09121234567";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        LoginActivity login = AppFlow.openLogin();
        login.findViewById(R.id.login_setting).performClick();
        com.valvirix.mobilebank.ui.login.setting.LoginSettingActivity settings =
                AppFlow.next(com.valvirix.mobilebank.ui.login.setting.LoginSettingActivity.class);
        settings.findViewById(R.id.login_setting_version_btn).performClick();
        final String newer = settings.getString(R.string.app_exit_message);
        AppFlow.waitUntil("newer version", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shownTexts().contains(newer);
            }
        });
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        settings.findViewById(R.id.login_setting_sms).performClick();
        AppFlow.idle();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.List<EditText> number = new java.util.ArrayList<>();
        AppFlow.collect(ask.getWindow().getDecorView(), EditText.class, number);
        number.get(0).setText("09121234567");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertTrue(app.util.AppState.isSmsMode());
        settings.findViewById(R.id.login_setting_version_btn).performClick();
        AppFlow.idle();
        assertTrue(shownTexts().contains(settings.getString(R.string.not4sms)));
        settings.onBackPressed();
        AppFlow.idle();
        login.findViewById(R.id.login_forget).performClick();
        ForgetUserNameOrPasswordActivity forget = AppFlow.next(ForgetUserNameOrPasswordActivity.class);
        assertTrue(shownTexts().contains(settings.getString(R.string.not4sms)));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        type(forget, R.id.forget_user_pass_user_name_mobile_number, AppFlow.SARA);
        type(forget, R.id.forget_user_pass_captcha_text, "12345");
        forget.findViewById(R.id.forget_user_pass_btn).performClick();
        AppFlow.idle();
        assertTrue(shownTexts().contains(settings.getString(R.string.not4sms)));
        assertTrue(BankServer.bank().outbox.isEmpty());
        forget.onBackPressed();
        LoginActivity again = AppFlow.next(LoginActivity.class);
        AppFlow.submitLogin(again, AppFlow.SARA, AppFlow.SARA_PASSWORD);
        AppFlow.pump();
        // the bank's answer, read with the number typed: the phone has no SMS registration yet
        com.valvirix.mobilebank.ui.card.CardServicesTest.errorShown(again.getString(R.string.user_not_registered));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        again.findViewById(R.id.login_register).performClick();
        AppFlow.logOff(AppFlow.registerBySms(AppFlow.next(com.valvirix.mobilebank.ui.login.register.RegisterActivity.class),
                "6037991012345678", "58213", "0012345679"));
        AppFlow.loginBySms(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        assertTrue(BankServer.bank().history.contains("sms login " + BankServer.bank().customerByUsername(AppFlow.SARA).customerNo));
    }

    /**
     * App reset: a value stored on the phone that no longer decrypts (here the default payment
     * source) is reported, the reset screen follows, and its button wipes the app back to the
     * welcome screen.
     */
    @Test
    public void undecryptableStoredDataLeadsToTheAppReset() {
        com.valvirix.mobilebank.ui.dashboard.DashboardActivity dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        RuntimeEnvironment.getApplication().getSharedPreferences("ISC", android.content.Context.MODE_PRIVATE).edit()
                .putString("defaultPaymentSource", "AAECAwQFBgc=").commit();
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_sim_charge);
        AppFlow.next(com.valvirix.mobilebank.ui.charge.ChargePurchaseActivity.class);
        AppFlow.waitUntil("crypto error", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                return dialog instanceof app.dialog.MessageDialog && dialog.isShowing();
            }
        });
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        com.valvirix.mobilebank.ui.resetapplicaionsetting.ResetApplicationSettingActivity reset =
                AppFlow.next(com.valvirix.mobilebank.ui.resetapplicaionsetting.ResetApplicationSettingActivity.class);
        reset.findViewById(R.id.reset_application_btn).performClick();
        AppFlow.idle();
        AppFlow.next(com.valvirix.mobilebank.ui.MainActivity.class);
        assertTrue(reset.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ISC", android.content.Context.MODE_PRIVATE)
                .getString("defaultPaymentSource", "").isEmpty());
    }

    /**
     * Device confirm with the code typed by hand (no SMS read): a short code is caught on the form,
     * a wrong one refused by the bank, and the code the bank sent opens the dashboard.
     */
    @Test
    public void loginConfirmCodeTypedByHand() {
        final LoginActivity login = AppFlow.openLogin();
        AppFlow.submitLogin(login, AppFlow.SARA, AppFlow.SARA_PASSWORD);
        waitForFragment(login, "loginConfirmFragment");
        AppFlow.closeNews(login);
        AppFlow.idle();
        String sent = BankServer.bank().outbox.get(BankServer.bank().outbox.size() - 1).body.replaceAll("\\D", "");
        type(login, R.id.confirm_code, "123");
        login.findViewById(R.id.register_confirm_btn).performClick();
        AppFlow.idle();
        assertTrue(shownTexts().contains(login.getString(R.string.confirm_code_length_error_message)));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        type(login, R.id.confirm_code, sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.register_confirm_btn).performClick();
        AppFlow.waitUntil("refusal", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shownTexts().contains(BankServer.bank().messages.get("confirm.code.invalid"));
            }
        });
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        type(login, R.id.confirm_code, sent);
        login.findViewById(R.id.register_confirm_btn).performClick();
        AppFlow.next(com.valvirix.mobilebank.ui.dashboard.DashboardActivity.class);
    }

    /**
     * News pop-up: past the password the login screen shows the bank's news; an item hidden with
     * the dialog's "don't show again" is not shown at the next login, while a newer one is.
     */
    @Test
    public void newsShownAtLoginAndHiddenItemsNotAgain() {
        LoginActivity login = AppFlow.openLogin();
        AppFlow.submitLogin(login, AppFlow.SARA, AppFlow.SARA_PASSWORD);
        android.app.Dialog news = newsDialog(login);
        assertEquals(BankServer.bank().news.get(0).message,
                ((android.widget.TextView) news.findViewById(R.id.dialog_news_message)).getText().toString());
        news.findViewById(R.id.dialog_news_ok_notshow).performClick();
        AppFlow.pump();
        com.valvirix.mobilebank.ui.dashboard.DashboardActivity dashboard = AppFlow.next(com.valvirix.mobilebank.ui.dashboard.DashboardActivity.class);
        AppFlow.dismissDeadlineDialog();
        bankstub.Bank.News later = new bankstub.Bank.News();
        later.messageId = "N3";
        later.message = "New branch opened.";
        BankServer.bank().news.add(later);
        AppFlow.logOff(dashboard);
        LoginActivity again = AppFlow.launch(LoginActivity.class);
        AppFlow.dismissDeadlineDialog();
        AppFlow.submitLogin(again, AppFlow.SARA, AppFlow.SARA_PASSWORD);
        news = newsDialog(again);
        assertEquals(later.message, ((android.widget.TextView) news.findViewById(R.id.dialog_news_message)).getText().toString());
        assertEquals(android.view.View.GONE, news.findViewById(R.id.dialog_news_next).getVisibility());
        // the phone turned while the news shows: the screen comes back with the same news
        news = newsDialog((LoginActivity) AppFlow.rotate());
        assertEquals(later.message, ((android.widget.TextView) news.findViewById(R.id.dialog_news_message)).getText().toString());
    }

    private static android.app.Dialog newsDialog(FragmentActivity activity) {
        waitForFragment(activity, "news_dialog");
        AppFlow.idle();
        return ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("news_dialog")).getDialog();
    }

    /** The texts of the dialog on top. */
    private static java.util.List<String> shownTexts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            java.util.List<android.widget.TextView> views = new java.util.ArrayList<>();
            AppFlow.collect(dialog.getWindow().getDecorView(), android.widget.TextView.class, views);
            for (android.widget.TextView view : views) {
                texts.add(String.valueOf(view.getText()));
            }
        }
        return texts;
    }
}
