/*
 * Hosts the account screens as fragments: the account list, PIN entry, receipts for balance,
 * statement, SMS invoice and PIN change, and an invoice chart. Screens are opened in three ways:
 * from the viewToShow extra in onCreate, from fragment callbacks through the two listener
 * interfaces, and from onEventMainThread handlers that dismiss the progress dialog first. Two
 * flags track whether a receipt or the account list is visible. They drive back navigation and the
 * SMS refresh menu, so the screen openers update them and mostly call invalidateOptionsMenu.
 * Downloaded statements are written to app-specific external storage and opened in a viewer
 * through a FileProvider.
 */
package com.valvirix.mobilebank.ui.account;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.ReportFormat;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import accountdetails2.AccountDetailsOperationListener;
import accountfragments.AccountBalanceReceiptFragment;
import accountfragments.AccountGetPinFragment;
import app.account.fragment.DorbeLorFragment;
import app.account.fragment.DorbeLorListFragment;
import app.account.fragment.AccountListFragment;
import app.account.fragment.AccountPinFragment;
import app.account.fragment.AccountPinReceiptFragment;
import app.account.fragment.InvoiceChartFragment;
import app.dorbelor.AccInvoiceDetailsOperationListener;
import app.util.AppState;
import app.util.BackNavigator;
import app.util.DrawableUtils;
import app.ui.base.PlainToolbarActivity;
import androidx.documentfile.provider.DocumentFile;
import app.events.AccountEventFactory.AccountBalanceEvent;
import app.events.AccountEventFactory.DorbeLorDownloadEvent;
import app.events.AccountEventFactory.DorbeLorEvent;
import app.events.AccountEventFactory.AccountPinEvent;
import app.events.AccountEventFactory.ExtraDorbeLorEvent;
import app.service.MessageDialogs;
import app.model.Account;
import app.model.AccountStatement;
import app.model.BankDetails;
import app.model.TransactionDetails3;
import app.model.PersonRecord;
import app.model.TransferRecord;
import app.navigation.BankingFacade;
import app.persian.DateFormatter;

import okhttp3.ResponseBody;

public class AccountActivity extends PlainToolbarActivity implements AccountDetailsOperationListener, AccInvoiceDetailsOperationListener {
    /**
     * Set when a receipt fragment is shown and never cleared in this class. onBackPressed uses it
     * to choose the simple pop.
     */
    private boolean receiptShowing = false;
    /**
     * True while the account list is on screen. The SMS menu is inflated only then, and
     * onBackPressed replaces this value with the result of the pop.
     */
    private boolean accountListShowing = true;

    /**
     * Resolves a URI to a filesystem path. Content URIs are queried for the MediaStore DATA column
     * and file URIs return their path. Any other scheme, an empty cursor or any exception during
     * the query (including a null cursor) gives null.
     */
    public static String getFilePathFromUri(Context context, Uri fileUri) {
        String filePath = null;
        if ("content".equalsIgnoreCase(fileUri.getScheme())) {
            String[] filePathColumn = {MediaStore.MediaColumns.DATA};
            ContentResolver contentResolver = context.getContentResolver();

            try {
                Cursor cursor = contentResolver.query(fileUri, filePathColumn, null, null, null);

                int filePciturColumnId = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(filePciturColumnId);
                }
            } catch (Exception e) {
            }

        } else if ("file".equalsIgnoreCase(fileUri.getScheme())) {
            filePath = fileUri.getPath();
        }

