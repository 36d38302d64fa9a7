/*
 * Declares the four account operations that the adapter's rows call back, each receiving the data
 * its click handler packs.
 */
package accountdetails;

import app.grouplist.BaseListListener;
import app.model.BankDetails;
import app.model.PersonRecord;

public interface AccountOperationListener extends BaseListListener {

    void moneyTransfer(String accountNumber);

    void requestInvoice(PersonRecord item);

    void requestBalance(BankDetails item);

    void requestPass(String accountNumber);
}
