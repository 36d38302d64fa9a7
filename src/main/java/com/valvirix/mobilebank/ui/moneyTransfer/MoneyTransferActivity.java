/*
 * Runs a multi-step money transfer screen. onCreate reads intent extras and shows a step-one form,
 * a step-two review or a receipt. Main-thread event callbacks then move the flow on: a step-one
 * response is merged with its request and shown in step two, and a step-two response is completed
 * from its request and shown as a receipt. POL-type transfers also start a timed re-send loop,
 * whose retry counter and delay queue live in AppState and are shared across calls.
 * transferRequest must be set before step two completes, and transferData before any status
 * receipt is built.
 */
package com.valvirix.mobilebank.ui.moneyTransfer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.PolStatus;
import com.valvirix.mobilebank.model.enums.TransferChannel;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.ui.widget.EditTextPin;

import app.ui.base.PlainToolbarActivity;
import hosts.BatchTransferActivityHost;
import events.ErrorEvent;
import app.events.AccountEventFactory;
import app.events.CardRequestFactory;
import app.events.FrequentlyUsedItemEvents;
import app.events.FinancialServiceEvents;
import app.events.BankingEventHandler;
import ui.frequentlyused.AddFrequentlyUsedReceiptFragment;
import app.model.Account;
import app.model.ImageInfo;
import app.model.TransferOrder;
import app.model.TransferRecord2;
import app.navigation.BankingFacade;
import app.transfer.ui.AccountTransferLimitListFragment;
import app.transfer.ui.CardTransferLimitFragment;
import app.transfer.ui.CustomizedAccountTransferLimitListFragment;
import app.transfer.ui.PolStatusFragment;
import app.transfer.ui.PolTempReceiptFragment;
import app.transfer.ui.TransferReceiptFragment;
import app.transfer.ui.TransferReceiptFragment2;
import app.transfer.ui.TransferStepTwoFragment;
import customized.transferlimit.LimitDetailsListener;
import app.util.AndroidUtils;
import app.util.AppState;
import app.util.BackNavigator;

import java.io.IOException;
import java.util.List;

