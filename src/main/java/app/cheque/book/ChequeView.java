/*
 * Receives the PaymentBatch that ChequeBookAdapter builds when a row's view-list button is
 * clicked.
 */
package app.cheque.book;

import app.grouplist.BaseListListener;
import app.model.PaymentBatch;

public interface ChequeView extends BaseListListener {
    void onChequeSelected(PaymentBatch paymentBatch);
}
