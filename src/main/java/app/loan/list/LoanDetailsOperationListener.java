package app.loan.list;

import app.grouplist.BaseListListener;

/**
 * Click callbacks for the loan list; passed to the fragment through its argument bundle, so
 * implementations must be serializable.
 */
public interface LoanDetailsOperationListener extends BaseListListener {
    /**
     * called when loan details section clicked
     *
     * @param loanNumber loan number
     */
    void onLoanDetailClick(String loanNumber);

    /**
     * called when transaction details section clicked
     *
     * @param loanNumber loan number
     */
    void onLoanTransactionClick(String loanNumber);
}
