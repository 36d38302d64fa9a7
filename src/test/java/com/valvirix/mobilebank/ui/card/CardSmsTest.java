package com.valvirix.mobilebank.ui.card;

import static com.valvirix.mobilebank.ui.card.CardServicesTest.texts;
import static com.valvirix.mobilebank.ui.card.CardServicesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.familycard.FamilyCardAmountActivity;
import com.valvirix.mobilebank.ui.iban.AccountIbanActivity;
import com.valvirix.mobilebank.ui.giftcardbalance.GiftCardBalanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ProgressDialog;
import bankstub.Bank;
import bankstub.BankServer;
import bankstub.SmsGateway;
import support.AppFlow;

/** SMS mode: the card list and the card services, a gift card's balance and a family card's limit, by SMS. */
@RunWith(RobolectricTestRunner.class)
public class CardSmsTest {

    private static DashboardActivity dashboard;

    @Before
    public void register() throws Exception {
        AppFlow.startBank();
        dashboard = AppFlow.registerBySms(CardServicesTest.SARA_MOBILE, CardServicesTest.CARD, CardServicesTest.PIN2, "0012345679");
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    /** The card list asked by SMS, and a row's operation pressed. */
    private static CardActivity cardsBySms(int operation) {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_card, R.string.navigation_title_card_operation);
        CardActivity empty = AppFlow.next(CardActivity.class);
        waitFor(empty, "cardListFragment");
        shadowOf(empty).clickMenuItem(R.id.menu_sms);
        AppFlow.pump();
        CardActivity cards = AppFlow.next(CardActivity.class);
        waitFor(cards, "cardListFragment");
        AppFlow.waitUntil("the card row", () -> cards.findViewById(operation) != null);
        cards.findViewById(operation).performClick();
        return cards;
    }

