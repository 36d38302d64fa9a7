package com.valvirix.mobilebank.ui.currency;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.AppFlow;

/** Information services: currency rates, through the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InformationServicesTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @Before
    public void login() throws Exception {
        AppFlow.startBank();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static View waitFor(final FragmentActivity activity, final String tag) {
        AppFlow.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String texts(View root) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(root, TextView.class, views);
        StringBuilder all = new StringBuilder();
        for (TextView view : views) {
            all.append(view.getText()).append('|');
        }
        return all.toString();
    }

    private static CurrencyRateActivity openRates() {
        return AppFlow.open(CurrencyRateActivity.class, new Intent(RuntimeEnvironment.getApplication(), CurrencyRateActivity.class));
    }

    @Test
    public void currencyRateReceiptShowsTheBanksRates() {
        CurrencyRateActivity rates = openRates();
        View screen = waitFor(rates, "currencyRateFragment");
        ((EditText) screen.findViewById(R.id.currency_rate_currency_code)).setText("USD");
        screen.findViewById(R.id.currency_rate_confirm_btn).performClick();
        View receipt = waitFor(rates, "currencyRateReceiptFragment");
        assertTrue(texts(receipt), texts(receipt).contains("420,000"));
        assertTrue(texts(receipt), texts(receipt).contains("418,500"));
    }


    private static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    @Test
    public void emptyCurrencyCodeIsCaughtBeforeItIsSent() {
        CurrencyRateActivity rates = openRates();
        View screen = waitFor(rates, "currencyRateFragment");
        screen.findViewById(R.id.currency_rate_confirm_btn).performClick();
        AppFlow.idle();
        assertTrue(dialogText(), dialogText().contains(rates.getString(R.string.currency_rate_empty_currency_code_error_message)));
    }

    @Test
    public void currencyTheBankQuotesNoRateForIsRefused() {
        CurrencyRateActivity rates = openRates();
        View screen = waitFor(rates, "currencyRateFragment");
        ((EditText) screen.findViewById(R.id.currency_rate_currency_code)).setText("KWD");
        screen.findViewById(R.id.currency_rate_confirm_btn).performClick();
        AppFlow.waitUntil("refusal shown", () -> dialogText().contains("The bank quotes no rate for this currency."));
        assertTrue(rates.getSupportFragmentManager().findFragmentByTag("currencyRateReceiptFragment") == null);
    }
}
