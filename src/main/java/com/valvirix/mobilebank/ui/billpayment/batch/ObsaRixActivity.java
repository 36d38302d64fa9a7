package com.valvirix.mobilebank.ui.billpayment.batch;

import android.os.Bundle;
import android.view.View;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ConfirmCodeType;
import com.valvirix.mobilebank.rest.model.response.BillInfoRespParams;

import java.util.ArrayList;
import java.util.List;

import app.events.BillPaymentEventFactory;
import app.model.TransactionSummary;
import app.obsarix.ObsaRixFragment;
import app.obsarix.ObsaRixListener;
import app.ui.base.PlainToolbarActivity;
import app.ui.billpayment.BillPaymentStepTwoFragment;
import app.util.BackNavigator;
import billpayment.AddBatchBillPaymentFragment;
import sms.SmsPinEvent;
import sms.SmsPinReceiver;

/**
 * Batch bill payment: bills are enquired one by one and collected in billItems; the list is sent
 * first without a pin, then with the SMS pin under the batch id the server gave.
 */
public class ObsaRixActivity extends PlainToolbarActivity implements ObsaRixListener {

    /**
     * Holds TransactionSummary objects; their reference is the item's index in the batch.
     */
    public static List billItems;
    public static String itemCount = "0";
    public static String batchId;
    private static int lastIndex = 0;
    private String editedReference;
    private boolean receiptShown = false;

    @Override
    protected boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Clear statics left by an earlier instance of this screen.
            billItems = null;
            itemCount = "0";
            lastIndex = 0;
            batchId = null;
            showList("0");
        }
    }

    private void showList(String mode) {
        itemCount = billItems == null ? "0" : Integer.toString(billItems.size());
        showFragment(ObsaRixFragment.newInstance(mode), "obsaRixFragment", true);
    }

    private void addItem(TransactionSummary item) {
        if (billItems == null) {
            billItems = new ArrayList();
        }
        lastIndex++;
        item.setReference(Integer.toString(lastIndex));
        billItems.add(item);
    }

    private void removeItem(String reference) {
        if (billItems == null) {
            return;
        }
        for (Object temp : billItems) {
            if (((TransactionSummary) temp).getReference().equals(reference)) {
                billItems.remove(temp);
                return;
            }
        }
    }

    /**
     * Replaces the list with the bills the server sent back; count 1 marks a bill it refused.
     */
    private void restoreItems(List<BillInfoRespParams> bills) {
        billItems = null;
        lastIndex = 0;
        if (bills != null) {
            for (BillInfoRespParams bill : bills) {
                addItem(bill.toBillInfo());
            }
        }
    }

    @Override
    public void editBatchItem(TransactionSummary item) {
        editedReference = item.getReference();
        showFragment(AddBatchBillPaymentFragment.newInstance(item, true, true), "addObsaRixFragment", true);
    }

    @Override
    public void openGroupDetail(final String reference) {
        showConfirmDialog(getString(R.string.remove_batch_bill_payment_item_title),
                getString(R.string.batch_transfer_remove_dialog_message), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeItem(reference);
                        showList("0");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Leaving the bill form abandons any edit in progress.
        if (getFragmentByTag("addObsaRixFragment") != null && getFragmentByTag("addObsaRixFragment").isVisible()) {
            editedReference = null;
        }
        BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
    }

    public void onEventMainThread(BillPaymentEventFactory.BillPaymentStepOneEvent event) {
        dismissProgressDialog();
        showFragment(BillPaymentStepTwoFragment.newInstance(event.getResponse(), true), "billPaymentStepTwoFragment", true);
    }

    public void onEventMainThread(BillPaymentEventFactory.BillPaymentStepTwoBatchEvent event) {
        dismissProgressDialog();
        getSupportFragmentManager().popBackStack(null, 1);
        // An edited bill takes the place of the one it was opened from.
        if (editedReference != null) {
            removeItem(editedReference);
            editedReference = null;
        }
        addItem(new TransactionSummary(event.getResponse()));
        showList("0");
    }

    public void onEventMainThread(BillPaymentEventFactory.ObsaRixEvent event) {
        dismissProgressDialog();
        getSupportFragmentManager().popBackStack(null, 1);
        restoreItems(event.getResponse().getBillInfoList());
        // "1" means some bills were refused: they are shown for editing; otherwise the pin is asked.
        if ("1".equals(event.getResponse().getHasError())) {
            showList("1");
            showMessageRes(R.string.batch_transfer_item_first_level_edit);
        } else {
            batchId = event.getResponse().getBatchId();
            // The one-time code the bank sends now by SMS fills the pin field (SmsPinEvent).
            SmsPinReceiver.forAction(ConfirmCodeType.BATCH_TRANSFER_PASS);
            showList("2");
        }
    }

    public void onEventMainThread(BillPaymentEventFactory.ObsaRixFinalEvent event) {
        dismissProgressDialog();
        getSupportFragmentManager().popBackStack(null, 1);
        restoreItems(event.getResponse().getBillInfoList());
        batchId = event.getResponse().getBatchId();
        receiptShown = true;
        showList("3");
    }

    public void onEventMainThread(SmsPinEvent event) {
        dismissProgressDialog();
        ObsaRixFragment fragment = (ObsaRixFragment) getFragmentByTag("obsaRixFragment");
        if (fragment != null) {
            fragment.setSmsPin(event.getPin());
        }
    }
}
