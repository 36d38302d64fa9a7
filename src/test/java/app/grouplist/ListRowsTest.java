package app.grouplist;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardActivity;
import com.valvirix.mobilebank.ui.card.CardServicesTest;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppState;
import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** The shared lists (BaseListScreen) with two cards: each card's row shows its number. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {

    private static final String SECOND_CARD = "6037991012340002";

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    /** Sara with a second card at the bank, logged in: the dashboard once the card summary has both. */
    private static DashboardActivity loginWithTwoCards() throws Exception {
        AppFlow.startBank();
        Bank.Card card = new Bank.Card();
        card.number = SECOND_CARD;
        card.pin2 = "24680";
        card.account = "0101234567012";
        card.status = "ACTIVE";
        card.type = "100";
        BankServer.bank().customerByUsername(AppFlow.SARA).cards.add(card);
        DashboardActivity dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        AppFlow.waitUntil("the card summary after login", () -> AppState.getAccountController().getCardList().size() == 2);
        return dashboard;
    }

    @Test
    public void eachCardRowShowsItsNumber() throws Exception {
        AppFlow.tapDrawerRow(loginWithTwoCards(), R.string.navigation_title_card, R.string.navigation_title_card_operation);
        Fragment list = CardServicesTest.waitFor(AppFlow.next(CardActivity.class), "cardListFragment");
        AppFlow.waitUntil("both card rows", () -> CardServicesTest.texts(list.getView()).contains("6037-99**-****-5678")
                && CardServicesTest.texts(list.getView()).contains("6037-99**-****-0002"));
    }
}