public class MoneyTransferActivity extends PlainToolbarActivity implements MoneyTransferFragment2.MoneyTransferListener,
        BatchTransferActivityHost, LimitDetailsListener {
    /**
     * Holds the last ImageInfo read from a request-code-1 activity result; it is set only when
     * reading succeeds.
     */
    private ImageInfo receipt;
    /**
     * Step-one response after merging with its request; fillMissingDestination reads its comment
     * and description, so a step-two event arriving before any step-one event would dereference
     * null.
     */
    private TransferOrder transferRequest;
    /**
     * Step-two response; sendTransfer and showReceiptFragment both read and mutate this object, so
     * status events depend on it being set first.
     */
    private TransferOrder transferData;
    private String selectedDefaultSource;
    /**
     * settlementId, mobileNumber, channelType and the two babat fields are filled only on
     * payment-request launches; otherwise they stay null and are passed to step two as null.
     */
    private String settlementId;
    private String mobileNumber;
    private TransferChannel channelType;
    private String babatCode;
    private String babatDesc;
    private TransferType2 transferType;
    /**
     * Handed to the back navigator on every back press; each receipt-showing method sets it to
     * true.
     */
    private boolean receiptPending = false;

    public TransferType2 getTransferType() {
        return transferType;
    }

    /**
     * Reached only from onRequestPermissionsResult for request code 12; it calls signOut rather
     * than resending anything.
     */
    public void retryAfterPermission() {
        signOut();
    }

    public void setReceiptPending(boolean receiptPending) {
        this.receiptPending = receiptPending;
    }

    public void setTransferType(TransferType2 transferType) {
        this.transferType = transferType;
    }

    @Override
    public boolean isBackNavigationEnabled() {
        return true;
    }

    @Override
    protected boolean shouldReturnToMain() {
        return true;
    }
    /**
     * Wraps transferData's purpose and transferData itself in a TransferRecord2 and opens it with
     * the given request; retryAfterDelay uses this as its re-send, so transferData must be
     * non-null when the delayed task fires.
     */
    private void sendTransfer(TransferOrder requestBody) {
        TransferRecord2 transferOrder = new TransferRecord2(transferData.getPurpose(), false, transferData,
                false);
        BankingFacade.openDocument(this, transferOrder, requestBody);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Only request code 1 with RESULT_OK is treated as a scan result; cancelled or other
        // results are ignored after the base class handles them.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            handleScanResult(i);
        }
    }

    @Override
    public void onBackPressed() {
        BackNavigator.popFragmentOrFinishSimple(this, receiptPending);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing extra leaves selectedDefaultSource null rather than an empty string.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("selectedDefaultTransferSource"))) {
            selectedDefaultSource = getIntent().getStringExtra("selectedDefaultTransferSource");
        }
        // The extra picks the start screen: null gives a fresh step one, "step1finished" a review,
        // "step2finished" a receipt, and any other value a plain step one; comparisons ignore
        // case.
        String requestedReceiptView = getIntent().getStringExtra("showTransferReceiptView");
        MoneyTransferFragment2 stepOneFragment = null;
        if (requestedReceiptView == null) {
            // On recreation the fragment manager restores the existing fragments, so adding a new
            // step-one fragment here would stack a duplicate. Receipt-view launches skip this
            // check; the "step1finished" launch makes its own below.
            if (savedInstanceState != null) {
                return;
            }
            String paymentRequestNo = getIntent().getStringExtra("paymentRequestNumber");
            // Payment-request launches prefill step one from extras and also keep several values
            // in fields, so the later step-one event can pass them on to step two.
            if (!TextUtils.isEmpty(paymentRequestNo)) {
                String paymentRequestAmount = getIntent().getStringExtra("paymentRequestAmount");
                settlementId = getIntent().getStringExtra("paymentRequestSettlementId");
                babatCode = getIntent().getStringExtra("paymentRequestBabatCode");
                babatDesc = getIntent().getStringExtra("paymentRequestBabatDesc");
                mobileNumber = getIntent().getStringExtra("paymentRequestMobileNumber");
                String paymentDestBank = getIntent().getStringExtra("paymentRequestBankName");
                PaymentDestinationType paymentIbanDestType = (PaymentDestinationType) getIntent().getSerializableExtra("paymentRequestDestType");
                channelType = (TransferChannel) getIntent().getSerializableExtra("transferChannelType");
                stepOneFragment = MoneyTransferFragment2.newInstance(selectedDefaultSource, paymentRequestNo, paymentRequestAmount, settlementId,
                        paymentDestBank, mobileNumber, paymentIbanDestType, babatCode, babatDesc, channelType);
            } else {
                stepOneFragment = MoneyTransferFragment2.newInstanceFromSource(selectedDefaultSource);
            }
        } else {
            if (requestedReceiptView.equalsIgnoreCase("step1finished")) {
                TransferOrder moneyTransferOrder = (TransferOrder) getIntent().
                        getSerializableExtra("moneyTransferData");
                // A display text of "-" is treated as none before it is passed to step two.
                if ("-".equalsIgnoreCase(moneyTransferOrder.getDisplayText())) {
                    moneyTransferOrder.setDisplayText(null);
                }
                TransferStepTwoFragment fragment = TransferStepTwoFragment.newInstance(moneyTransferOrder,
                        moneyTransferOrder.getDisplayText(), moneyTransferOrder.getReviewer(), null, null,
                        moneyTransferOrder.getStatus());
                // The fragment is built on every creation but only added on a first creation,
                // since a recreated activity already has it restored.
                if (savedInstanceState == null) showFragment(fragment, "transferStepTwoFragment", true);
                return;
            } else if (requestedReceiptView.equalsIgnoreCase("step2finished")) {
                TransferOrder moneyTransferOrder = (TransferOrder) getIntent().
                        getSerializableExtra
                        ("moneyTransferData");
                // Pops the top back-stack entry before adding the receipt; unlike the other
                // branches, this path does not look at savedInstanceState.
                getSupportFragmentManager().popBackStackImmediate();
                showReceipt(moneyTransferOrder);
                return;
            } else {
                stepOneFragment = MoneyTransferFragment2.newInstanceFromSource(selectedDefaultSource);
            }
        }
        // Added under the tag that showReceiptInStepOne later looks up, so the scan flow depends
        // on this tag staying the same.
        showFragment(stepOneFragment, "transferStepOneFragment", true);
    }

    @Override
    public void onEventMainThread(ErrorEvent event) {
        super.onEventMainThread(event);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AccountEventFactory.AccountTransferLimitEvent event) {
        dismissProgressDialog();
        showFragment(AccountTransferLimitListFragment.
                newInstance((List) event.getResponse()), "accountTransferLimitFragment", true);
    }

    /**
     * Unlike the other limit handlers, this one leaves any progress dialog in place.
     */
    public void onEventMainThread(AccountEventFactory.AccountTransferLimitSmsEvent event) {
        showFragment(AccountTransferLimitListFragment.
                newInstance((List) event.getResponse()), "accountTransferLimitFragment", true);
    }

    public void onEventMainThread(AccountEventFactory.CustomizedTransferLimitEvent event) {
        dismissProgressDialog();
        showFragment(CustomizedAccountTransferLimitListFragment.
                newInstance(event.getRequest(), event.getResponse()), "customizedAccountTransferLimitFragment", true);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardRequestFactory.CardTransferLimitRequest event) {
        dismissProgressDialog();
        showFragment(CardTransferLimitFragment.
                newInstance(event.getResponse()), "cardTransferLimitFragment", true);
    }

    public void onEventMainThread(FrequentlyUsedItemEvents.AddItemEvent event) {
        dismissProgressDialog();
        showFrequentlyUsedReceipt();
    }

    public void onEventMainThread(FinancialServiceEvents.SmsPinFillTextEvent event) {
        // The PIN view is looked up in whatever layout is currently shown; when no
        // payment_account_pin view exists, the SMS text is dropped.
        EditTextPin pinView = (EditTextPin) MoneyTransferActivity.this
                .findViewById(R.id.payment_account_pin);
        if (pinView != null) {
            pinView.setText(event.getResponse());
        }
    }

    /**
     * A final ACCP or RJCT status is checked before the retry budget, so it ends polling even with
     * retries left. Example: priority 3 and schedule [2,5,10]. Step two resends after 2 s, leaving
     * 2 and [5,10]. A WAIT_POL reply resends after 5 s (1, [10]), and another after 10 s (0, []).
     * The next non-final reply then shows the undefined-status receipt.
     */
    public void onEventMainThread(BankingEventHandler.PolInquiryEvent event) {
        dismissProgressDialog();
        // A server failure uses up the same retry budget; once it is exhausted, an UNDEF status
        // screen is shown with the response's selected flag.
        if ("serverfailure".equalsIgnoreCase(event.getResponse().getKey())) {
            if (AppState.getRetryCount() > 0) {
                retryAfterDelay(event.getResponse().getOrder());
            } else {
                showFragment(PolStatusFragment.newInstance
                                (null, true, PolStatus.UNDEF.getCode(),
                                        R.string.pol_undef_receipt_msg,
                                        event.getResponse().isSelected()),
                        "polReceiptFragment", true);
            }
            return;
        }
        if (PolStatus.ACCP.getCode().equalsIgnoreCase(event.getResponse().getType())
                || PolStatus.RJCT.getCode().equalsIgnoreCase(event.getResponse().getType())) {
            // Resets both shared values so a later transfer starts with an empty budget and queue.
            AppState.setRetryCount(0);
            AppState.getSelectedIds().clear();
            showReceiptFragment(event.getResponse());
        } else if (AppState.getRetryCount() > 0) {
            retryAfterDelay(event.getResponse().getOrder());
        } else {
            if (event.getResponse().getType().equalsIgnoreCase(PolStatus.UNDEF.getCode()) || event.getResponse().getType().equalsIgnoreCase(PolStatus.WAIT_POL.getCode())) {
                // Passes the response's amount and type, in that order, as the status screen's
                // first two arguments.
                showPolUndefReceipt(event.getResponse().getAmount(), event.getResponse().getType());
            } else {
                showReceiptFragment(event.getResponse());
            }
        }
    }

    public void onEventMainThread(BankingEventHandler.MoneyTransferStepOneEvent event) {
        dismissProgressDialog();
        // The merged order is kept in transferRequest because step-two handling later copies its
        // comment and description.
        transferRequest = buildTransferFromResponse(event);
        TransferStepTwoFragment fragment = TransferStepTwoFragment.newInstance(transferRequest,
                settlementId, mobileNumber, babatCode, babatDesc, channelType);
        showFragment(fragment, "transferStepTwoFragment", true);
    }

    /**
     * Fills each null or empty field of the server response from the original request, so
     * non-empty server values win. It changes the response object in place. Example: a response
     * amount of "" with a request amount of "1000" yields "1000".
     */
    private TransferOrder buildTransferFromResponse(BankingEventHandler.MoneyTransferStepOneEvent event) {
        TransferOrder result = event.getResponse();
        if (result.getTransferType() == null) {
            result.setTransferType(event.getRequest().getTransferType());
        }
        if (TextUtils.isEmpty(result.getCategory())) {
            result.setCategory(event.getRequest().getCategory());
        }
        if (TextUtils.isEmpty(result.getChannel())) {
            result.setChannel(event.getRequest().getChannel());
        }
        if (TextUtils.isEmpty(result.getDescription())) {
            result.setDescription(event.getRequest().getDescription());
        }
        if (TextUtils.isEmpty(result.getBranch())) {
            result.setBranch(event.getRequest().getBranch());
        }
        if (TextUtils.isEmpty(result.getBic())) {
            result.setBic(event.getRequest().getBic());
        }
        if (TextUtils.isEmpty(result.getExecutionDate())) {
            result.setExecutionDate(event.getRequest().getExecutionDate());
        }
        if (TextUtils.isEmpty(result.getReviewer())) {
            result.setReviewer(event.getRequest().getReviewer());
        }
        if (TextUtils.isEmpty(result.getAmount())) {
            result.setAmount(event.getRequest().getAmount());
        }
        if (TextUtils.isEmpty(result.getComment())) {
            result.setComment(event.getRequest().getComment());
        }
        return result;
    }

    public void onEventMainThread(BankingEventHandler.MoneyTransferStepTwoEvent event) {
        dismissProgressDialog();
        transferData = event.getResponse();
        TransferOrder requestBody = event.getRequest();
        fillMissingDestination(requestBody);
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so with a null name every back-stack
        // entry is popped before the receipt is added.
        getSupportFragmentManager().popBackStack(null, 1);
        // POL transfers are pending: poll the status with the server-provided delays
        if (TransferType2.POL.getCode().equalsIgnoreCase(transferData.getTransferType().getCode()) && transferData.getPriority() > 0) {
            // Priority becomes the retry budget and the schedule becomes the queue of per-retry
            // delays in seconds; the first resend is only posted, so the temporary receipt appears
            // before it fires.
            AppState.setRetryCount(transferData.getPriority());
            AppState.setSelectedIds(transferData.getSchedule());
            retryAfterDelay(requestBody);
            showPolReceipt(transferData);
        } else {
            showReceipt(transferData);
        }
    }

    /**
     * Always copies the step-one comment. A CARD source also copies the step-one description; an
     * ACCOUNT source takes the request channel, else the title of the account found by category,
     * else "". Then one field follows the destination type: ACCOUNT gives branch, CARD bic, IBAN
     * executionDate and MOBILE reviewer. transferType must be non-null after the fallback.
     */
    private void fillMissingDestination(TransferOrder requestOrder) {
        transferData.setComment(transferRequest.getComment());
        if (transferData.getTransferType() == null) {
            transferData.setTransferType(requestOrder.getTransferType());
        }
        if (transferData.getTransferType().getSrcType().equals(PaymentType2.CARD)) {
            transferData.setDescription(transferRequest.getDescription());
        } else if (transferData.getTransferType().getSrcType().equals(PaymentType2.ACCOUNT)) {
            if (!TextUtils.isEmpty(requestOrder.getChannel())) {
                transferData.setChannel(requestOrder.getChannel());
            } else {
                Account srcAccount = AppState.getAccountController().findAccount(requestOrder
                        .getCategory());
                transferData.setChannel(srcAccount != null ? srcAccount.getTitle() : "");
            }
        }
        if (transferData.getTransferType().getDestType().equals(PaymentDestinationType.ACCOUNT)) {
            transferData.setBranch(requestOrder.getBranch());
        } else if (transferData.getTransferType().getDestType().equals(PaymentDestinationType.CARD)) {
            transferData.setBic(requestOrder.getBic());
        } else if (transferData.getTransferType().getDestType().equals(PaymentDestinationType.IBAN)) {
            transferData.setExecutionDate(requestOrder.getExecutionDate());
        } else if (transferData.getTransferType().getDestType().equals(PaymentDestinationType.MOBILE)) {
            transferData.setReviewer(requestOrder.getReviewer());
        }
    }

    // Re-sends the request after the next queued delay (in seconds) and consumes that delay
    private void retryAfterDelay(final TransferOrder requestBody) {
        // Takes the head of the delay queue, so a head of 5 gives 5000 ms. Callers check only the
        // counter, so the queue needs at least as many entries as the counter to avoid an
        // IndexOutOfBoundsException.
        int delay = AppState.getSelectedIds().get(0).intValue() * 1000;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sendTransfer(requestBody);
            }
        }, delay);
        // The counter and queue are consumed at once, not when the task runs, so the next
        // PolInquiryEvent sees the already reduced values.
        AppState.setRetryCount(AppState.getRetryCount() - 1);
        AppState.getSelectedIds().remove(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 12 with a granted first result acts; denials and empty results are
        // ignored.
        if (requestCode == 12 &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            retryAfterPermission();
        }
    }

    private void showReceiptInStepOne(ImageInfo img) {
        // The step-one fragment must still be registered under this tag. If it is missing, this
        // cast lookup yields null and setContactDetails throws.
        MoneyTransferFragment2 transferStepOneFragment = (MoneyTransferFragment2) getFragmentByTag
                ("transferStepOneFragment");
        transferStepOneFragment.setContactDetails(img);
    }

    private void handleScanResult(Intent data) {
        ImageInfo scannedReceipt = null;
        // A read failure shows its message and leaves the stored receipt unchanged; only a
        // non-null result is stored and forwarded to step one.
        try {
            scannedReceipt = AndroidUtils.readContact(this, data);
        } catch (IOException e) {
            e.printStackTrace();
            e.printStackTrace();
            showErrorMessage(e.getMessage());
        }
        if (scannedReceipt != null) {
            receipt = scannedReceipt;
            showReceiptInStepOne(scannedReceipt);
        }
    }
    private void showFrequentlyUsedReceipt() {
        // Pops one entry so the add-item screen replaces the top screen instead of stacking on it.
        getSupportFragmentManager().popBackStack();
        showFragment(AddFrequentlyUsedReceiptFragment.newInstanceWithFlag(true), "addFrequentlyUsedReceiptFragment", true);
    }
    private void showReceiptFragment(TransferRecord2 settlementData) {
        // Not a copy: the record's amount, title, description, note and type overwrite
        // transferData's purpose, signature, senderIban, comment and ignoredA, which sendTransfer
        // reads on any later resend.
        TransferOrder order = transferData;
        order.setPurpose(settlementData.getAmount());
        order.setSignature(settlementData.getTitle());
        order.setSenderIban(settlementData.getDescription());
        order.setComment(settlementData.getNote());
        order.setIgnoredA(settlementData.getType());
        showFragment(TransferReceiptFragment2.newInstance(order, true, settlementData), "receiptFragment", true);
    }
    private void showPolUndefReceipt(String statusCode, String statusDesc) {
        // Both POL status screens share the tag polReceiptFragment, so a lookup by that tag finds
        // whichever was added last.
        receiptPending = true;
        showFragment(PolStatusFragment.newInstance
                (statusCode, true, statusDesc, R.string.pol_undef_receipt_msg, false),
                "polReceiptFragment", true);

    }
    private void showPolReceipt(TransferOrder transferData) {
        receiptPending = true;
        PolTempReceiptFragment receiptFragment = PolTempReceiptFragment.newInstance(transferData,
                true);
        showFragment(receiptFragment, "polReceiptFragment", true);
    }
    private void showReceipt(TransferOrder transferData) {
        // Shown both after a non-POL step two and on step2finished launches, where transferData
        // itself may still be null because the order comes from the intent.
        receiptPending = true;
        TransferReceiptFragment receiptFragment = TransferReceiptFragment.newInstance(transferData,
                true);
        showFragment(receiptFragment, "receiptFragment", true);
    }
}
