package com.valvirix.mobilebank.ui.billpayment;

import android.os.Bundle;

import app.error2.ServiceException;
import app.events.BillPaymentEventFactory;
import app.locator.ServiceLocator;
import app.model.FormattedField;
import app.model.TransactionRecord;
import app.model.TransactionSummary;
import app.ui.base.PlainToolbarActivity;
import app.ui.billpayment.BillPaymentStepTwoFragment;
import app.util.BackNavigator;
import billpayment.AddBatchBillPaymentFragment;
import billpayment.BillReceiptFragment;

/**
 * Bill payment in two steps: the bill is enquired by its ids, then paid with a PIN or OTP. Intent
 * extras may start it at step two or at the receipt, or fill step one with a stored unpaid bill.
 */
public class BillPaymentActivity extends PlainToolbarActivity {

    private FormattedField ixtaDorData;
    private boolean receiptShown = false;

    @Override
    protected boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String viewToShow = getIntent().getStringExtra("viewToShow");
        if ("step1finished".equalsIgnoreCase(viewToShow)) {
            if (savedInstanceState == null) {
                showStepTwo((TransactionRecord) getIntent().getSerializableExtra("billPaymentData"));
            }
            return;
        } else if ("step2finished".equalsIgnoreCase(viewToShow)) {
            if (savedInstanceState == null) {
                showReceipt((TransactionRecord) getIntent().getSerializableExtra("billPaymentData"));
            } else {
                receiptShown = true;
            }
            return;
        }
        if (savedInstanceState != null) {
            return;
        }
        // An unpaid bill from the stored list fills both ids: bill id in its text, payment id raw.
        ixtaDorData = (FormattedField) getIntent().getSerializableExtra("ixtaDorData");
        TransactionSummary bill = null;
        if (ixtaDorData != null) {
            bill = new TransactionSummary();
            bill.setMemo(ixtaDorData.getText());
            bill.setValueDate(ixtaDorData.getRaw());
        }
        showFragment(AddBatchBillPaymentFragment.newInstance(bill, false, false), "billPaymentStepOneFragment", true);
    }

    private void showStepTwo(TransactionRecord bill) {
        showFragment(BillPaymentStepTwoFragment.newInstance(bill, false), "billPaymentStepTwoFragment", true);
    }

    private void showReceipt(TransactionRecord bill) {
        receiptShown = true;
        showFragment(BillReceiptFragment.newInstance(bill, false, null), "billReceiptFragment", true);
    }

    @Override
    public void onBackPressed() {
        BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
    }

    public void onEventMainThread(BillPaymentEventFactory.BillPaymentStepOneEvent event) {
        dismissProgressDialog();
        showStepTwo(event.getResponse());
    }

    /**
     * A paid bill leaves the stored unpaid list; a failure there only shows its message.
     */
    public void onEventMainThread(BillPaymentEventFactory.BillPaymentStepTwoEvent event) {
        dismissProgressDialog();
        TransactionRecord bill = event.getResponse();
        try {
            ServiceLocator.getSecondary().updateBill(bill.getMemo());
        } catch (ServiceException e) {
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        }
        getSupportFragmentManager().popBackStack(null, 1);
        showReceipt(bill);
    }
}
