/*
 * Callback for the history list, fired when a transaction type or a single transaction (by
 * reference number) is tapped.
 */
package app.history3;

import com.valvirix.mobilebank.model.enums.TransactionType;

import app.grouplist.BaseListListener;

public interface TransactionDetailsListener extends BaseListListener {

    void onTransactionTypeClicked(TransactionType type);

    void onTransactionClicked(String referenceNumber);
}
