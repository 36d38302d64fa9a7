package com.valvirix.mobilebank.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.card.disconnectaccfromcard.DisconnectAccFromCardActivity;
import com.valvirix.mobilebank.ui.card.linkaccounttocard.LinkAccountToCardActivity;
import com.valvirix.mobilebank.ui.familycard.FamilyCardAmountActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppState;
import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** Card services from the dashboard's card menu: the card list, then each service with the card's second PIN. */
@RunWith(RobolectricTestRunner.class)
public class CardServicesTest {

    static final String CARD = "6037991012345678";
    static final String PIN2 = "58213";
    static final String SARA_MOBILE = "09121234567";

    /** The bank runs before the application starts, so its client has the stand-in's address. */
    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    private static DashboardActivity dashboard;

    @Before
    public void login() throws Exception {
        AppFlow.startBank();
        dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
    }

    /** The card row's sub-menu row of the given title, tapped in the drawer. */
    static <T extends android.app.Activity> T cardMenu(DashboardActivity dashboard, int title, Class<T> screen) {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_card, title);
        return AppFlow.next(screen);
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    public static Fragment waitFor(final FragmentActivity activity, final String tag) {
        try {
            AppFlow.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                    && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                shown.append(dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "");
            }
            throw new AssertionError(e.getMessage() + "; dialogs: " + shown + "; bank did: " + BankServer.bank().history, e);
        }
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The fragment with this tag among the children of the shown fragment with the parent's tag. */
    public static Fragment waitForChild(final FragmentActivity activity, final String parentTag, final String tag) {
        final Fragment parent = waitFor(activity, parentTag);
        AppFlow.waitUntil(tag, () -> parent.getChildFragmentManager().findFragmentByTag(tag) != null
                && parent.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Waits until the fragment's view shows each text (a list binds its rows on layout). */
    static void shows(Fragment fragment, String... wanted) {
        try {
            AppFlow.waitUntil("rows", () -> {
                for (String text : wanted) {
                    if (!texts(fragment.getView()).contains(text)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + texts(fragment.getView()), e);
        }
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

    /** The text of the view of this id on the fragment's screen. */
    public static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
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
        final CardActivity cards = cardMenu(dashboard, R.string.navigation_title_card_operation, CardActivity.class);
        waitFor(cards, "cardListFragment");
        cards.findViewById(operation).performClick();
        Fragment pin = waitFor(cards, "cardPinFragment");
        ((EditText) pin.getView().findViewById(R.id.card_pin2)).setText(pin2);
        pin.getView().findViewById(R.id.card_details_confirm_btn).performClick();
        return cards;
    }

    /** The balance with the card's second PIN, then with a one-time one that the PIN form's OTP button brings by SMS. */
    @Test
    public void balanceShowsTheCardAccountsAvailableMoney() {
        CardActivity cards = service(R.id.card_details_operation_balance, PIN2);
        String shown = texts(waitFor(cards, "cardBalanceReceiptFragment").getView());
        assertTrue(shown, shown.contains("|" + app.persian.DateFormatter.getCurrentDate() + " "));
        assertTrue(shown, shown.contains("120,000,000"));

        CardActivity again = cards();
        again.findViewById(R.id.card_details_operation_balance).performClick();
        Fragment pin = waitFor(again, "cardPinFragment");
        EditText pin2 = pin.getView().findViewById(R.id.card_pin2);
        pin2.requestFocus();
        pin.getView().findViewById(R.id.call_harim_btn).performClick();
        Bank.Card card = BankServer.bank().card(CARD);
        AppFlow.waitUntil("one-time PIN2 sent", () -> card.otp != null);
        AppFlow.pump();
        assertEquals(card.otp, pin2.getText().toString());
        pin.getView().findViewById(R.id.card_details_confirm_btn).performClick();
        shown = texts(waitFor(again, "cardBalanceReceiptFragment").getView());
        assertTrue(shown, shown.contains("120,000,000"));
        assertNull(card.otp);
    }

    @Test
    public void statementListsTheCardsTransactions() {
        CardActivity cards = service(R.id.card_details_operation_invoice, PIN2);
        shows(waitFor(cards, "cardInvoiceReceiptFragment"), "3,200,000", "2,000,000");
    }

    @Test
    public void attachedAccountsListsTheLinkedAccount() {
        CardActivity cards = service(R.id.card_details_operation_attached_accounts, PIN2);
        shows(waitFor(cards, "cardAttachedAccountsReceiptFragment"), "0101234567028");
    }

    /** The card menu's screen with the card list shown. */
    private static CardActivity cards() {
        AppFlow.waitUntil("the card summary after login", () -> !AppState.getAccountController().getCardList().isEmpty());
        CardActivity cards = cardMenu(dashboard, R.string.navigation_title_card_operation, CardActivity.class);
        waitFor(cards, "cardListFragment");
        AppFlow.waitUntil("the card rows", () -> cards.findViewById(R.id.card_details_operation_otp) != null);
        return cards;
    }

    /** The six-digit code of the last SMS the bank sent to the mobile number. */
    static String lastCode(String mobile) {
        for (int i = BankServer.bank().outbox.size() - 1; i >= 0; i--) {
            Bank.Sms sms = BankServer.bank().outbox.get(i);
            Matcher code = Pattern.compile("\\d{6}").matcher(sms.body);
            if (sms.to.equals(mobile) && code.find()) {
                return code.group();
            }
        }
        throw new AssertionError("no code sent to " + mobile);
    }

    @Test
    public void aNewSecondPinIsSetWithTheCodeSentBySms() {
        // The app changes the second PIN of cards numbered 60376948... only (and shows no row for it
        // on any card type it knows), so the change starts from the row's listener call.
        Bank.Card card = new Bank.Card();
        card.number = "6037694812345674";
        card.pin2 = "";
        card.account = "0101234567012";
        card.status = "ACTIVE";
        BankServer.bank().customerByUsername(AppFlow.SARA).cards.add(card);
        final CardActivity cards = cards();
        cards.changePin2(card.number);
        Fragment stepOne = waitFor(cards, "cardPin2ChangeStepOneFragment");
        ((EditText) stepOne.getView().findViewById(R.id.card_static_pin2)).setText("70426");
        ((EditText) stepOne.getView().findViewById(R.id.card_static_pin2_repetition)).setText("70426");
        stepOne.getView().findViewById(R.id.card_details_confirm_btn).performClick();
        Fragment stepTwo = waitFor(cards, "changeCardPin2StepTwoFragment");
        ((EditText) stepTwo.getView().findViewById(R.id.confirm_code)).setText(lastCode(SARA_MOBILE));
        stepTwo.getView().findViewById(R.id.card_pin2_change_confirm_btn).performClick();
        Fragment receipt = waitFor(cards, "changeCardPin2ReceiptFragment");
        assertEquals("70426", card.pin2);
        assertEquals(cards.getString(R.string.change_card_pin2_receipt_message, text(receipt, R.id.receipt_trace_number)),
                text(receipt, R.id.title));
    }

    @Test
    public void dynamicPinIsTurnedOnForAChannel() {
        CardActivity cards = cards();
        cards.findViewById(R.id.card_details_operation_otp).performClick();
        Fragment form = waitFor(cards, "otpActivationFragment");
        ((EditText) form.getView().findViewById(R.id.card_details_cvv2)).setText("4821");
        ((EditText) form.getView().findViewById(R.id.card_details_date_year)).setText("07");
        ((EditText) form.getView().findViewById(R.id.card_details_date_month)).setText("06");
        form.getView().findViewById(R.id.card_details_confirm_btn).performClick();
        Fragment receipt = waitFor(cards, "cardReceiptFragment");
        assertEquals("{2S=1}", BankServer.bank().card(CARD).dynamicPin.toString());
        assertEquals(cards.getString(R.string.card_otp_receipt_title, CARD), text(receipt, R.id.title));
    }

    @Test
    public void aWrongCvv2IsRefusedByTheBank() {
        CardActivity cards = cards();
        cards.findViewById(R.id.card_details_operation_otp).performClick();
        Fragment form = waitFor(cards, "otpActivationFragment");
        ((EditText) form.getView().findViewById(R.id.card_details_cvv2)).setText("1111");
        ((EditText) form.getView().findViewById(R.id.card_details_date_year)).setText("07");
        ((EditText) form.getView().findViewById(R.id.card_details_date_month)).setText("06");
        form.getView().findViewById(R.id.card_details_confirm_btn).performClick();
        errorShown("The CVV2 or expiry date does not match the card.");
        assertTrue(BankServer.bank().card(CARD).dynamicPin.isEmpty());
    }

    @Test
    public void anAtmTicketHoldsTheAmountAndIsListed() {
        CardActivity cards = cards();
        cards.findViewById(R.id.card_details_operation_atm_withdrawal).performClick();
        Fragment form = waitFor(cards, "atmWithdrawalFragment");
        ((EditText) form.getView().findViewById(R.id.atm_withdrawal_mobile)).setText("09351112233");
        ((EditText) form.getView().findViewById(R.id.atm_withdrawal_amount)).setText("2000000");
        ((EditText) form.getView().findViewById(R.id.card_pin2)).setText(PIN2);
        form.getView().findViewById(R.id.atm_withdrawal_confirm_btn).performClick();
        waitFor(cards, "atmWithdrawalReceiptFragment");
        assertEquals(7000000, BankServer.bank().customerByUsername(AppFlow.SARA).account("0101234567012").blocked);
        String code = lastCode("09351112233");

        CardActivity again = cards();
        again.findViewById(R.id.card_details_operation_ticket_list).performClick();
        Fragment list = waitFor(again, "elraTixListFragment");
        shows(list, "0935 111 2233", "2,000,000");
        list.getView().findViewById(R.id.ticketlist_resend_layout).performClick();
        AppFlow.waitUntil("the code sent again", () -> BankServer.bank().outbox.stream()
                .filter(sms -> sms.body.contains(code)).count() == 2);
    }

    @Test
    public void theStaticSecondPinIsTurnedOff() {
        CardActivity cards = cards();
        cards.findViewById(R.id.card_deactive_pin2).performClick();
        Fragment form = waitFor(cards, "deactivePin2Fragment");
        ((EditText) form.getView().findViewById(R.id.card_pin2)).setText(PIN2);
        ((EditText) form.getView().findViewById(R.id.card_details_cvv2)).setText("4821");
        ((EditText) form.getView().findViewById(R.id.card_details_date_year)).setText("07");
        ((EditText) form.getView().findViewById(R.id.card_details_date_month)).setText("06");
        form.getView().findViewById(R.id.card_details_confirm_btn).performClick();
        waitFor(cards, "cardBlockReceiptFragment");
        assertEquals("", BankServer.bank().card(CARD).pin2);
    }

    @Test
    public void theCardsIbanIsShown() {
        CardActivity cards = cards();
        cards.findViewById(R.id.card_details_operation_get_iban).performClick();
        String shown = texts(waitFor(cards, "accountIbanReceiptFragment").getView());
        assertTrue(shown, shown.contains("IR490170000000101234567012"));
    }

    /** Selects the spinner's entry with the given text. */
    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    @Test
    public void aFamilyCardGetsADailyWithdrawalLimit() {
        FamilyCardAmountActivity screen = cardMenu(dashboard, R.string.navigation_title_family_card_amount, FamilyCardAmountActivity.class);
        Fragment form = waitFor(screen, "familyCardAmountFragment");
        AppFlow.chooseSource(screen, "0101234541009");
        ((EditText) form.getView().findViewById(R.id.child_card_number)).setText("6037991055501237");
        form.getView().findViewById(R.id.radio_limited).performClick();
        form.getView().findViewById(R.id.radio_daily).performClick();
        ((EditText) form.getView().findViewById(R.id.limit_amount)).setText("3000000");
        form.getView().findViewById(R.id.gift_card_balance_btn).performClick();
        Fragment receipt = waitFor(screen, "cardBalanceReceiptFragment");
        Bank.FamilyCard family = BankServer.bank().familyCards.get(0);
        assertEquals("0 3000000 D", family.limitType + " " + family.amount + " " + family.period);
        assertEquals(screen.getString(R.string.familycard_successful_title, "6037991055501237"), text(receipt, R.id.title));
        // Back on the receipt shows the form again, with one account list.
        screen.onBackPressed();
        AppFlow.idle();
        assertEquals(1, AppFlow.shown(waitFor(screen, "familyCardAmountFragment").getView(), R.id.general_number_stub_id));
    }

    @Test
    public void anAccountIsLinkedToTheCard() {
        LinkAccountToCardActivity screen = cardMenu(dashboard, R.string.action_bar_title_link_account_to_card,
                LinkAccountToCardActivity.class);
        Fragment form = waitFor(screen, "linkAccountToCardFragment");
        select((Spinner) form.getView().findViewById(R.id.linkAccToCard_accountList_spinner), "0101234541009");
        select((Spinner) form.getView().findViewById(R.id.linkAccToCard_cardList_spinner), CARD);
        form.getView().findViewById(R.id.linkAccToCard_confirm_btn).performClick();
        waitFor(screen, "linkAccountToCardReceiptFragment");
        assertEquals("[0101234567028, 0101234541009]", BankServer.bank().card(CARD).linked.toString());
    }

    @Test
    public void anAccountIsUnlinkedFromTheCard() {
        DisconnectAccFromCardActivity screen = cardMenu(dashboard, R.string.action_bar_title_disconnect_account_from_card,
                DisconnectAccFromCardActivity.class);
        Fragment form = waitFor(screen, "disconnectAccountFromCardFragment");
        select((Spinner) form.getView().findViewById(R.id.disconnectAccFromCard_accountList_spinner), "0101234567028");
        select((Spinner) form.getView().findViewById(R.id.disconnectAccFromCard_cardList_spinner), CARD);
        form.getView().findViewById(R.id.disconnectAccFromCard_confirm_btn).performClick();
        Fragment receipt = waitFor(screen, "disconnectAccFromCardReceiptFragment");
        assertTrue(BankServer.bank().card(CARD).linked.isEmpty());
        assertEquals(screen.getString(R.string.disconnect_account_from_card_receipt_message, text(receipt, R.id.receipt_trace_number)),
                text(receipt, R.id.title));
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
