package com.valvirix.mobilebank.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.util.FontFamily;
import com.valvirix.mobilebank.ui.util.MessageStyle;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** Settings and profile: each job from the settings list through the bank stand-in to its receipt. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingActivity settings;
    private DashboardActivity dashboard;

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @Rule
    public TestName test = new TestName();

    /** Internet mode (Reza for the tests named rezas..., else Sara), or SMS mode for the tests named ...InSmsMode. */
    @Before
    public void login() throws Exception {
        AppFlow.startBank();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        if (test.getMethodName().endsWith("InSmsMode")) {
            dashboard = AppFlow.registerBySms("09121234567", "6037991012345678", "58213", "0012345679");
        } else if (test.getMethodName().startsWith("rezas")) {
            dashboard = AppFlow.loginToDashboard("reza.karimi", "Reza@8531q");
        } else {
            dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        }
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_setting);
        settings = AppFlow.next(SettingActivity.class);
    }

    /** SMS mode: the bank's answer arrives and opens its receipt in a new settings screen. */
    private Fragment receiptBySms(String tag) {
        AppFlow.idle();
        AppFlow.pump();
        settings = AppFlow.next(SettingActivity.class);
        return waitFor(tag);
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static Bank.Customer sara() {
        return BankServer.bank().customers.get(0);
    }

    /** Taps the settings row with this title and returns the screen it opens. */
    private View open(int title, String tag) {
        Fragment list = waitFor("settingFragment");
        ListView rows = list.getView().findViewById(R.id.setting_operation_list);
        String text = settings.getString(title);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (settings.getString(((app.setting.SettingItem) rows.getAdapter().getItem(i)).getTitle()).equals(text)) {
                rows.performItemClick(null, i, 0);
            }
        }
        return waitFor(tag).getView();
    }

    /** Waits for the screen with this tag; a message the app shows instead ends the wait. */
    private Fragment waitFor(final String tag) {
        AppFlow.waitUntil(tag, () -> settings.getSupportFragmentManager().findFragmentByTag(tag) != null
                && settings.getSupportFragmentManager().findFragmentByTag(tag).getView() != null || !dialogText().isEmpty());
        assertNotNull(tag + " not shown: " + dialogText(), settings.getSupportFragmentManager().findFragmentByTag(tag));
        return settings.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String texts(View root) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(root, TextView.class, views);
        StringBuilder all = new StringBuilder();
        for (TextView view : views) {
            all.append(view.getText()).append('|');
        }
        return all.toString();
    }

    /** The code the bank sent by SMS to this number, last one first. */
    private static String codeSentTo(String mobile) {
        for (int i = BankServer.bank().outbox.size() - 1; i >= 0; i--) {
            Bank.Sms sms = BankServer.bank().outbox.get(i);
            if (sms.to.equals(mobile)) {
                return sms.body;
            }
        }
        throw new AssertionError("no code sent to " + mobile);
    }

    @Test
    public void emailIsChanged() {
        View screen = open(R.string.setting_change_email_address, "changeEmailFragment");
        type(screen, R.id.setting_new_email, "sara.new@mail.example");
        screen.findViewById(R.id.setting_change_email_btn).performClick();
        waitFor("changeEmailReceiptFragment");
        assertEquals("sara.new@mail.example", sara().email);
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void passwordIsChanged() {
        View screen = open(R.string.setting_change_password, "changePasswordFragment");
        type(screen, R.id.setting_current_password, AppFlow.SARA_PASSWORD);
        type(screen, R.id.setting_new_password, "Sara@9753k");
        type(screen, R.id.setting_repeat_password, "Sara@9753k");
        screen.findViewById(R.id.setting_change_password_btn).performClick();
        waitFor("changePasswordReceiptFragment");
        assertEquals("Sara@9753k", sara().password);
    }

    @Test
    public void loginNameIsChangedWithTheCodeSentBySms() {
        View screen = open(R.string.setting_change_loginName_setting, "changeLoginNameFragment");
        type(screen, R.id.setting_new_login_name, "sara.ahmadi2");
        screen.findViewById(R.id.setting_change_login_name_btn).performClick();
        View stepTwo = waitFor("changeLoginNameStepTwoFragment").getView();
        type(stepTwo, R.id.confirm_code, codeSentTo(sara().mobile));
        stepTwo.findViewById(R.id.setting_change_login_name_confirm_btn).performClick();
        waitFor("changeLoginNameReceiptFragment");
        assertEquals("sara.ahmadi2", sara().username);
    }

    @Test
    public void mobileNumberIsChangedWithTheCodeSentToTheNewNumber() {
        View screen = open(R.string.setting_change_mobile_number, "changeMobileNumberFragment");
        type(screen, R.id.setting_new_mobile_number, "09351112233");
        screen.findViewById(R.id.setting_change_mobile_number_request_btn).performClick();
        View stepTwo = waitFor("changeMobileNumberStepTwoFragment").getView();
        type(stepTwo, R.id.setting_confirm_code, codeSentTo("09351112233"));
        stepTwo.findViewById(R.id.setting_change_mobile_number_confirm_btn).performClick();
        waitFor("changeMobileNumberReceiptFragment");
        assertEquals("09351112233", sara().mobile);
    }

    /** The texts of the dialogs showing, but the bank's newer-version offer (it comes whenever the user info arrives, before or after a step's answer). */
    private static String dialogText() {
        StringBuilder text = new StringBuilder();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            String shown = dialog.isShowing() && !(dialog instanceof app.dialog.ProgressDialog) ? texts(dialog.getWindow().getDecorView()) : "";
            text.append(shown.contains(" of the app is available to download.") ? "" : shown);
        }
        return text.toString();
    }

    @Test
    public void malformedEmailIsCaughtBeforeItIsSent() {
        View screen = open(R.string.setting_change_email_address, "changeEmailFragment");
        type(screen, R.id.setting_new_email, "sara.mail.example");
        screen.findViewById(R.id.setting_change_email_btn).performClick();
        AppFlow.idle();
        assertTrue(dialogText(), dialogText().contains(settings.getString(R.string.email_format_error_message)));
        assertEquals("sara@mail.example", sara().email);
    }

    @Test
    public void wrongCurrentPasswordIsRefusedByTheBank() {
        View screen = open(R.string.setting_change_password, "changePasswordFragment");
        type(screen, R.id.setting_current_password, "Sara#0000x");
        type(screen, R.id.setting_new_password, "Sara@9753k");
        type(screen, R.id.setting_repeat_password, "Sara@9753k");
        screen.findViewById(R.id.setting_change_password_btn).performClick();
        AppFlow.waitUntil("refusal shown", () -> dialogText().contains("The current password is wrong."));
        assertEquals(AppFlow.SARA_PASSWORD, sara().password);
    }

    /**
     * A saved destination the bank and the phone both hold, as after an earlier add. (The phone's
     * store outlives a test: each test saves another number.)
     */
    private static void saved(String id, String name, String number) throws Exception {
        Bank.Frequent item = new Bank.Frequent();
        item.id = id;
        item.name = name;
        item.value = number;
        item.type = "ACCOUNT";
        sara().frequent.add(item);
        app.util.AppState.getAccountController().addFrequentlyUsedItem(
                new app.model.Payment(id, name, FrequentlyUsedType.ACCOUNT, number, false, false));
    }

    /** The rows of the saved-destination list, each "name|number|type|". */
    private List<String> savedRows() {
        ViewGroup list = (ViewGroup) waitFor("fragmentFrequentlyUsedListView").getView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    @Test
    public void savedDestinationIsAddedAndListed() {
        View list = open(R.string.navigation_title_frequently_used, "frequentlyUsedListFragment");
        list.findViewById(R.id.add_frequently_used_item).performClick();
        View form = waitFor("addFrequentlyUsedFragment").getView();
        form.findViewById(R.id.frequently_used_type_card).performClick();
        type(form, R.id.frequently_used_name, "Reza");
        type(form, R.id.frequently_used_number, "6037991076543218");
        assertEquals("6037-9910-7654-3218", ((EditText) form.findViewById(R.id.frequently_used_number)).getText().toString());
        form.findViewById(R.id.frequently_used_add_btn).performClick();
        waitFor("addFrequentlyUsedReceiptFragment");
        assertEquals("Reza", sara().frequent.get(0).name);
        assertEquals("6037991076543218", sara().frequent.get(0).value);
        settings.getSupportFragmentManager().findFragmentByTag("addFrequentlyUsedReceiptFragment").getView()
                .findViewById(R.id.btnDone).performClick();
        AppFlow.idle();
        assertTrue(savedRows().toString(), savedRows().get(0).startsWith("Reza|6037991076543218|"));
    }

    @Test
    public void savedDestinationIsRenamed() throws Exception {
        saved("4000000001", "Reza", "0107654321028");
        open(R.string.navigation_title_frequently_used, "frequentlyUsedListFragment");
        waitFor("fragmentFrequentlyUsedListView").getView();
        ((ViewGroup) waitFor("fragmentFrequentlyUsedListView").getView()).getChildAt(0).performClick();
        View form = waitFor("updateFrequentlyUsedFragment").getView();
        type(form, R.id.frequently_used_name, "Reza Karimi");
        form.findViewById(R.id.frequently_used_update_btn).performClick();
        waitFor("updateFrequentlyUsedReceiptFragment");
        assertEquals("Reza Karimi", sara().frequent.get(0).name);
    }

    @Test
    public void savedDestinationIsRemovedAfterTheConfirmDialog() throws Exception {
        saved("4000000002", "Reza", "0101234541009");
        View list = open(R.string.navigation_title_frequently_used, "frequentlyUsedListFragment");
        list.findViewById(R.id.delete_frequently_used_item).performClick();
        AppFlow.idle();
        ViewGroup rows = (ViewGroup) settings.getSupportFragmentManager().findFragmentById(R.id.frequently_used_list_root).getView();
        rows.getChildAt(0).findViewById(R.id.frequently_used_item_delete).performClick();
        AppFlow.idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        waitFor("removeFrequentlyUsedReceiptFragment");
        assertTrue(sara().frequent.isEmpty());
        assertTrue(app.util.AppState.getAccountController().getFrequentItems().isEmpty());
    }

    @Test
    public void savedCardNumberTooShortIsCaughtBeforeItIsSent() {
        View list = open(R.string.navigation_title_frequently_used, "frequentlyUsedListFragment");
        list.findViewById(R.id.add_frequently_used_item).performClick();
        View form = waitFor("addFrequentlyUsedFragment").getView();
        form.findViewById(R.id.frequently_used_type_card).performClick();
        type(form, R.id.frequently_used_name, "Reza");
        type(form, R.id.frequently_used_number, "603799107654");
        form.findViewById(R.id.frequently_used_add_btn).performClick();
        AppFlow.idle();
        assertTrue(dialogText(), dialogText().contains(settings.getString(R.string.card_length_error_message)));
        assertTrue(sara().frequent.isEmpty());
    }

    /** A choice screen (theme, sound): ticks the choice with this text and saves it. */
    private void choose(View screen, String choice) {
        List<android.widget.RadioButton> buttons = new ArrayList<>();
        AppFlow.collect(screen, android.widget.RadioButton.class, buttons);
        for (android.widget.RadioButton button : buttons) {
            if (button.getText().toString().equals(choice)) {
                button.performClick();
            }
        }
        screen.findViewById(R.id.setting_choice_save_btn).performClick();
        AppFlow.idle();
    }

    @Test
    public void themeIsChangedAndTheDashboardRedrawnInIt() {
        choose(open(R.string.setting_change_theme, "changeThemeFragment"), "Green");
        assertEquals(FontFamily.Green, app.util.AppState.getFontFamily());
        assertTrue(settings.isFinishing());
        DashboardActivity dashboard = AppFlow.next(DashboardActivity.class);
        android.util.TypedValue color = new android.util.TypedValue();
        dashboard.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, color, true);
        assertEquals(settings.getColor(R.color.isc_theme_green), color.data);
    }

    @Test
    public void soundIsTurnedOff() {
        View screen = open(R.string.setting_change_sound, "changeSoundFragment");
        assertTrue(texts(screen), texts(screen).contains("No sound|Whisper|"));
        choose(screen, "No sound");
        assertEquals(MessageStyle.NONE, app.util.AppState.getMessageStyle());
        waitFor("settingFragment");
    }

    @Test
    public void fontSizeIsChanged() {
        View screen = open(R.string.setting_change_font, "changeFontSizeFragment");
        ListView sizes = screen.findViewById(R.id.font_size_list);
        sizes.performItemClick(null, sizes.getAdapter().getCount() - 1, 0);
        screen.findViewById(R.id.change_setting_font_btn).performClick();
        AppFlow.idle();
        assertEquals(sizes.getAdapter().getItem(sizes.getAdapter().getCount() - 1), app.util.AppState.getFontSize());
        AppFlow.next(DashboardActivity.class);
    }

    @Test
    public void languageIsChangedToFarsi() {
        View screen = open(R.string.setting_change_app_language, "changeLanguageFragment");
        ListView languages = screen.findViewById(R.id.setting_type_list);
        languages.performItemClick(null, 0, 0);
        screen.findViewById(R.id.change_setting_type_btn).performClick();
        AppFlow.idle();
        assertEquals(Language.FA, app.util.AppState.getLanguage());
        assertTrue(settings.isFinishing());
    }

    /** The rows of a settings list of accounts (account or permission settings), by the account number each shows. */
    private View accountRow(View screen, String number) {
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(screen, TextView.class, views);
        for (TextView view : views) {
            if (view.getId() == R.id.general_list_item_title && view.getText().toString().contains(number)) {
                View row = view;
                while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no row of " + number + " in " + texts(screen));
    }

    /** The shown view of this id (a list screen holds a hidden copy of its host's layout). */
    private static View shown(View screen, int id) {
        List<View> views = new ArrayList<>();
        AppFlow.collect(screen, View.class, views);
        for (View view : views) {
            if (view.getId() == id && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no view shown of id " + id);
    }

    /** Another customer's account settings (the screen shows the total of his rial accounts): default account, an account hidden, the total balance turned off. */
    @Test
    public void rezasDefaultAccountIsChangedAndAnAccountHidden() {
        View screen = open(R.string.setting_change_account_setting, "changeAccountSettingFragment");
        Bank.Customer reza = BankServer.bank().customerByUsername("reza.karimi");
        assertTrue(texts(screen), texts(screen).contains("Show the total balance: 35,000,000 Rial"));
        accountRow(screen, "0107654321028").findViewById(R.id.select_item_frame).performClick();
        AppFlow.idle();
        // The switch shows the account in lists.
        ((android.widget.CompoundButton) accountRow(screen, "0107654321012").findViewById(R.id.hide_item_switch)).setChecked(false);
        ((android.widget.CompoundButton) shown(screen, R.id.setting_show_account_balance_switch)).setChecked(false);
        shown(screen, R.id.change_account_setting_btn).performClick();
        waitFor("changeAccountSettingReceiptFragment");
        assertTrue(reza.account("0107654321028").primary);
        assertTrue(!reza.account("0107654321012").showInList);
        // The bank keeps the total balance turned off and gives it back; the profile the app takes from its answer has it off.
        assertEquals("0", reza.showTotalBalance);
        assertTrue(!app.util.AppState.getAccountController().getProfile().isFlagged());
        // Back on the dashboard (which fetches the accounts again), the transfer form opens with the new default account.
        AppFlow.backUntilClosed(settings);
        AppFlow.settle();
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_money_transfer, R.string.navigation_title_money_transfer);
        View source = shown(AppFlow.next(com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity.class).getWindow().getDecorView(), R.id.general_number_stub_id);
        assertTrue(texts(source), texts(source).contains("0107654321028"));
    }

    @Test
    public void mobileTransferPermissionOfAnAccountIsChanged() {
        View screen = open(R.string.setting_mobile_transfer_permission, "changeAccountSettingFragment");
        android.widget.CompoundButton permit = accountRow(screen, "0101234567028").findViewById(R.id.permit_item_switch);
        assertEquals(sara().account("0101234567028").mobileTransfer, permit.isChecked());
        permit.setChecked(!permit.isChecked());
        shown(screen, R.id.mobile_transfer_permission_btn).performClick();
        waitFor("changeAccountSettingReceiptFragment");
        assertEquals(permit.isChecked(), sara().account("0101234567028").mobileTransfer);
    }

    @Test
    public void cardSettingIsSaved() {
        View screen = open(R.string.setting_change_card_setting, "changeCardSettingFragment");
        shown(screen, R.id.change_card_setting_btn).performClick();
        waitFor("changeAccountSettingReceiptFragment");
        assertEquals("cards ordered " + sara().customerNo, BankServer.bank().history.get(BankServer.bank().history.size() - 1));
    }

    /** Picks the first account the disable screen's chooser offers and types that account's PIN. */
    private static void chooseFirstAccountWithItsPin(View screen) {
        screen.findViewById(R.id.general_number_stub_id).performClick();
        AppFlow.idle();
        ListView list = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.general_number_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppFlow.idle();
        for (Bank.Account account : sara().accounts) {
            if (texts(screen).contains(account.number)) {
                type(screen, R.id.payment_account_pin, account.pin);
            }
        }
    }

    @Test
    public void financialServicesAreDisabledWithTheAccountPin() {
        View screen = open(R.string.setting_disable_financial_services, "disableFinancialServicesFragment");
        chooseFirstAccountWithItsPin(screen);
        screen.findViewById(R.id.disable_financial_confirm_btn).performClick();
        waitFor("disableFinancialServicesReceiptFragment");
        assertTrue(sara().financialServicesDisabled);
    }

    @Test
    public void ownTransferLimitIsSet() {
        View screen = open(R.string.setting_user_defined_ft_max_amount, "userDefinedFtMaxAmountFragment");
        AppFlow.idle();
        type(screen, R.id.ft_max_amount_per_transaction, "50000000");
        type(screen, R.id.ft_max_amount_daily, "100000000");
        screen.findViewById(R.id.ft_max_amount_confirm_btn).performClick();
        waitFor("userDefinedFtMaxAmountReceiptFragment");
        assertEquals(50000000L, sara().ftLimits.get("1")[1]);
    }

    @Test
    public void ownTransferLimitAboveTheBanksIsRefused() {
        View screen = open(R.string.setting_user_defined_ft_max_amount, "userDefinedFtMaxAmountFragment");
        AppFlow.idle();
        type(screen, R.id.ft_max_amount_per_transaction, "300000000");
        type(screen, R.id.ft_max_amount_daily, "400000000");
        screen.findViewById(R.id.ft_max_amount_confirm_btn).performClick();
        AppFlow.waitUntil("refusal shown", () -> dialogText().contains(BankServer.bank().messages.get("ft.amount.invalid")));
        assertTrue(sara().ftLimits.isEmpty());
    }

    /** The default account changed and the second account dragged above the first: the bank keeps that order, the screen shows it. */
    @Test
    public void defaultAccountIsChangedInSmsMode() {
        View screen = open(R.string.setting_change_account_setting, "changeAccountSettingFragment");
        accountRow(screen, "0101234567028").findViewById(R.id.select_item_frame).performClick();
        AppFlow.idle();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) accountRow(screen, "0101234567028").getParent();
        AppFlow.longPressAndDrag(list, list.getChildAdapterPosition(accountRow(screen, "0101234567028")), -1.5f);
        shown(screen, R.id.change_account_setting_btn).performClick();
        receiptBySms("changeAccountSettingReceiptFragment");
        assertTrue(sara().account("0101234567028").primary);
        assertEquals("0101234567028", sara().accounts.get(0).number);
        assertEquals("0101234567012", sara().accounts.get(1).number);
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_setting);
        settings = AppFlow.next(SettingActivity.class);
        String shown = texts(open(R.string.setting_change_account_setting, "changeAccountSettingFragment"));
        assertTrue(shown, shown.indexOf("0101234567028") < shown.indexOf("0101234567012"));
    }

    @Test
    public void mobileTransferPermissionIsChangedInSmsMode() {
        View screen = open(R.string.setting_mobile_transfer_permission, "changeAccountSettingFragment");
        android.widget.CompoundButton permit = accountRow(screen, "0101234567028").findViewById(R.id.permit_item_switch);
        permit.setChecked(!permit.isChecked());
        shown(screen, R.id.mobile_transfer_permission_btn).performClick();
        receiptBySms("changeAccountSettingReceiptFragment");
        assertEquals(permit.isChecked(), sara().account("0101234567028").mobileTransfer);
    }

    @Test
    public void financialServicesAreDisabledInSmsMode() {
        View screen = open(R.string.setting_disable_financial_services, "disableFinancialServicesFragment");
        chooseFirstAccountWithItsPin(screen);
        screen.findViewById(R.id.disable_financial_confirm_btn).performClick();
        receiptBySms("disableFinancialServicesReceiptFragment");
        assertTrue(sara().financialServicesDisabled);
    }

    @Test
    public void savedDestinationIsKeptOnThePhoneInSmsMode() {
        View list = open(R.string.navigation_title_frequently_used, "frequentlyUsedListFragment");
        list.findViewById(R.id.add_frequently_used_item).performClick();
        View form = waitFor("addFrequentlyUsedFragment").getView();
        form.findViewById(R.id.frequently_used_type_account).performClick();
        type(form, R.id.frequently_used_name, "Reza");
        type(form, R.id.frequently_used_number, "0107654321012");
        form.findViewById(R.id.frequently_used_add_btn).performClick();
        waitFor("addFrequentlyUsedReceiptFragment");
        assertTrue(sara().frequent.isEmpty());
        app.model.Payment kept = null;
        for (app.model.Payment item : app.util.AppState.getAccountController().getFrequentItems()) {
            if ("0107654321012".equals(item.getMemo())) {
                kept = item;
            }
        }
        assertTrue(kept.isApproved());
    }

    @Test
    public void cardSettingIsSavedInSmsMode() {
        // The phone knows its cards once they came by SMS; the bank takes the order only when it names them all.
        AppFlow.cardsBySms(dashboard);
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_setting);
        settings = AppFlow.next(SettingActivity.class);
        View screen = open(R.string.setting_change_card_setting, "changeCardSettingFragment");
        shown(screen, R.id.change_card_setting_btn).performClick();
        receiptBySms("changeAccountSettingReceiptFragment");
        assertEquals("cards ordered " + sara().customerNo, BankServer.bank().history.get(BankServer.bank().history.size() - 1));
    }
}
