package com.valvirix.mobilebank.ui.card;

import static com.valvirix.mobilebank.ui.card.CardServicesTest.errorShown;
import static com.valvirix.mobilebank.ui.card.CardServicesTest.lastCode;
import static com.valvirix.mobilebank.ui.card.CardServicesTest.texts;
import static com.valvirix.mobilebank.ui.card.CardServicesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.giftcardinquiry.GiftCardInquiryActivity;
import com.valvirix.mobilebank.ui.card.giftcardissuance.GiftCardIssuanceActivity;
import com.valvirix.mobilebank.ui.card.virtualcardinquiry.VirtualCardInquiryActivity;
import com.valvirix.mobilebank.ui.card.virtualcardissuance.VirtualCardIssuanceActivity;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** Gift and virtual cards from the dashboard's card menu: issued, re-issued, extended. */
@RunWith(RobolectricTestRunner.class)
public class CardIssuanceTest {

    static final String GIFT_CARD = "6037997712340018";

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

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static Bank.Customer sara() {
        return BankServer.bank().customerByUsername(AppFlow.SARA);
    }

    @Test
    public void aGiftCardIsIssuedWithTheCodeSentBySms() {
        GiftCardIssuanceActivity screen = CardServicesTest.cardMenu(dashboard, R.string.navigation_title_gift_card_issuance,
                GiftCardIssuanceActivity.class);
        Fragment form = waitFor(screen, "giftCardIssuanceFragment");
        form.getView().findViewById(R.id.refresh_confirm_code).performClick();
        AppFlow.waitUntil("the code", () -> !BankServer.bank().outbox.isEmpty());
        ((EditText) form.getView().findViewById(R.id.confirm_code)).setText(lastCode(CardServicesTest.SARA_MOBILE));
        form.getView().findViewById(R.id.virtual_card_issuance_confirm_btn).performClick();
        String shown = texts(waitFor(screen, "giftCardIssuanceReceiptFragment").getView());
        assertEquals(2, BankServer.bank().giftCards.size());
        assertTrue(shown, shown.contains(BankServer.bank().giftCards.get(1).pin2));
        // The expiry and the issue date in the Persian calendar, as the receipt lays them out.
        assertTrue(shown, shown.contains("|" + BankServer.bank().giftCards.get(1).expiry + "|")
                && shown.matches("(?s).*\\|\\d\\d:\\d\\d:\\d\\d " + app.persian.DateFormatter.getCurrentDate() + "\\|.*"));
    }

    @Test
    public void aReissuedGiftCardCarriesTheOldBalance() {
        GiftCardInquiryActivity screen = CardServicesTest.cardMenu(dashboard, R.string.navigation_title_gift_card_inquiry,
                GiftCardInquiryActivity.class);
        Fragment form = waitFor(screen, "giftCardInquiryFragment");
        ((EditText) form.getView().findViewById(R.id.gift_card_number_inquiry)).setText(GIFT_CARD);
        form.getView().findViewById(R.id.gift_card_inquiry_btn).performClick();
        Fragment confirm = waitFor(screen, "giftCardInquiryConfirmFragment");
        ((EditText) confirm.getView().findViewById(R.id.confirm_code)).setText(lastCode(CardServicesTest.SARA_MOBILE));
        confirm.getView().findViewById(R.id.gift_card_inquiry_confirm_btn).performClick();
        waitFor(screen, "giftCardIssuanceReceiptFragment");
        assertEquals(1, BankServer.bank().giftCards.size());
        assertEquals(5000000, BankServer.bank().giftCards.get(0).balance);
        assertTrue(!GIFT_CARD.equals(BankServer.bank().giftCards.get(0).number));
    }

    @Test
    public void aVirtualCardIsIssuedOnTheAccountForItsFee() {
        VirtualCardIssuanceActivity screen = CardServicesTest.cardMenu(dashboard, R.string.navigation_title_virtual_card_issuance,
                VirtualCardIssuanceActivity.class);
        Fragment form = waitFor(screen, "virtualCardIssuanceFragment");
        AppFlow.chooseSource(screen, "0101234541009");
        ((EditText) form.getView().findViewById(R.id.virtual_card_issuance_account_pin)).setText("4680");
        form.getView().findViewById(R.id.virtual_card_issuance_confirm_btn).performClick();
        Fragment confirm = waitFor(screen, "virtualCardIssuanceConfirmFragment");
        confirm.getView().findViewById(R.id.virtual_card_issuance_confirm_btn).performClick();
        String shown = texts(waitFor(screen, "virtualCardIssuanceReceiptFragment").getView());
        Bank.Card card = sara().cards.get(sara().cards.size() - 1);
        assertEquals("176", card.type);
        assertTrue(shown, shown.contains(card.cvv2) && shown.contains("|" + card.expiry + "|"));
        assertEquals(79500000, sara().account("0101234541009").balance);
        // Back on the receipt shows the form again, with one account list.
        screen.onBackPressed();
        AppFlow.idle();
        assertEquals(1, AppFlow.shown(waitFor(screen, "virtualCardIssuanceFragment").getView(), R.id.general_number_stub_id));
    }

    @Test
    public void aWrongAccountPinIsRefusedByTheBank() {
        VirtualCardIssuanceActivity screen = CardServicesTest.cardMenu(dashboard, R.string.navigation_title_virtual_card_issuance,
                VirtualCardIssuanceActivity.class);
        Fragment form = waitFor(screen, "virtualCardIssuanceFragment");
        AppFlow.chooseSource(screen, "0101234541009");
        ((EditText) form.getView().findViewById(R.id.virtual_card_issuance_account_pin)).setText("9999");
        form.getView().findViewById(R.id.virtual_card_issuance_confirm_btn).performClick();
        errorShown("The account PIN is wrong.");
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("virtualCardIssuanceConfirmFragment"));
    }

    @Test
    public void aVirtualCardIsExtended() {
        Bank.Card card = new Bank.Card();
        card.number = "6037991099990004";
        card.account = "0101234541009";
        card.type = "176";
        card.status = "ACTIVE";
        card.cvv2 = "1234";
        card.expiry = "1400/01";
        sara().cards.add(card);
        VirtualCardInquiryActivity screen = CardServicesTest.cardMenu(dashboard, R.string.navigation_title_virtual_card_inquiry,
                VirtualCardInquiryActivity.class);
        Fragment form = waitFor(screen, "virtualCardInquiryFragment");
        AppFlow.chooseSource(screen, "0101234541009");
        ((EditText) form.getView().findViewById(R.id.virtual_card_inquiry_account_pin)).setText("4680");
        form.getView().findViewById(R.id.virtual_card_inquiry_confirm_btn).performClick();
        String shown = texts(waitFor(screen, "virtualCardInquiryReceiptFragment").getView());
        assertTrue(card.expiry.compareTo("1400/01") > 0);
        assertTrue(shown, shown.contains("1234"));
        // Back on the receipt shows the form again, with one account list.
        screen.onBackPressed();
        AppFlow.idle();
        assertEquals(1, AppFlow.shown(waitFor(screen, "virtualCardInquiryFragment").getView(), R.id.general_number_stub_id));
    }
}
