/*
 * Coordinates the cheque screens. Creation calls BankingFacade.openHelp, and the
 * ChequeBookListRequest reply then shows the book list. Selecting a batch goes through
 * BankingFacade.openSupport, and the ChequeListRequest reply lists its cheques. Amount and
 * due-date operations open their own fragments. Each of their replies updates the static state of
 * both list fragment classes and then shows a receipt. receiptShown makes back pop to the root
 * after a receipt.
 */
package com.valvirix.mobilebank.ui.cheque;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valvirix.bminew.R;

import java.util.List;

import app.util.BackNavigator;
import app.ui.base.PlainToolbarActivity;
import app.cheque.ChequeAmountFragment;
import app.cheque.ChequeBookListFragment;
import app.cheque.ChequeDueDateFragment;
import app.cheque.ChequeListFragment;
import app.cheque.ChequeReceiptFragment;
import app.cheque2.ChequeOperationListener;
import app.cheque.book.ChequeView;
import app.events.ChequeRequestFactory;
import app.model.PaymentBatch;
import app.model.PaymentDetails;
import app.navigation.BankingFacade;

public class ChequeActivity extends PlainToolbarActivity implements ChequeView, ChequeOperationListener {

    private boolean receiptShown = false;

    @Override
    public boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // After the receipt the back stack is taken to its root. The flag is then cleared, so a
        // second back press behaves normally.
        BackNavigator.popToRootOrFinish(this, receiptShown);
        receiptShown = false;
    }

    @Override
    public void onChequeSelected(PaymentBatch batch) {
        BankingFacade.openSupport(this, batch);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, including recreation.
        openHelp();
    }

    public void onEventMainThread(ChequeRequestFactory.ChequeBookListRequest event) {
        dismissProgressDialog();
        showChequeBooks();
    }

    public void onEventMainThread(ChequeRequestFactory.ChequeDeleteDueDateRequest event) {
        dismissProgressDialog();
        // Both list fragment classes are updated before the receipt, so whichever list the user
        // returns to shows the changed cheque.
        ChequeListFragment.updateChequeInList(event.getResponse());
        app.cheque2.ChequeListFragment.updateCheque(event.getResponse());
        // Adding and deleting a due date share one receipt tag.
        showReceipt(event.getResponse(), event.getReference(), "chequeDueDateReceiptFragment");
    }

    public void onEventMainThread(ChequeRequestFactory.ChequeAddDueDateRequest event) {
        dismissProgressDialog();
        ChequeListFragment.updateChequeInList(event.getResponse());
        app.cheque2.ChequeListFragment.updateCheque(event.getResponse());
        showReceipt(event.getResponse(), event.getReference(), "chequeDueDateReceiptFragment");
    }

    public void onEventMainThread(ChequeRequestFactory.ChequeAddAmountRequest event) {
        dismissProgressDialog();
        ChequeListFragment.updateChequeInList(event.getResponse());
        app.cheque2.ChequeListFragment.updateCheque(event.getResponse());
        showReceipt(event.getResponse(), event.getReference(), "chequeAmountReceiptFragment");
    }

    public void onEventMainThread(ChequeRequestFactory.ChequeListRequest event) {
        dismissProgressDialog();
        showChequeList(event.getRequest(), (List) event.getResponse());
    }

    @Override
    public void onAmountOperation(PaymentDetails cheque) {
        showFragment(
                ChequeAmountFragment.newInstance(cheque),
                "chequeAmountFragment", true
        );
    }

    private void showChequeBooks() {
        showFragment(
                ChequeBookListFragment.newInstance(),
                "chequeBookListFragment", true
        );
    }

    @Override
    public void onAddDueDate(PaymentDetails cheque) {
        showFragment(
                ChequeDueDateFragment.newInstance(cheque),
                "chequeDueDateFragment", true
        );
    }

    @Override
    public void onDeleteDueDate(final PaymentDetails cheque) {
        // An empty branch is treated as having no due date, so only an information dialog appears
        // and no request is sent.
        if (TextUtils.isEmpty(cheque.getBranch())) {
            showTwoLineDialog(
                    getString(R.string.cheque_details_delete_due_date_dialog_title),
                    getString(R.string.cheque_details_has_no_due_date_dialog_message)
            );
        } else {
            showConfirmDialog(
                    getString(R.string.cheque_details_delete_due_date_dialog_title),
                    getString(R.string.cheque_details_delete_due_date_dialog_message),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is sent only after confirmation, with a copy that
                            // carries just the reference and account.
                            BankingFacade.openCardDetail(ChequeActivity.this, copyWithReference(cheque));
                        }
                    }
            );
        }
    }

    /**
     * Builds a new PaymentDetails holding only the reference and account. Amount, description and
     * kind are set to null explicitly.
     */
    private PaymentDetails copyWithReference(PaymentDetails cheque) {
        PaymentDetails result = new PaymentDetails();
        result.setAmount(null);
        result.setDescription(null);
        result.setReference(cheque.getReference());
        result.setAccount(cheque.getAccount());
        result.setKind(null);

        return result;
    }

    /**
     * Show received receipt data
     *
     * @param data receipt data
     * @param ref  reference number
     */
    private void showReceipt(PaymentDetails data, String ref, String tag) {
        showFragment(
                ChequeReceiptFragment.newInstance(data, ref), tag, true
        );
        // Set after the receipt is added. The back handler reads it to decide between popping to
        // the root and its default handling.
        receiptShown = true;
    }

    /**
     * The batch from the original request is passed along with the cheques, so the list keeps the
     * context of its book.
     */
    private void showChequeList(PaymentBatch batch, List<PaymentDetails> chequelist) {
        showFragment(
                ChequeListFragment.newInstance(batch, chequelist),
                "chequeListFragment", true
        );
    }

    private void openHelp() {
        BankingFacade.openHelp(this);
    }
}