        return filePath;
    }


    /**
     * data is null unless onCreate read it from the accData extra for accountSummaryReceipt.
     */
    private void showAccountList(List<Account> data) {
        accountListShowing = true;
        Fragment fragment = AccountListFragment.newInstance(data);
        showFragment(fragment, "accountListFragment", true);
    }

    private void showAccountPin(String accountCode, boolean addToBackStack) {
        accountListShowing = false;
        showFragment(AccountPinFragment.createInstance(accountCode), "accountPinFragment", addToBackStack);
    }

    private void showAccountBalance(Account account) {
        receiptShowing = true;
        accountListShowing = false;
        invalidateOptionsMenu();

        // An account that arrives without a number takes the number of the account the controller
        // finds by alias, before the fragment is created.
        if (TextUtils.isEmpty(account.getNumber())) {
            account.setAccountNo(
                    AppState.getAccountController()
                            .findAccount(account.getAlias())
                            .getNumber()
            );
        }

        showFragment(AccountBalanceReceiptFragment.newInstance(account), "accountBalanceReceiptFragment", true);
    }

    private void showExtraDorbeLor(TransactionDetails3 data) {
        // Null and empty transaction lists both end in an error dialog instead of an empty chart.
        if (data.getTransactions() == null || data.getTransactions().size() == 0) {
            MessageDialogs.showErrorMessage(getApplicationContext(), getString(R.string.no_chart_data));
        } else {

            Fragment fragment = InvoiceChartFragment.newInstance(data);
            showFragment(fragment, "extraDorbeLorFragment", true);
        }
    }

    private void openServiceWithPin(CardServiceType serviceType, String accountCode) {
        showGetPinFragment(serviceType, accountCode, true);
    }

    private void showGetPinFragment(CardServiceType serviceType, String accountCode, boolean addToBackStack) {
        accountListShowing = false;
        invalidateOptionsMenu();
        showFragment(AccountGetPinFragment.newInstance(serviceType, accountCode), "accountGetPinFragment", addToBackStack);
    }

    private void showInvoiceSmsReceipt(List<TransferRecord> data) {
        receiptShowing = true;
        accountListShowing = false;
        invalidateOptionsMenu();

        showFragment(DorbeLorFragment.newInstance(data), "dorbeLorSmsReceiptFragment",
                true);
    }

    private void showStatementReceipt(AccountStatement data) {
        receiptShowing = true;
        accountListShowing = false;
        invalidateOptionsMenu();

        // Also kept on the activity intent under accountStatementResponse, the same key onCreate
        // reads for dorbeLorReceiptFragment.
        getIntent().putExtra("accountStatementResponse", data);

        showFragment(DorbeLorListFragment.newInstance(data), "dorbeLorReceiptFragment",
                true);
    }

    private void showPinChangeReceipt(BankDetails bankDetails) {
        receiptShowing = true;
        accountListShowing = false;

        // A null account number marks the receipt as online.
        Boolean isOnline = (bankDetails.getAccountNumber() == null);

        invalidateOptionsMenu();

        // A missing BIC is filled with the number of the account found by branch name. The
        // fragment then receives the BIC, the country and the online flag.
        if (TextUtils.isEmpty(bankDetails.getBic())) {
            bankDetails.setBic(
                    AppState.getAccountController()
                            .findAccount(bankDetails.getBranchName())
                            .getNumber()
            );
        }

        showFragment(
                AccountPinReceiptFragment.createInstance(
                        bankDetails.getBic(),
                        bankDetails.getCountry(),
                        isOnline
                ),
                "accountPinReceiptFragment",
                true
        );
    }

    /**
     * Streams the body to a file in the app's external files directory and returns its path, or
     * null on an I/O error. The name joins a fixed prefix, the current date without slashes, and
     * the extension. For example, a date of 1402/05/01 with extension pdf gives
     * invoiceHamrahbank14020501.pdf. A second download on the same day with the same extension
     * overwrites the earlier file.
     */
    private String downloadReportFile(ResponseBody body, String extension, String pathName) {
        int count;
        String filePath = "";
        String fileName="invoiceHamrahbank"+ DateFormatter.getCurrentDate().replaceAll("/","")+".";
        try {
            filePath = getApplicationContext().getExternalFilesDir(null) + File.separator + fileName + extension;

            byte data[] = new byte[4096];
            long total = 0;
            File myFile;
            myFile = new File(filePath);
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;

            try {
                // contentLength is -1 when the size is unknown; here it only feeds the progress
                // log.
                long fileSize = body.contentLength();
                inputStream = body.byteStream();
                fileOutputStream = new FileOutputStream(myFile);

                // read returns -1 at the end of the stream. Only count bytes are written, so a
                // short final read adds no stale bytes from the 4096-byte buffer.
                while ((count = inputStream.read(data)) != -1) {
                    fileOutputStream.write(data, 0, count);
                    total += count;
                    Log.d("File Download: ", total + " of " + fileSize);
                }
                fileOutputStream.flush();
                return filePath;
            } catch (IOException e) {
                return null;
            }
            finally {
                // These closes run even after the early returns. If a close throws, the outer
                // catch handles it and the method gives null.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onGetPass(String accountCode) {
        showAccountPin(accountCode, true);
    }

    @Override
    public void onBalanceInquiry(BankDetails bankDetails) {
        accountListShowing = false;
        // In SMS mode a PIN screen comes first, with the branch name as the account code. Online,
        // BankingFacade opens the screen directly.
        if (AppState.isSmsMode()) {
            openServiceWithPin(CardServiceType.ACCOUNT_BALANCE, bankDetails.getBranchName());
        } else {
            BankingFacade.openBeneficiary(this, bankDetails);
        }
    }

    @Override
    public void onMoneyTransfer(String accountSerial) {
        accountListShowing = false;
        Intent moneyTransferIntent = new Intent(this, MoneyTransferActivity.class);
        moneyTransferIntent.putExtra("selectedDefaultTransferSource", accountSerial);
        startActivity(moneyTransferIntent);
    }

    @Override
    public void onInvoice(PersonRecord personRecord) {
        accountListShowing = false;
        // In SMS mode the record's name is passed as the account code to the PIN screen.
        if (AppState.isSmsMode()) {
            openServiceWithPin(CardServiceType.ACCOUNT_INVOICE, personRecord.getName());
        } else {
            // The balance and account code are kept on the intent so that onSearchConfirmed can
            // reuse accountCode later.
            getIntent().putExtra("availableBalance", personRecord.getDob());
            getIntent().putExtra("accountCode", personRecord.getName());
            BankingFacade.openDetail(this, personRecord);
        }
    }

    @Override
    public void onSearchConfirmed(PersonRecord record) {
        // Flags the intent as a statement search and restores the account code saved by onInvoice
        // before opening details.
        getIntent().putExtra("accountStatementSearch", true);
        record.setName(getIntent().getStringExtra("accountCode"));
        BankingFacade.openDetail(this, record);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 0 only resolves and logs the chosen file's path. Request 9999 lists the
            // entries of a chosen document tree, and any failure there, such as missing data, is
            // caught and printed.
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri selectedFile = data.getData(); //The uri with the location of the file
                    String fileName = getFilePathFromUri(this, selectedFile);
                    Log.d("kkkkkkkkkkk", "File Path: " + fileName);

                }
                break;
            case 9999:
                try {
                    Log.i("Test", "Result URI " + data.getData());

                    DocumentFile uriEntryReader = DocumentFile.fromTreeUri(this, data.getData());
                    for (DocumentFile entry : uriEntryReader.listFiles()) {
                        if (entry.isDirectory()) {
                            System.out.println(1);
                        } else {
                            System.out.println(2);
                        }
                        Log.d("Uri->", entry.getName() + "\n");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Always forwarded to super, so that fragments which started activities for results still
        // receive them.
        super.onActivityResult(  requestCode,  resultCode,  data);
    }

    @Override
    public void onBackPressed() {
        // With a receipt shown, the simple pop is used. Otherwise, the result of
        // popFragmentOrFinish becomes the new accountListShowing value.
        if (receiptShowing) {
            BackNavigator.popFragmentOrFinishSimple(this, receiptShowing);
        } else {
            accountListShowing = BackNavigator.popFragmentOrFinish(this, receiptShowing, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewToShow selects the first screen. Each known value opens one screen and returns, and
        // an unknown value returns with nothing shown. A missing extra, or accountSummaryReceipt,
        // falls through to the account list; only accountSummaryReceipt supplies accounts, from
        // accData.
        String action = getIntent().getStringExtra("viewToShow");
        List<Account> accounts = null;
        if (action != null) {
            if (action.equalsIgnoreCase("accountPinFragment")) {
                // When isFromDashboard is true, this first fragment is kept off the back stack.
                showAccountPin(
                        getIntent().getStringExtra("accountCode")
                        , !getIntent().getBooleanExtra("isFromDashboard", false)
                );
                return;
            } else if (action.equalsIgnoreCase("accountGetPinFragment")) {
                String accountCode = getIntent().getStringExtra("accountCode");
                // serviceType is read as a serialized CardServiceType; both values used in this
                // class are ACCOUNT_BALANCE and ACCOUNT_INVOICE.
                CardServiceType serviceType = (CardServiceType) getIntent().getSerializableExtra("serviceType");

                showGetPinFragment(
                        serviceType,
                        accountCode
                        , !getIntent().getBooleanExtra("isFromDashboard", false)
                );
                return;
            } else if (action.equalsIgnoreCase("dorbeLorReceiptFragment")) {
                AccountStatement accountStatement = (AccountStatement) getIntent().getSerializableExtra("accountStatementResponse");
                showStatementReceipt(accountStatement);
                return;
            } else if (action.equalsIgnoreCase("accountBalanceReceiptFragment")) {
                Account account = (Account) getIntent().getSerializableExtra("accData");
                showAccountBalance(account);
                return;
            } else if (action.equalsIgnoreCase("changePinSMS")) {
                BankDetails bankDetails = (BankDetails) getIntent().getSerializableExtra("accData");
                showPinChangeReceipt(bankDetails);
                return;
            } else if (action.equalsIgnoreCase("accInvoice")) {
                List<TransferRecord> data = (List<TransferRecord>) getIntent().getSerializableExtra("accData");
                showInvoiceSmsReceipt(data);
                return;
            } else if (action.equalsIgnoreCase("accBalance")) {
                Account account = (Account) getIntent().getSerializableExtra("accData");
                showAccountBalance(account);
                return;
            } else if (!action.equalsIgnoreCase("accountSummaryReceipt"))
                return;
            accounts = (List<Account>) getIntent().getSerializableExtra("accData");
        }

        showAccountList(accounts);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh item appears only in SMS mode while the list is showing. Its icon is tinted
        // with the font family's color.
        if (AppState.isSmsMode() && accountListShowing) {
            getMenuInflater().inflate(R.menu.dashboard_sms_menu, menu);
            menu.findItem(R.id.menu_sms)
                    .setIcon(DrawableUtils.tintDrawable(this, R.drawable.refresh, AppState.getFontFamily().getColor()));
        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Handles {@link AccountBalanceEvent} events
     */
    public void onEventMainThread(AccountBalanceEvent event) {
        dismissProgressDialog();
        showAccountBalance(event.getResponse());
    }

    /**
     * Handles {@link DorbeLorDownloadEvent} events
     */
    public void onEventMainThread(DorbeLorDownloadEvent event) {
        dismissProgressDialog();
        ResponseBody responseDetails = event.getResponse().getResponse();

        // The event's message selects the report format, which supplies both the file extension
        // and the MIME type for the viewer.
        ReportFormat reportFormat = ReportFormat.getReportType(event.getResponse().getMessage());
        String message;
        try {
            // A null path from a failed download makes new File throw, which lands in the general
            // catch.
            String pathName = downloadReportFile(responseDetails, reportFormat.getExtention(), null);


            // The authority must match the one declared for the FileProvider. The read-permission
            // flag lets the viewer app open a file that lives in this app's private directory.
            Uri apkURI = FileProvider.getUriForFile(
                    getApplicationContext(),
                    "com.valvirix.bminew.fileprovider",
                    new File(pathName));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkURI, reportFormat.getDataType());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(intent);

            return;
        } catch (ActivityNotFoundException e) {
            // When no app handles the MIME type, the message names Excel or PDF according to the
            // format. Any other failure reports the exception's cause instead.
            if (reportFormat.getDataType().equalsIgnoreCase(ReportFormat.EXCELL.getDataType()))
                message = getString(R.string.cannot_show_excel);
            else
                message = getString(R.string.cannot_show_pdf);
        } catch (Exception e) {
            if (reportFormat.getDataType().equalsIgnoreCase(ReportFormat.EXCELL.getDataType()))
                message = getString(R.string.cannot_show_file, e.getCause());
            else
                message = getString(R.string.cannot_show_file, e.getCause());
        }
        // Reached only on failure, because the success path returns after starting the viewer.
        MessageDialogs.showErrorMessage(this, message);
    }

    /**
     * Handles {@link DorbeLorEvent} events
     */
    public void onEventMainThread(DorbeLorEvent event) {
        dismissProgressDialog();
        showStatementReceipt(event.getResponse());
    }

    public void onEventMainThread(AccountPinEvent event) {
        dismissProgressDialog();
        // A response without a country takes the country from the request before the receipt is
        // shown.
        if (TextUtils.isEmpty(event.getResponse().getCountry()))
            event.getResponse().setCountry(event.getRequest().getCountry());
        showPinChangeReceipt(event.getResponse());
    }

    /**
     * Handles {@link ExtraDorbeLorEvent} events
     */
    public void onEventMainThread(ExtraDorbeLorEvent event) {
        dismissProgressDialog();
        showExtraDorbeLor(event.getResponse());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the SMS refresh item is handled here, by opening BankingFacade.openBack. Every item
        // is still passed to super.
        if (item.getItemId() == R.id.menu_sms) {
            BankingFacade.openBack(this);
        }

        return super.onOptionsItemSelected(item);
    }
}
