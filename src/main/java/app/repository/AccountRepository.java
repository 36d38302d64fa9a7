package app.repository;

import lombok.SneakyThrows;
import java.util.List;

import app.error.CodedException;
import app.error2.ServiceException;
import app.model.Payment;
import db.frequent.FrequentDao;
import org.bouncycastle.crypto.CryptoException;
import transaction.TransactionManager;

/**
 * The frequently used destinations in the frequent table (FrequentDao); each change runs in one
 * transaction.
 */
public class AccountRepository {

    private final TransactionManager transaction = new TransactionManager();
    private final FrequentDao frequentDao = new FrequentDao(transaction.getStore());

    private interface Change {
        void run() throws CodedException, CryptoException;
    }

    private void inTransaction(Change change) throws CryptoException, ServiceException {
        try {
            transaction.beginTransaction();
            change.run();
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    public List<Payment> load() throws CryptoException {
        return frequentDao.listFrequents();
    }

    // Those added on this device and not yet sent to the bank.
    public List<Payment> loadLatest() throws CryptoException {
        return frequentDao.listOfflineFrequents();
    }

    // The stored destinations are replaced by the given ones.
    public void store(final List<Payment> items) throws CryptoException, ServiceException {
        inTransaction(new Change() {
            @Override
            public void run() throws CodedException, CryptoException {
                frequentDao.clearFrequents();
                frequentDao.bulkInsertFrequents(items);
            }
        });
    }

    // A destination with the same number is updated, a new one added.
    public void save(final Payment item) throws CryptoException, ServiceException {
        final boolean known = exists(item);
        inTransaction(new Change() {
            @Override
            public void run() throws CodedException, CryptoException {
                if (known) {
                    frequentDao.updateFrequentByNumber(item);
                } else {
                    frequentDao.insertFrequent(item);
                }
            }
        });
    }

    public boolean exists(Payment item) throws CryptoException {
        return frequentDao.findFrequentByNumber(item.getMemo()) != null;
    }

    public void delete(final String id) throws CryptoException, ServiceException {
        inTransaction(new Change() {
            @Override
            public void run() throws CodedException, CryptoException {
                frequentDao.removeFrequent(id);
            }
        });
    }

    @SneakyThrows
    public void reset() {
        inTransaction(new Change() {
            @Override
            public void run() throws CodedException {
                frequentDao.clearFrequents();
            }
        });
    }

    @SneakyThrows
    public void clear() throws ServiceException {
        inTransaction(new Change() {
            @Override
            public void run() throws CodedException {
                frequentDao.clearOfflineFrequents();
            }
        });
    }
}
