package app.repository;

import java.util.ArrayList;
import java.util.List;

import app.error.CodedException;
import app.loan.LoanDao;
import app.model.ContactInfo;
import org.bouncycastle.crypto.CryptoException;
import app.error2.ServiceException;
import lombok.SneakyThrows;
import transaction.TransactionManager;

/**
 * Saves contact items through LoanDao, wrapping each store change in its own begin-then-run
 * transaction on a shared TransactionManager.
 */
public class ItemTransactionRunner {

    private TransactionManager transaction = new TransactionManager();
    private LoanDao itemService = new LoanDao(transaction.getStore());

    /**
     * Saves one item in its own transaction. On a CodedException the transaction is ended quietly
     * and the code is rethrown as a ServiceException.
     */
    private void processItem(ContactInfo item) throws CryptoException, ServiceException {
        try {
            // Begins the transaction first; runTransaction commits it, endQuietly ends it on failure.
            transaction.beginTransaction();
            itemService.saveLoan(item);
            transaction.runTransaction();
        } catch (CodedException e) {
            // Ends the transaction before rethrowing, so the manager is not left open for the next
            // call.
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    /**
     * Lets checked exceptions from the body escape without a throws clause, so callers are not
     * forced to catch them.
     */
    @SneakyThrows
    public void flush() {
        try {
            transaction.beginTransaction();
            itemService.clearLoans();
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    public ArrayList<ContactInfo> load() throws CryptoException {
        return itemService.getLoans();
    }

    // Clears the stored items before saving the given ones.
    public void store(List<ContactInfo> items) throws CryptoException, ServiceException {
        flush();

        for (ContactInfo item : items) {
            processItem(item);
        }
    }


}
