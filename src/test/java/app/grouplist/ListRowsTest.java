package app.grouplist;

import static org.junit.Assert.assertEquals;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardActivity;
import com.valvirix.mobilebank.ui.card.CardServicesTest;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.setting.SettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppState;
import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** The shared lists (BaseListScreen) with two cards: each card's row shows its number; a long press and drag reorders them. */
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
        AppFlow.waitUntil("both card rows", () -> AppFlow.scrollToText(list.getView(), 0, "6037-99**-****-5678") != null
                && AppFlow.scrollToText(list.getView(), 0, "6037-99**-****-0002") != null);
    }

    /** The card settings: the second card dragged above the first, and the change button sends that order to the bank. */
    @Test
    public void cardMovedUpIsSentInItsNewOrder() throws Exception {
        AppFlow.tapDrawerRow(loginWithTwoCards(), R.string.navigation_title_setting);
        SettingActivity settings = AppFlow.next(SettingActivity.class);
        ListView rows = CardServicesTest.waitFor(settings, "settingFragment").getView().findViewById(R.id.setting_operation_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((app.setting.SettingItem) rows.getAdapter().getItem(i)).getTitle() == R.string.setting_change_card_setting) {
                rows.performItemClick(null, i, 0);
            }
        }
        View screen = CardServicesTest.waitFor(settings, "changeCardSettingFragment").getView();
        List<RecyclerView> lists = new ArrayList<>();
        AppFlow.collect(screen, RecyclerView.class, lists);
        AppFlow.longPressAndDrag(lists.get(0), 1, -1.5f);
        // the change button shown (the list screen holds a hidden copy of its host's layout)
        List<View> buttons = new ArrayList<>();
        AppFlow.collect(screen, View.class, buttons);
        buttons.removeIf(button -> button.getId() != R.id.change_card_setting_btn || !button.isShown());
        buttons.get(0).performClick();
        CardServicesTest.waitFor(settings, "changeAccountSettingReceiptFragment");
        List<String> order = new ArrayList<>();
        for (Bank.Card card : BankServer.bank().customerByUsername(AppFlow.SARA).cards) {
            order.add(card.number);
        }
        assertEquals(Arrays.asList(SECOND_CARD, "6037991012345678"), order);
        assertEquals(SECOND_CARD, AppState.getAccountController().getCardList().get(0).getAccountNumber());
    }
}