    /** A service of the card with its PIN2 by SMS; the text of the screen the answer opens. */
    private static String serviceBySms(int operation, String receiptTag) {
        CardActivity cards = cardsBySms(operation);
        Fragment pin = waitFor(cards, "cardPinFragment");
        ((EditText) pin.getView().findViewById(R.id.card_pin2)).setText(CardServicesTest.PIN2);
        pin.getView().findViewById(R.id.card_details_confirm_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        Fragment receipt = waitFor(AppFlow.next(CardActivity.class), receiptTag);
        AppFlow.idle();
        return texts(receipt.getView());
    }

    /** The balance with the card's PIN2, then with a one-time one that the PIN form's OTP button brings by SMS, no dialog left waiting. */
    @Test
    public void cardListAndBalanceBySms() {
        String shown = serviceBySms(R.id.card_details_operation_balance, "cardBalanceReceiptFragment");
        assertTrue(shown, shown.contains("120,000,000"));

        CardActivity cards = cardsBySms(R.id.card_details_operation_balance);
        Fragment pin = waitFor(cards, "cardPinFragment");
        EditText pin2 = pin.getView().findViewById(R.id.card_pin2);
        pin2.requestFocus();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        pin.getView().findViewById(R.id.call_harim_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        Bank.Card card = BankServer.bank().card(CardServicesTest.CARD);
        assertEquals(card.otp, pin2.getText().toString());
        assertSame("no dialog opened", before, ShadowDialog.getLatestDialog());
        pin.getView().findViewById(R.id.card_details_confirm_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        shown = texts(waitFor(AppFlow.next(CardActivity.class), "cardBalanceReceiptFragment").getView());
        assertTrue(shown, shown.contains("120,000,000"));
        assertNull(card.otp);
    }

    @Test
    public void statementBySms() {
        String shown = serviceBySms(R.id.card_details_operation_invoice, "cardInvoiceReceiptFragment");
        assertTrue(shown, shown.contains("3,200,000"));
    }

    @Test
    public void attachedAccountsBySms() {
        String shown = serviceBySms(R.id.card_details_operation_attached_accounts, "cardAttachedAccountsReceiptFragment");
        assertTrue(shown, shown.contains("0101234567028"));
    }

    @Test
    public void lostCardBlockedBySms() {
        serviceBySms(R.id.card_details_operation_block, "cardBlockReceiptFragment");
        assertEquals("WARM", BankServer.bank().card(CardServicesTest.CARD).status);
    }

    @Test
    public void atmTicketListedAndItsCodeSentAgainBySms() {
        CardActivity cards = cardsBySms(R.id.card_details_operation_atm_withdrawal);
        Fragment form = waitFor(cards, "atmWithdrawalFragment");
        ((EditText) form.getView().findViewById(R.id.atm_withdrawal_mobile)).setText("09351112233");
        ((EditText) form.getView().findViewById(R.id.atm_withdrawal_amount)).setText("2000000");
        ((EditText) form.getView().findViewById(R.id.card_pin2)).setText(CardServicesTest.PIN2);
        form.getView().findViewById(R.id.atm_withdrawal_confirm_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        CardActivity receipt = AppFlow.next(CardActivity.class);
        waitFor(receipt, "atmWithdrawalReceiptFragment");
        Bank.Ticket ticket = BankServer.bank().card(CardServicesTest.CARD).tickets.get(0);

        receipt.showTicketList(CardServicesTest.CARD);
        AppFlow.pump();
        Fragment list = waitFor(AppFlow.next(CardActivity.class), "elraTixListFragment");
        CardServicesTest.shows(list, "0935 111 2233", "2,000,000");
        list.getView().findViewById(R.id.ticketlist_resend_layout).performClick();
        AppFlow.idle();
        SmsGateway.collectSent();
        assertTrue(BankServer.bank().outbox.stream().anyMatch(sms -> sms.to.equals("09351112233") && sms.body.contains(ticket.code)));
    }

    @Test
    public void cardIbanBySms() {
        cardsBySms(R.id.card_details_operation_get_iban);
        AppFlow.idle();
        AppFlow.pump();
        String shown = texts(waitFor(AppFlow.next(AccountIbanActivity.class), "accountIbanReceiptFragment").getView());
        assertTrue(shown, shown.contains("IR490170000000101234567012"));
    }

    @Test
    public void familyCardLimitBySms() {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_card, R.string.navigation_title_family_card_amount);
        FamilyCardAmountActivity screen = AppFlow.next(FamilyCardAmountActivity.class);
        Fragment form = waitFor(screen, "familyCardAmountFragment");
        AppFlow.chooseSource(screen, "0101234541009");
        ((EditText) form.getView().findViewById(R.id.child_card_number)).setText("6037991055501237");
        form.getView().findViewById(R.id.radio_limited).performClick();
        ((EditText) form.getView().findViewById(R.id.limit_amount)).setText("3000000");
        form.getView().findViewById(R.id.gift_card_balance_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        waitFor(AppFlow.next(FamilyCardAmountActivity.class), "cardBalanceReceiptFragment");
        Bank.FamilyCard family = BankServer.bank().familyCards.get(0);
        assertEquals("0 3000000", family.limitType + " " + family.amount);
    }

    @Test
    public void giftCardBalanceBySms() {
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_card, R.string.navigation_title_gift_card_balance);
        GiftCardBalanceActivity screen = AppFlow.next(GiftCardBalanceActivity.class);
        Fragment form = waitFor(screen, "giftCardBalanceFragment");
        ((EditText) form.getView().findViewById(R.id.gift_card_number)).setText(CardIssuanceTest.GIFT_CARD);
        ((EditText) form.getView().findViewById(R.id.card_pin2)).setText("48260");
        form.getView().findViewById(R.id.gift_card_balance_btn).performClick();
        AppFlow.idle();
        AppFlow.pump();
        CardActivity receipt = AppFlow.next(CardActivity.class);
        String shown = texts(waitFor(receipt, "cardBalanceReceiptFragment").getView());
        assertTrue(shown, shown.contains("5,000,000"));
        // back from the receipt: the gift card form, its progress dialog closed by the SMS answer
        receipt.onBackPressed();
        AppFlow.idle();
        assertTrue(receipt.isFinishing() && !screen.isFinishing() && form.isVisible());
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue("progress dialog closed", !(dialog instanceof ProgressDialog) || !dialog.isShowing());
        }
    }
}
