package com.valvirix.mobilebank.ui.card;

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
import com.valvirix.mobilebank.model.enums.NavigationMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppState;
import bankstub.BankServer;
import support.AppFlow;

/** Card services from the dashboard's card menu: the card list, then each service with the card's second PIN. */
@RunWith(RobolectricTestRunner.class)
public class CardServicesTest {

    static final String CARD = "6037991012345678";
    static final String PIN2 = "58213";

    @Before
    public void login() throws Exception {
        AppFlow.startBank();
        AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    public static Fragment waitFor(final FragmentActivity activity, final String tag) {
        AppFlow.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Every text under a view, in layout order, joined by '|'. */
    public static String texts(View root) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(root, TextView.class, views);
        StringBuilder all = new StringBuilder();
        for (TextView view : views) {
            all.append(view.getText()).append('|');
        }
        return all.toString();
    }

    /** Waits for a dialog that shows the given text, as the screen shows an error. */
    public static void errorShown(final String text) {
        final StringBuilder seen = new StringBuilder();
        try {
            AppFlow.waitUntil("a dialog with " + text, () -> {
            seen.setLength(0);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                seen.append(texts(dialog.getWindow().getDecorView()));
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    return true;
                }
            }
            return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no dialog with \"" + text + "\"; shown: " + seen, e);
        }
    }

    /** The card menu's screen, a service of the listed card, and its PIN screen with the given PIN2 sent. */
    private static CardActivity service(int operation, String pin2) {
        AppFlow.waitUntil("the card summary after login", () -> !AppState.getAccountController().getCardList().isEmpty());
        final CardActivity cards = AppFlow.open(CardActivity.class, NavigationMenuItem.CARD_OPERATION.getIntent());
        waitFor(cards, "cardListFragment");
        cards.findViewById(operation).performClick();
        Fragment pin = waitFor(cards, "cardPinFragment");
        ((EditText) pin.getView().findViewById(R.id.card_pin2)).setText(pin2);
        pin.getView().findViewById(R.id.card_details_confirm_btn).performClick();
        return cards;
    }

    @Test
    public void balanceShowsTheCardAccountsAvailableMoney() {
        CardActivity cards = service(R.id.card_details_operation_balance, PIN2);
        String shown = texts(waitFor(cards, "cardBalanceReceiptFragment").getView());
        assertTrue(shown, shown.contains("120,000,000"));
    }

    @Test
    public void blockingALostCardStopsItsServices() {
        CardActivity cards = service(R.id.card_details_operation_block, PIN2);
        waitFor(cards, "cardBlockReceiptFragment");
        assertEquals("WARM", BankServer.bank().card(CARD).status);
        service(R.id.card_details_operation_balance, PIN2);
        errorShown("This card is blocked.");
    }

    @Test
    public void aShortSecondPinIsNotSent() {
        CardActivity cards = service(R.id.card_details_operation_balance, "123");
        errorShown(cards.getString(R.string.card_pin2_length_error_message));
        AppFlow.idle();
        assertNull(cards.getSupportFragmentManager().findFragmentByTag("cardBalanceReceiptFragment"));
    }
}
