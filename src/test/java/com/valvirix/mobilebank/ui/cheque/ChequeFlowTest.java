package com.valvirix.mobilebank.ui.cheque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.assingedchequereport.CydaNexReportActivity;
import com.valvirix.mobilebank.ui.cheque.chequebookrequest.ChequebookRequestActivity;
import com.valvirix.mobilebank.ui.cheque.chequebookrequeststatus.ChequebookReqStatusActivity;
import com.valvirix.mobilebank.ui.chequebookhelp.ChequeBookHelpActivity;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.sayadinquiry.BelnotixInquiryActivity;
import com.valvirix.mobilebank.ui.sayadinquiry.BelnotixQrCodeScannerActivity;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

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
import app.model.PaymentBatch;
import app.persiandate.PersianDate;
import app.model.PaymentDetails;
import app.util.AppState;
import bankstub.Bank;
import bankstub.BankServer;
import menu.MenuItems;
import menu.NavigationMenuItem;
import support.AppFlow;

/** The cheque jobs (issue 19) from the dashboard's cheque menu to the stand-in and back. */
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

    /** Opens an item of the dashboard drawer's cheque sub-menu as its row's click does. */
    static <T extends FragmentActivity> T openChequeMenu(Class<T> screen, String name) {
        DashboardActivity dashboard = AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD);
        for (NavigationMenuItem item : MenuItems.getMainItems()) {
            if (item.getName().equals("cheque")) {
                for (Object row : item.getSubItems()) {
                    if (((NavigationMenuItem) row).getName().equals(name)) {
                        dashboard.onMenuItemClicked((NavigationMenuItem) row);
                        return AppFlow.next(screen);
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    static Fragment waitForFragment(final FragmentActivity activity, final String tag) {
        AppFlow.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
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

    /** The cheque book's list, opened as its row's list button does; its header counts the cheques by state. */
    static List<PaymentDetails> openChequeList(ChequeActivity screen) {
        waitForFragment(screen, "chequeBookListFragment");
        PaymentBatch book = AppState.getAccountController().getChequeBooks().get(0);
        screen.onChequeSelected(book);
        Fragment list = waitForFragment(screen, "chequeListFragment");
        assertEquals("2", text(list, R.id.cheque_list_header_passed_cheque_count));
        assertEquals("1", text(list, R.id.cheque_list_header_rejected_cheque_count));
        assertEquals("21", text(list, R.id.cheque_list_header_undelivered_cheque_count));
        assertEquals("1", text(list, R.id.cheque_list_header_revoked_cheque_count));
        return (List<PaymentDetails>) list.getArguments().getSerializable("chequeListData");
    }

    @Test
    public void chequeAmountIsRegisteredWithTheAccountPin() {
        ChequeActivity screen = openChequeMenu(ChequeActivity.class, "chequeOperation");
        PaymentDetails cheque = openChequeList(screen).get(5);
        screen.onAmountOperation(cheque);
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
        screen.onAmountOperation(openChequeList(screen).get(6));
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
        screen.onAmountOperation(openChequeList(screen).get(6));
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
        screen.onAddDueDate(openChequeList(screen).get(6));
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
        waitForFragment(screen, "chequebookInquiryReceiptFragment");
        Bank.ChequebookOrder order = BankServer.bank().customerByUsername(AppFlow.SARA).chequebookOrders.get(0);
        assertEquals("0101234567028", order.account);
        assertEquals(25, order.sheets);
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
    }

    /** The Sayad id read from the cheque's QR code (the scanner's result handler gets the text) is asked about. */
    @Test
    public void sayadIdOwnerInquiryFromTheScannedQrCode() {
        BelnotixInquiryActivity screen = openChequeMenu(BelnotixInquiryActivity.class, "belnotixInquiry");
        Fragment form = waitForFragment(screen, "belnotixInquiryFragment");
        form.getView().findViewById(R.id.belnotix_inquiry_qr_scanner_btn).performClick();
        BelnotixQrCodeScannerActivity scanner = AppFlow.next(BelnotixQrCodeScannerActivity.class);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(scanner, Uri.parse("android.resource://"
                + scanner.getPackageName() + "/" + R.raw.scanner_beep)), new ShadowMediaPlayer.MediaInfo(100, 0));
        scanner.handleResult(new Result("017\r\n0125\r\n1234006\r\n7001234567890006", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        shadowOf(screen).receiveResult(scanner.getIntent(), Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        form.getView().findViewById(R.id.belnotix_inquiry_confirm_btn).performClick();
        Fragment receipt = waitForFragment(screen, "belnotixInquiryReceiptFragment");
        List<OptionItem> owners = (List<OptionItem>) receipt.getArguments().getSerializable("belnotixChequeOwnerInfoList");
        assertEquals("Sara Ahmadi", owners.get(0).getLabel());
    }

    /** Deleting a due date asks first; the bank then clears it. */
    @Test
    public void dueDateIsDeletedAfterTheConfirmDialog() {
        ChequeActivity screen = openChequeMenu(ChequeActivity.class, "chequeOperation");
        screen.onDeleteDueDate(openChequeList(screen).get(4));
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
}
