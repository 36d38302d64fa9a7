package com.valvirix.mobilebank.ui.giftcardbalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** Gift card balance from the dashboard's card menu: card number and PIN, then the balance receipt. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardBalanceTest {

    private static DashboardActivity dashboard;

    /** The bank runs before the application starts, so its client has the stand-in's address. */
    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @Before
    public void login() throws Exception {
        AppFlow.startBank();
        dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    static Fragment waitFor(final FragmentActivity activity, final String tag) {
        AppFlow.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Every text under a view, in layout order, joined by '|'. */
    static String texts(View root) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(root, TextView.class, views);
        StringBuilder all = new StringBuilder();
        for (TextView view : views) {
            all.append(view.getText()).append('|');
        }
        return all.toString();
    }

    /** Waits for a showing dialog with the given text, as the screen shows an error. */
    static void errorShown(final String text) {
        AppFlow.waitUntil("a dialog with " + text, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static GiftCardBalanceActivity ask(String number, String pin) {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_card, R.string.navigation_title_gift_card_balance);
        GiftCardBalanceActivity screen = AppFlow.next(GiftCardBalanceActivity.class);
        Fragment form = waitFor(screen, "giftCardBalanceFragment");
        ((EditText) form.getView().findViewById(R.id.gift_card_number)).setText(number);
        ((EditText) form.getView().findViewById(R.id.card_pin2)).setText(pin);
        form.getView().findViewById(R.id.gift_card_balance_btn).performClick();
        return screen;
    }

    @Test
    public void balanceOfAGiftCardIsShown() {
        GiftCardBalanceActivity screen = ask("6037997712340018", "48260");
        String shown = texts(waitFor(screen, "cardBalanceReceiptFragment").getView());
        assertTrue(shown, shown.contains("5,000,000"));
    }

    /** The form's one-time PIN button: the bank's SMS brings the code into the PIN field, which it takes once. */
    @Test
    public void balanceOfAGiftCardIsShownWithAOneTimePin() {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_card, R.string.navigation_title_gift_card_balance);
        GiftCardBalanceActivity screen = AppFlow.next(GiftCardBalanceActivity.class);
        View form = waitFor(screen, "giftCardBalanceFragment").getView();
        ((EditText) form.findViewById(R.id.gift_card_number)).setText("6037997712340018");
        EditText pin = form.findViewById(R.id.card_pin2);
        pin.requestFocus();
        form.findViewById(R.id.call_harim_btn).performClick();
        Bank.GiftCard gift = BankServer.bank().giftCards.get(0);
        AppFlow.waitUntil("one-time PIN sent", () -> gift.otp != null);
        AppFlow.pump();
        assertEquals(gift.otp, pin.getText().toString());
        form.findViewById(R.id.gift_card_balance_btn).performClick();
        String shown = texts(waitFor(screen, "cardBalanceReceiptFragment").getView());
        assertTrue(shown, shown.contains("5,000,000"));
        assertNull(gift.otp);
    }

    @Test
    public void aCardOfAnotherBankIsNotSent() {
        GiftCardBalanceActivity screen = ask("5022297712340018", "48260");
        errorShown(screen.getString(R.string.gift_card_no_format_error_message));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("cardBalanceReceiptFragment"));
    }

    @Test
    public void anUnknownGiftCardIsRefusedByTheBank() {
        ask("6037990000000000", "48260");
        errorShown("This card is not a card of this bank.");
    }
}
