package com.valvirix.mobilebank.ui.account.accountopening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ProgressDialog;
import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** The account menu's "open an account": the bank's types, the contract, step one, the SMS code (sent again after a captcha), the new account, Back. */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningActivityTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static Fragment fragment(final AccountOpeningActivity activity, final String tag) {
        AppFlow.waitUntil(tag, () -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.isResumed();
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String texts(View root) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(root, TextView.class, views);
        StringBuilder texts = new StringBuilder();
        for (TextView view : views) {
            texts.append(view.getText()).append('\n');
        }
        return texts.toString();
    }

    /** Sara's step one for a long-term deposit from her rial account (a tap on the source, then its row), with the contract accepted or not. */
    private static AccountOpeningActivity stepOne(boolean contractAccepted) throws Exception {
        AppFlow.startBank();
        AppFlow.tapDrawerRow(AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD), R.string.navigation_title_account,
                R.string.navigation_title_account_opening);
        AccountOpeningActivity opening = AppFlow.next(AccountOpeningActivity.class);
        View form = fragment(opening, "accountOpeningStepOneFragment").getView();
        ((Spinner) form.findViewById(R.id.acc_opening_account_types_spinner)).setSelection(1);
        AppFlow.idle();
        AppFlow.chooseSource(opening, "0101234541009");
        ((EditText) form.findViewById(R.id.acc_opening_short_name)).setText("Savings 1405");
        ((CompoundButton) form.findViewById(R.id.acc_opening_switch_id)).setChecked(contractAccepted);
        return opening;
    }

    private static String codeSent() {
        Bank bank = BankServer.bank();
        Matcher code = Pattern.compile("\\d{6}").matcher(bank.outbox.get(bank.outbox.size() - 1).body);
        assertTrue(code.find());
        return code.group();
    }

    private static String errorShown() {
        AppFlow.waitUntil("error dialog", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** A euro account: its deposit in rials comes from the (rial) source account, converted at the bank's sale rate. */
    @Test
    public void newAccountIsOpenedWithTheDepositFromTheSourceAccount() throws Exception {
        AccountOpeningActivity opening = stepOne(true);
        View form = opening.getSupportFragmentManager().findFragmentByTag("accountOpeningStepOneFragment").getView();
        ((Spinner) form.findViewById(R.id.acc_opening_currency_type_spinner)).setSelection(2);
        AppFlow.idle();

        form.findViewById(R.id.account_opening_contract_btn).performClick();
        final Intent[] viewed = new Intent[1];
        AppFlow.waitUntil("contract opened", () -> {
            viewed[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return viewed[0] != null && Intent.ACTION_VIEW.equals(viewed[0].getAction());
        });
        assertEquals("application/pdf", viewed[0].getType());
        try (InputStream file = opening.getContentResolver().openInputStream(viewed[0].getData())) {
            assertTrue(new String(file.readAllBytes(), "ISO-8859-1").contains("Long-term deposit"));
        }

        form.findViewById(R.id.acc_open_step_one_confirm_btn).performClick();
        View stepTwo = fragment(opening, "accountOpeningStepTwoFragment").getView();
        String firstCode = codeSent();

        // A new code after the captcha; the first one is then no longer good.
        stepTwo.findViewById(R.id.refresh_confirm_code).performClick();
        AppFlow.waitUntil("captcha dialog", () -> opening.getSupportFragmentManager().findFragmentByTag("captchaDialog") != null);
        // the phone turned while the captcha shows: the screen comes back with it
        AccountOpeningActivity turned = (AccountOpeningActivity) AppFlow.rotate();
        Dialog captcha = ((DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("captchaDialog")).getDialog();
        ((EditText) captcha.findViewById(R.id.captcha_text)).setText(BankServer.current().lastCaptcha);
        ((AlertDialog) captcha).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.waitUntil("new code", () -> !codeSent().equals(firstCode));

        stepTwo = fragment(turned, "accountOpeningStepTwoFragment").getView();
        ((EditText) stepTwo.findViewById(R.id.confirm_code)).setText(codeSent());
        stepTwo.findViewById(R.id.acc_opening_step_two_confirm_btn).performClick();
        String receipt = texts(fragment(turned, "accountOpeningReceiptFragment").getView());

        List<Bank.Account> accounts = BankServer.bank().customers.get(0).accounts;
        Bank.Account opened = accounts.get(accounts.size() - 1);
        assertTrue(receipt, receipt.contains(opened.number));
        assertEquals("02", opened.number.substring(10, 12));
        assertEquals(50000000 / 457000, opened.balance);
        assertEquals("the deposit left the source account", 80000000 - 50000000 / 457000 * 457000,
                BankServer.bank().customers.get(0).account("0101234541009").balance);

        // Back on the receipt shows step one again, with one source list; Back there closes the screen.
        turned.onBackPressed();
        AppFlow.idle();
        assertEquals(1, AppFlow.shown(fragment(turned, "accountOpeningStepOneFragment").getView(), R.id.general_number_stub_id));
        turned.onBackPressed();
        assertTrue(turned.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedByTheBank() throws Exception {
        AccountOpeningActivity opening = stepOne(true);
        opening.findViewById(R.id.acc_open_step_one_confirm_btn).performClick();
        View stepTwo = fragment(opening, "accountOpeningStepTwoFragment").getView();
        ((EditText) stepTwo.findViewById(R.id.confirm_code)).setText("000000".equals(codeSent()) ? "111111" : "000000");
        stepTwo.findViewById(R.id.acc_opening_step_two_confirm_btn).performClick();
        assertTrue(errorShown().contains("The confirm code is wrong"));
        assertEquals(4, BankServer.bank().customers.get(0).accounts.size());
    }

    @Test
    public void contractMustBeAcceptedBeforeStepOneIsSent() throws Exception {
        AccountOpeningActivity opening = stepOne(false);
        opening.findViewById(R.id.acc_open_step_one_confirm_btn).performClick();
        assertTrue(errorShown().contains(opening.getString(R.string.empty_acc_opening_contract_status)));
        assertNull(opening.getSupportFragmentManager().findFragmentByTag("accountOpeningStepTwoFragment"));
    }
}
