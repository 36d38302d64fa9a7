/*
 * Callbacks for the three undelivered-cheque buttons, each receiving the PaymentDetails that
 * ChequeAdapter builds; it is Serializable so the fragment can keep it in its arguments.
 */
package app.cheque2;

import java.io.Serializable;

import app.grouplist.BaseListListener;
import app.model.PaymentDetails;

/**
 * Cheque list operation listener
 *
 */

public interface ChequeOperationListener extends BaseListListener, Serializable {

    public void onAmountOperation(PaymentDetails payloadInfo);

    public void onAddDueDate(PaymentDetails payloadInfo);

    public void onDeleteDueDate(PaymentDetails payloadInfo);
}
