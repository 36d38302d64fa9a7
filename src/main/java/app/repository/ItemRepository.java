package app.repository;

import lombok.SneakyThrows;
import java.util.ArrayList;
import java.util.List;

import account.db.AccountDao;
import app.error.CodedException;
import app.error2.ServiceException;
import app.model.Account;
import org.bouncycastle.crypto.CryptoException;
import transaction.TransactionManager;

/**
 * The user's accounts in the Account table (AccountDao); each change runs in one transaction.
 */
public class ItemRepository {

    private final TransactionManager transaction = new TransactionManager();
    private final AccountDao accountDao = new AccountDao(transaction.getStore());

    // The stored accounts are replaced by the given ones.
    public void store(List<Account> accounts) throws CryptoException, ServiceException {
        try {
            transaction.beginTransaction();
            accountDao.deleteAllAccounts();
            for (Account account : accounts) {
                accountDao.saveAccount(account);
            }
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    public void replaceItems(ArrayList<Account> accounts) throws CryptoException, ServiceException {
        store(accounts);
    }

    @SneakyThrows
    public void clear() {
        try {
            transaction.beginTransaction();
            accountDao.deleteAllAccounts();
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    public void clearItems() throws ServiceException {
        clear();
    }

    public ArrayList<Account> getAccounts() throws CryptoException {
        return accountDao.getAccounts();
    }

    public boolean isAvailable() {
        return accountDao.hasAccounts();
    }

    // The account with this number or alias; null when there is none.
    public Account findAccount(String numberOrAlias) throws CryptoException {
        for (Account account : getAccounts()) {
            if (numberOrAlias.equals(account.getNumber()) || numberOrAlias.equals(account.getAlias())) {
                return account;
            }
        }
        return null;
    }
}
