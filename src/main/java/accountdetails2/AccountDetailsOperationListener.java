/*
 * Callbacks that the account list calls from each account row's operation buttons, added to the
 * base list listener's callbacks.
 */
package accountdetails2;

import app.model.BankDetails;
import app.model.PersonRecord;
import app.grouplist.BaseListListener;

public interface AccountDetailsOperationListener extends BaseListListener {

    void onGetPass(String accountNumber);

    void onInvoice(PersonRecord personRecord);

    void onMoneyTransfer(String accountNumber);

    void onBalanceInquiry(BankDetails bankDetails);

}
