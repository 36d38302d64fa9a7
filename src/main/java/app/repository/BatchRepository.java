package app.repository;

import lombok.SneakyThrows;
import java.util.ArrayList;
import java.util.List;

import app.cache.cards.CardCache;
import app.error.CodedException;
import app.error2.ServiceException;
import app.model.CardAccount;
import org.bouncycastle.crypto.CryptoException;
import transaction.TransactionManager;

/**
 * The user's cards in the Cards table (CardCache); each change runs in one transaction.
 */
public class BatchRepository {

    private final TransactionManager transaction = new TransactionManager();
    private final CardCache cardCache = new CardCache(transaction.getStore());

    // The stored cards are replaced by the given ones.
    public void store(List<CardAccount> cards) throws CryptoException, ServiceException {
        try {
            transaction.beginTransaction();
            cardCache.clearCards();
            for (CardAccount card : cards) {
                cardCache.saveCard(card);
            }
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    public void replaceBatches(List<CardAccount> cards) throws CryptoException, ServiceException {
        store(cards);
    }

    public ArrayList<CardAccount> load() throws CryptoException {
        return cardCache.loadCards();
    }

    @SneakyThrows
    public void flush() {
        try {
            transaction.beginTransaction();
            cardCache.clearCards();
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }
}
