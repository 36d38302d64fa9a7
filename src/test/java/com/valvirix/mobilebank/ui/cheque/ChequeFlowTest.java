package com.valvirix.mobilebank.ui.cheque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChequeBookHelp;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;
import com.valvirix.mobilebank.ui.assingedchequereport.CydaNexReportActivity;
import com.valvirix.mobilebank.ui.cheque.chequebookrequest.ChequebookRequestActivity;
import com.valvirix.mobilebank.ui.cheque.chequebookrequeststatus.ChequebookReqStatusActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.receiverConfirm.BelnotixIdQrCodeScannerActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.receiverConfirm.FenteRaConfirmActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.registration.ChequeRegistrationActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.registration.ChequeRegistrationQrCodeScannerActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.transfer.ChequeTransferActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.transferInquiry.ChequeTransferInquiryActivity;
import com.valvirix.mobilebank.ui.chequebookhelp.ChequeBookHelpActivity;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.sayadinquiry.BelnotixInquiryActivity;
import com.valvirix.mobilebank.ui.sayadinquiry.BelnotixQrCodeScannerActivity;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.model.OptionItem;
import app.persiandate.PersianDate;
import app.service.ScannerActivity;
import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/** The cheque and Sayad e-cheque jobs (issues 19 and 20) from the dashboard's cheque menu to the stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class ChequeFlowTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() throws Exception {
        AppFlow.closeAll();
        AppFlow.startBank();
    }

    /** Opens an item of the dashboard drawer's cheque sub-menu: the cheque row, then the item's row. */
    static <T extends FragmentActivity> T openChequeMenu(Class<T> screen, String name) {
        DashboardActivity dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        AppFlow.tapDrawerRow(dashboard, R.string.navigation_title_cheque,
                com.valvirix.mobilebank.model.enums.NavigationMenuItem.getNavigationItemByName(name).getTitleResId());
        return AppFlow.next(screen);
    }

    static Fragment waitForFragment(final FragmentActivity activity, final String tag) {
        AppFlow.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The screen's fragment of the tag that was given the argument (a result the bank sent). */
    static Fragment waitForArgument(final FragmentActivity activity, final String tag, final String argument) {
        AppFlow.waitUntil(argument, () -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.isResumed() && fragment.getArguments() != null
                    && fragment.getArguments().containsKey(argument);
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A QR code read by the scanner screen (its decoder hands the text over), whose result goes back to the screen that opened it. */
    static void scan(Activity screen, ScannerActivity scanner, String code) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(scanner, Uri.parse("android.resource://"
                + scanner.getPackageName() + "/" + R.raw.scanner_beep)), new ShadowMediaPlayer.MediaInfo(100, 0));
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        shadowOf(screen).receiveResult(scanner.getIntent(), Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    static Spinner spinner(Fragment fragment, int id) {
        return (Spinner) fragment.getView().findViewById(id);
    }

    /** A receiver added by id type and national code on the receivers form. */
    static void addReceiver(Fragment form, String nationalCode) {
        spinner(form, R.id.cheque_receiver_id_type).setSelection(1);
        type(form, R.id.cheque_receiver_national_id, nationalCode);
        form.getView().findViewById(R.id.cheque_receiver_confirm_btn).performClick();
        AppFlow.idle();
    }

    /** Asks the bank for a confirm code (it comes by SMS), types it, or the given wrong one, and presses the button. */
    static void confirmWithCode(Fragment form, int button, boolean wrong) {
        final List<Bank.Sms> outbox = BankServer.bank().outbox;
        final int sent = outbox.size();
        form.getView().findViewById(R.id.refresh_confirm_code).performClick();
        AppFlow.waitUntil("confirm code", () -> outbox.size() > sent);
        String code = outbox.get(outbox.size() - 1).body;
        type(form, R.id.confirm_code, wrong ? code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0') : code);
        form.getView().findViewById(button).performClick();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    static PersianDate date(int year, int month, int day) {
        PersianDate date = new PersianDate();
        date.setPersianDate(year, month, day);
        return date;
    }

    static Bank.Cheque cheque(String serial) {
        return BankServer.bank().customerByUsername(AppFlow.SARA).chequeBooks.get(0).cheques.get(serial);
    }

    /** The view of the id under a view, or null. */
    static View find(View root, int id) {
        List<View> views = new ArrayList<>();
        AppFlow.collect(root, View.class, views);
        for (View view : views) {
            if (view.getId() == id) {
                return view;
            }
        }
        return null;
    }

    /** The first cheque book's list, opened by its row's list button; its header counts the cheques by state, its rows show them. */
    static void openChequeList(ChequeActivity screen) {
        final Fragment books = waitForFragment(screen, "chequeBookListFragment");
        AppFlow.waitUntil("cheque book rows", () -> find(books.getView(), R.id.cheque_book_view_cheque_list) != null);
        String rows = com.valvirix.mobilebank.ui.card.CardServicesTest.texts(books.getView());
        assertTrue(rows, rows.contains("|1403/02/15|"));
        find(books.getView(), R.id.cheque_book_view_cheque_list).performClick();
        Fragment list = waitForFragment(screen, "chequeListFragment");
        assertEquals("2", text(list, R.id.cheque_list_header_passed_cheque_count));
        assertEquals("1", text(list, R.id.cheque_list_header_rejected_cheque_count));
        assertEquals("21", text(list, R.id.cheque_list_header_undelivered_cheque_count));
        assertEquals("1", text(list, R.id.cheque_list_header_revoked_cheque_count));
        // A cheque's group row shows its number, and its state as the help colour, not the colour's code.
        View group = row(screen, 8);
        assertEquals("|Cheque number|1234005|", com.valvirix.mobilebank.ui.card.CardServicesTest.texts(group));
        assertEquals(ChequeBookHelp.acceptedDateAmount.getDrawable(),
                shadowOf(group.findViewById(R.id.cheque_book_help_color).getBackground()).getCreatedFromResId());
    }

    /**
     * Presses an operation of a cheque's row, the row made and bound by the cheque list's adapter
     * as the list shows it (groups start open: group, cheque, group, cheque...); the small test
     * screen leaves the list no height to lay the rows out in.
     */
    static void pressCheque(ChequeActivity screen, int index, int operation) {
        row(screen, 2 * index + 1).findViewById(operation).performClick();
    }

    /** The cheque list's row at the position, made and bound by its adapter. */
    static View row(ChequeActivity screen, int position) {
        List<RecyclerView> lists = new ArrayList<>();
        AppFlow.collect(waitForFragment(screen, "fragmentChequeListView").getView(), RecyclerView.class, lists);
        RecyclerView.Adapter adapter = lists.get(0).getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(lists.get(0), adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row.itemView;
    }

    @Test
    public void chequeAmountIsRegisteredWithTheAccountPin() {
        ChequeActivity screen = openChequeMenu(ChequeActivity.class, "chequeOperation");
        openChequeList(screen);
        pressCheque(screen, 5, R.id.cheque_details_operation_amount);
        Fragment form = waitForFragment(screen, "chequeAmountFragment");
        type(form, R.id.cheque_details_amount, "3,000,000");
        type(form, R.id.cheque_details_account_pin, "2468");
        form.getView().findViewById(R.id.cheque_details_btn).performClick();
        waitForFragment(screen, "chequeAmountReceiptFragment");
        assertEquals("3000000", cheque("1234006").amount);
    }

    /** A wrong account PIN: the bank refuses, the cheque keeps no amount and the form stays with the bank's message. */
    @Test
    public void wrongAccountPinIsRefusedByTheBank() {
        ChequeActivity screen = openChequeMenu(ChequeActivity.class, "chequeOperation");
        openChequeList(screen);
        pressCheque(screen, 6, R.id.cheque_details_operation_amount);
        Fragment form = waitForFragment(screen, "chequeAmountFragment");
        type(form, R.id.cheque_details_amount, "500000");
        type(form, R.id.cheque_details_account_pin, "1111");
        form.getView().findViewById(R.id.cheque_details_btn).performClick();
        AppFlow.waitUntil("refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(cheque("1234007"));
        assertTrue(form.isResumed());
    }

    /** An empty amount is caught on the form: nothing is sent. */
    @Test
    public void emptyAmountIsNotSent() {
        ChequeActivity screen = openChequeMenu(ChequeActivity.class, "chequeOperation");
        openChequeList(screen);
        pressCheque(screen, 6, R.id.cheque_details_operation_amount);
        Fragment form = waitForFragment(screen, "chequeAmountFragment");
        type(form, R.id.cheque_details_account_pin, "2468");
        int done = BankServer.bank().history.size();
        form.getView().findViewById(R.id.cheque_details_btn).performClick();
        AppFlow.idle();
        assertEquals(done, BankServer.bank().history.size());
        assertTrue(form.isResumed());
    }

    @Test
    public void dueDateIsAddedToAChequeWithoutOne() {
        ChequeActivity screen = openChequeMenu(ChequeActivity.class, "chequeOperation");
        openChequeList(screen);
        pressCheque(screen, 6, R.id.cheque_details_operation_add_due_date);
        Fragment form = waitForFragment(screen, "chequeDueDateFragment");
        type(form, R.id.cheque_details_amount, "700000");
        ((PersianDatePicker) form.getView().findViewById(R.id.cheque_details_due_date)).setDisplayPersianDate(date(1406, 2, 15));
        form.getView().findViewById(R.id.cheque_details_btn).performClick();
        waitForFragment(screen, "chequeDueDateReceiptFragment");
        assertEquals("1406/02/15", cheque("1234007").dueDate);
    }

    @Test
    public void chequebookIsCheckedThenOrdered() {
        ChequebookRequestActivity screen = openChequeMenu(ChequebookRequestActivity.class, "chequebookRequest");
        Fragment form = waitForFragment(screen, "chequebookRequestFragment");
        ((Spinner) form.getView().findViewById(R.id.chequebook_request_accountList_spinner)).setSelection(2);
        ((Spinner) form.getView().findViewById(R.id.chequebook_request_sheets_spinner)).setSelection(2);
        ((Spinner) form.getView().findViewById(R.id.chequebook_request_batches_spinner)).setSelection(1);
        form.getView().findViewById(R.id.chequebook_request_confirm_btn).performClick();
        Fragment check = waitForFragment(screen, "chequebookIssueReceiptFragment");
        assertEquals("25", text(check, R.id.chequebookRequest_sheetsNumber));
        assertEquals(0, BankServer.bank().customerByUsername(AppFlow.SARA).chequebookOrders.size());
        check.getView().findViewById(R.id.chequebook_inquiry_confirm_btn).performClick();
        Fragment receipt = waitForFragment(screen, "chequebookInquiryReceiptFragment");
        Bank.ChequebookOrder order = BankServer.bank().customerByUsername(AppFlow.SARA).chequebookOrders.get(0);
        assertEquals("0101234567028", order.account);
        assertEquals(25, order.sheets);
        assertEquals(screen.getString(R.string.cheque_book_request_receipt_message, order.traceNo), text(receipt, R.id.title));
    }

    @Test
    public void chequebookOrderStatusIsShownByItsTraceNumber() {
        Bank.ChequebookOrder order = new Bank.ChequebookOrder();
        order.traceNo = "12345678901234567890";
        order.account = "0101234567028";
        order.approvalFlag = "Y";
        order.approvalDate = "14040110";
        order.approvalTime = "101500";
        order.approvalUser = "branch 0125";
        BankServer.bank().customerByUsername(AppFlow.SARA).chequebookOrders.add(order);
        ChequebookReqStatusActivity screen = openChequeMenu(ChequebookReqStatusActivity.class, "chequebookRequestStatus");
        Fragment form = waitForFragment(screen, "chequebookStatusFragment");
        ((Spinner) form.getView().findViewById(R.id.chequebook_request_accountList_spinner)).setSelection(2);
        type(form, R.id.chequebookStatus_traceNumber, order.traceNo);
        form.getView().findViewById(R.id.chequebook_status_confirm_btn).performClick();
        Fragment receipt = waitForFragment(screen, "chequebookReqStatusReceiptFragment");
        assertEquals("0101234567028", text(receipt, R.id.chequebook_account_no));
        assertEquals("branch 0125", text(receipt, R.id.approval_user));
    }

    @Test
    public void assignedChequeReportListsTheMaturedChequesInTheRange() {
        CydaNexReportActivity screen = openChequeMenu(CydaNexReportActivity.class, "assignedChequeReport");
        Fragment form = waitForFragment(screen, "cydaNexReportFragment");
        ((PersianDatePicker) form.getView().findViewById(R.id.assigned_cheque_from_date)).setDisplayPersianDate(date(1403, 1, 1));
        ((PersianDatePicker) form.getView().findViewById(R.id.assigned_cheque_to_date)).setDisplayPersianDate(date(1403, 12, 29));
        form.getView().findViewById(R.id.assigned_cheque_report_btn).performClick();
        Fragment list = waitForFragment(screen, "cydaNexListFragment");
        assertEquals(2, ((List<?>) list.getArguments().getSerializable("cydaNexListData")).size());
        // each cheque's bank by its name: another bank's (061), this app's own (017), the list laid out as on a tall screen
        List<RecyclerView> rows = new ArrayList<>();
        AppFlow.collect(list.getView(), RecyclerView.class, rows);
        rows.get(0).measure(0, 0);
        rows.get(0).layout(0, 0, 600, 4000);
        AppFlow.idle();
        List<String> shown = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        AppFlow.collect(screen.getWindow().getDecorView(), TextView.class, texts);
        texts.forEach(view -> shown.add(view.getText().toString()));
        assertTrue(shown.toString(), shown.contains("Shahr Bank") && shown.contains(screen.getString(R.string.mellibank)));
    }

    /** The Sayad id read from the cheque's QR code (the scanner's result handler gets the text) is asked about. */
    @Test
    public void sayadIdOwnerInquiryFromTheScannedQrCode() {
        BelnotixInquiryActivity screen = openChequeMenu(BelnotixInquiryActivity.class, "belnotixInquiry");
        Fragment form = waitForFragment(screen, "belnotixInquiryFragment");
        form.getView().findViewById(R.id.belnotix_inquiry_qr_scanner_btn).performClick();
        scan(screen, AppFlow.next(BelnotixQrCodeScannerActivity.class), "017\r\n0125\r\n1234006\r\n7001234567890006");
        form.getView().findViewById(R.id.belnotix_inquiry_confirm_btn).performClick();
        Fragment receipt = waitForFragment(screen, "belnotixInquiryReceiptFragment");
        List<OptionItem> owners = (List<OptionItem>) receipt.getArguments().getSerializable("belnotixChequeOwnerInfoList");
        assertEquals("Sara Ahmadi", owners.get(0).getLabel());
    }

    /** A cheque that has a due date is given another (the bank's update, not a second due date). */
    @Test
    public void dueDateOfAChequeIsChanged() {
        ChequeActivity screen = openChequeMenu(ChequeActivity.class, "chequeOperation");
        openChequeList(screen);
        pressCheque(screen, 4, R.id.cheque_details_operation_add_due_date);
        Fragment form = waitForFragment(screen, "chequeDueDateFragment");
        type(form, R.id.cheque_details_amount, "2,500,000");
        ((PersianDatePicker) form.getView().findViewById(R.id.cheque_details_due_date)).setDisplayPersianDate(date(1406, 1, 10));
        form.getView().findViewById(R.id.cheque_details_btn).performClick();
        waitForFragment(screen, "chequeDueDateReceiptFragment");
        assertEquals("1406/01/10", cheque("1234005").dueDate);
        assertTrue(BankServer.bank().history.contains("cheque 1234005 due 1406/01/10 (update)"));
    }

    /** Deleting a due date asks first; the bank then clears it. */
    @Test
    public void dueDateIsDeletedAfterTheConfirmDialog() {
        ChequeActivity screen = openChequeMenu(ChequeActivity.class, "chequeOperation");
        openChequeList(screen);
        pressCheque(screen, 4, R.id.cheque_details_operation_delete_due_date);
        AppFlow.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        waitForFragment(screen, "chequeDueDateReceiptFragment");
        assertNull(cheque("1234005").dueDate);
    }

    @Test
    public void chequeBookHelpListsTheColourKey() {
        ChequeBookHelpActivity screen = openChequeMenu(ChequeBookHelpActivity.class, "chequebookHelp");
        Fragment help = waitForFragment(screen, "chequeBookHelpFragment");
        assertTrue(((RecyclerView) help.getView()).getAdapter().getItemCount() > 0);
    }

    /** A Sayad cheque registered on the sheet read from its QR code, to a receiver the bank names, for the reason picked, with the code sent by SMS. */
    @Test
    public void sayadChequeIsRegisteredOnTheScannedSheet() {
        ChequeRegistrationActivity screen = openChequeMenu(ChequeRegistrationActivity.class, "pichakChequeRegistration");
        Fragment sheet = waitForFragment(screen, "chequeRegisterStepOneFragment");
        sheet.getView().findViewById(R.id.cheque_Register_qr_scanner_btn).performClick();
        scan(screen, AppFlow.next(ChequeRegistrationQrCodeScannerActivity.class),
                "IR440170000000101234541009\r\n0101234541009\r\nSara Ahmadi\r\n0012345679\r\n0170125\r\n2234002\r\n7001234541000002");
        Spinner accounts = spinner(sheet, R.id.cheque_register_accountList_spinner);
        for (int i = 0; i < accounts.getCount(); i++) {
            if (accounts.getItemAtPosition(i).equals("0101234541009")) {
                accounts.setSelection(i);
            }
        }
        type(sheet, R.id.pichak_cheque_seri_id, "A12");
        ((PersianDatePicker) sheet.getView().findViewById(R.id.pichak_cheque_due_date)).setDisplayPersianDate(date(1405, 8, 1));
        type(sheet, R.id.pichak_cheque_amount_id, "12000000");
        type(sheet, R.id.cheque_description_id, "Deposit of the flat");
        spinner(sheet, R.id.babat_list).setSelection(2);
        String reason = ((TransferDescriptionResponse) spinner(sheet, R.id.babat_list).getSelectedItem()).getTitle();
        sheet.getView().findViewById(R.id.cheque_register_confirm_btn).performClick();
        ChequeRegistrationActivity steps = AppFlow.next(ChequeRegistrationActivity.class);
        Fragment receivers = waitForFragment(steps, "chequeRegisterStepTwoFragment");
        addReceiver(receivers, "0087654326");
        // an edit refused for its 9-digit national code keeps the receiver in the list
        find(steps.getWindow().getDecorView(), R.id.fentera_receiver_edit).performClick();
        AppFlow.idle();
        Fragment edit = waitForFragment(steps, "chequeRegisterStepTwoFragment");
        type(edit, R.id.cheque_receiver_national_id, "008765432");
        edit.getView().findViewById(R.id.cheque_receiver_confirm_btn).performClick();
        AppFlow.idle();
        assertEquals(steps.getString(R.string.national_code_length_error_message), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        edit.getView().findViewById(R.id.cheque_receiver_cancel_btn).performClick();
        AppFlow.idle();
        View kept = find(steps.getWindow().getDecorView(), R.id.fentera_receiver_id_code);
        assertEquals("0087654326", kept == null ? null : ((TextView) kept).getText().toString());
        edit.getView().findViewById(R.id.cheque_receiver_name_inquiry_btn).performClick();
        Fragment confirm = waitForArgument(steps, "chequeRegisterConfirmFragment", "chequeReceiversFromNahab");
        assertTrue(spinner(confirm, R.id.inquired_cheque_receivers_spinner).getSelectedItem().toString().startsWith("Reza Karimi - 0087654326"));
        assertEquals(reason, text(confirm, R.id.cheque_babat_id));
        confirmWithCode(confirm, R.id.pichak_cheque_register_confirm_btn, false);
        Fragment receipt = waitForFragment(steps, "chequeRegisterReceiptFragment");
        assertEquals("7001234541000002", text(receipt, R.id.pichak_register_receipt_belnotix_id));
        Bank.SayadCheque cheque = BankServer.bank().sayadCheques.get(2);
        assertEquals("12000000", cheque.amount);
        assertEquals("14050801", cheque.dueDate);
        assertEquals("Reza Karimi", cheque.holders.get(0).name);
        assertEquals("HIPA", cheque.reason);
    }

    /** A holder who accepted a Sayad cheque finds it by its id and hands it on to a new receiver. */
    @Test
    public void acceptedSayadChequeIsTransferredToANewReceiver() {
        ChequeTransferActivity screen = openChequeMenu(ChequeTransferActivity.class, "pichakChequeTransfer");
        Fragment form = waitForFragment(screen, "lansaNexFragment");
        type(form, R.id.pichak_belnotix_inquiry, "7009876543210002");
        form.getView().findViewById(R.id.cheque_inquiry_btn).performClick();
        Fragment cheque = waitForArgument(screen, "lansaNexFragment", "pichakLansaNexResponse");
        assertEquals("Loan back", text(cheque, R.id.pichak_inquired_description));
        cheque.getView().findViewById(R.id.cheque_transfer_next_btn).performClick();
        ChequeRegistrationActivity steps = AppFlow.next(ChequeRegistrationActivity.class);
        Fragment receivers = waitForFragment(steps, "chequeRegisterStepTwoFragment");
        addReceiver(receivers, "0087654326");
        // the new receiver's form cancelled: the list shows the one receiver once
        List<Fragment> shown = steps.getSupportFragmentManager().getFragments();
        shown.get(shown.size() - 1).getView().findViewById(R.id.cheque_receiver_cancel_btn).performClick();
        AppFlow.idle();
        assertEquals(1, AppFlow.shown(steps.getWindow().getDecorView(), R.id.fentera_receiver_id_code));
        receivers.getView().findViewById(R.id.cheque_receiver_name_inquiry_btn).performClick();
        ChequeRegistrationActivity confirmation = AppFlow.next(ChequeRegistrationActivity.class);
        Fragment confirm = waitForArgument(confirmation, "chequeRegisterConfirmFragment", "chequeReceiversFromNahab");
        type(confirm, R.id.cheque_transfer_description_id, "Rent of Aban");
        spinner(confirm, R.id.babat_list).setSelection(2);
        confirmWithCode(confirm, R.id.pichak_cheque_register_confirm_btn, false);
        waitForFragment(confirmation, "chequeTransferReceiptFragment");
        // The bank keeps the cheque's history: she stays a holder who handed it on, dated today, and may still inquire it.
        List<Bank.Holder> holders = BankServer.bank().sayadCheques.get(1).holders;
        assertEquals("Sara Ahmadi 2 true " + Bank.persianDate(java.time.LocalDate.now()).replace("/", ""),
                holders.get(0).name + " " + holders.get(0).accept + " " + holders.get(0).handedOn + " " + holders.get(0).lastActionDate);
        assertEquals("Reza Karimi 0", holders.get(1).name + " " + holders.get(1).accept);
    }

    /** The receiver's inquiry of the cheque written to her by its Sayad id: the screen that shows it. */
    static Fragment inquireSayadCheque(FenteRaConfirmActivity screen) {
        Fragment form = waitForFragment(screen, "lansaNexFragment");
        type(form, R.id.pichak_belnotix_inquiry, "7009876543210001");
        form.getView().findViewById(R.id.cheque_inquiry_btn).performClick();
        return waitForArgument(screen, "lansaNexFragment", "pichakLansaNexResponse");
    }

    /** The receiver finds the cheque written to her (lansaNex inquiry) and accepts it with the code sent by SMS. */
    @Test
    public void receiverAcceptsTheSayadChequeShownByItsInquiry() {
        FenteRaConfirmActivity screen = openChequeMenu(FenteRaConfirmActivity.class, "pichakReceiverConfirm");
        Fragment cheque = inquireSayadCheque(screen);
        assertEquals("Rent of Mehr", text(cheque, R.id.pichak_inquired_description));
        ((CompoundButton) cheque.getView().findViewById(R.id.cheque_inquiry_switch_id)).setChecked(true);
        confirmWithCode(cheque, R.id.cheque_receiver_confirmation_btn, false);
        waitForFragment(screen, "chequeConfirmationReceiptFragment");
        assertEquals(2, BankServer.bank().sayadCheques.get(0).holders.get(0).accept);
    }

    /** Refusing a cheque offers the bank's reasons; the bank refuses a wrong confirm code and the cheque still awaits her answer. */
    @Test
    public void wrongConfirmCodeIsRefusedByTheBank() {
        FenteRaConfirmActivity screen = openChequeMenu(FenteRaConfirmActivity.class, "pichakReceiverConfirm");
        Fragment cheque = inquireSayadCheque(screen);
        CompoundButton accept = (CompoundButton) cheque.getView().findViewById(R.id.cheque_inquiry_switch_id);
        accept.setChecked(true);
        accept.setChecked(false);
        assertEquals(3, spinner(cheque, R.id.discard_reasons_spinner).getCount());
        confirmWithCode(cheque, R.id.cheque_receiver_confirmation_btn, true);
        AppFlow.waitUntil("refusal", () -> "The confirm code is wrong.".equals(dialogMessage()));
        assertEquals(0, BankServer.bank().sayadCheques.get(0).holders.get(0).accept);
    }

    /** The receiver refuses the cheque for the reason she picks from the bank's list, and the bank keeps that reason. */
    @Test
    public void receiverRefusesTheSayadChequeForTheReasonPicked() {
        FenteRaConfirmActivity screen = openChequeMenu(FenteRaConfirmActivity.class, "pichakReceiverConfirm");
        Fragment cheque = inquireSayadCheque(screen);
        CompoundButton accept = (CompoundButton) cheque.getView().findViewById(R.id.cheque_inquiry_switch_id);
        accept.setChecked(true);
        accept.setChecked(false);
        spinner(cheque, R.id.discard_reasons_spinner).setSelection(1);
        confirmWithCode(cheque, R.id.cheque_receiver_confirmation_btn, false);
        waitForFragment(screen, "chequeConfirmationReceiptFragment");
        List<String> history = BankServer.bank().history;
        assertEquals("sayad 7009876543210001 refused by Sara Ahmadi for " + BankServer.bank().chequeDiscardReasons.get(1), history.get(history.size() - 1));
    }

    /** A Sayad id one digit short is caught on the form; the id read from the cheque's QR code shows the holders and their answers. */
    @Test
    public void transferInquiryShowsTheHoldersAnswers() {
        ChequeTransferInquiryActivity screen = openChequeMenu(ChequeTransferInquiryActivity.class, "pichakTransferInquiry");
        Fragment form = waitForFragment(screen, "chequeTransferInquiryFragment");
        type(form, R.id.pichak_belnotix_transfer_inquiry, "700987654321000");
        form.getView().findViewById(R.id.cheque_inquiry_btn).performClick();
        AppFlow.idle();
        assertEquals(screen.getString(R.string.belnotix_id_length_error_message), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        form.getView().findViewById(R.id.cheque_inquiry_qr_scanner_btn).performClick();
        scan(screen, AppFlow.next(BelnotixIdQrCodeScannerActivity.class),
                "IR440170000000107654321012\r\n0107654321012\r\nReza Karimi\r\n0087654326\r\n0170125\r\n5551002\r\n7009876543210002");
        form.getView().findViewById(R.id.cheque_inquiry_btn).performClick();
        Fragment cheque = waitForArgument(screen, "chequeTransferInquiryFragment", "pichakChequeTransferInquiryResponse");
        Spinner holders = spinner(cheque, R.id.transfered_cheque_receivers_spinner);
        assertTrue(holders.getItemAtPosition(0).toString().startsWith("0- Sara Ahmadi - 0012345679"));
        assertTrue(holders.getItemAtPosition(1).toString().endsWith(screen.getString(R.string.cheque_accept_transfer_confirmed)));
    }
}
