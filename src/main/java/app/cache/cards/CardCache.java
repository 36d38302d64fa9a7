/*
 * Keeps a local table of card accounts. saveCard encrypts the card number, and the optional card
 * info number, with SecureStore and inserts one row. loadCards reads every row back, decrypts the
 * values and builds CardAccount objects, and clearCards deletes from the same table. saveCard and
 * loadCards run inside a monitor on the string literal "lock", but clearCards does not take it.
 * Table and column names come from CardCacheSchema.Cards, so both files must stay in step.
 */
package app.cache.cards;

import android.content.ContentValues;
import android.database.Cursor;

import app.cache.cards.CardCacheSchema.Cards;
import org.bouncycastle.crypto.CryptoException;
import app.database.BaseDao;
import app.database.DatabaseAccess;
import app.error.CodedException;
import app.error.ProcessingException;
import app.model.Account;
import app.model.CardAccount;
import app.util.SecureStore;

import com.valvirix.mobilebank.model.enums.CardStatus;
import com.valvirix.mobilebank.model.enums.CardType;

import java.util.ArrayList;

public class CardCache extends BaseDao {

    public CardCache(DatabaseAccess db) {
        super(db);
    }

    public void saveCard(CardAccount card) throws CodedException, CryptoException {
        // String literals are interned, so this monitor is shared with any other code in the
        // process that synchronizes on "lock", not only with loadCards.
        synchronized ("lock") {
            ContentValues values = new ContentValues();
            values.put(CardCacheSchema.Cards.COLUMN_CARD_NO, SecureStore.encrypt(card.getAccountNumber()));
            values.put(CardCacheSchema.Cards.COLUMN_CARD_TYPE, card.getCardType().getCode());
            values.put(CardCacheSchema.Cards.COLUMN_CARD_STATUS, card.getCardStatus().getCode());
            // Card info is optional, and skipping the put here is what leaves the NULL that
            // loadCards tests for.
            if (card.getCardInfo() != null) {
                values.put(CardCacheSchema.Cards.COLUMN_CARD_INFO_NUMBER, SecureStore.encrypt(card.getCardInfo().getNumber()));
            }
            // The schema has no unique column besides the autoincrement id, so the table does not
            // reject the same card saved twice.
            db.insert(CardCacheSchema.Cards.TABLE_NAME, null, values);
        }
    }

    public void clearCards() throws ProcessingException {
        db.deleteRows(CardCacheSchema.Cards.TABLE_NAME, null, null);
    }

    public ArrayList<CardAccount> loadCards() throws CryptoException {
        synchronized ("lock") {
            ArrayList<CardAccount> cards = new ArrayList<CardAccount>();
            Cursor result = null;
            try {
                String query = "select * from " + Cards.TABLE_NAME;
                result = db.rawQuery2(query, null);
                // On an empty table moveToFirst fails and isAfterLast is already true, so the loop
                // is skipped and an empty list is returned.
                result.moveToFirst();
                while (!result.isAfterLast()) {
                    // Columns are looked up by name, so the column order of select * does not
                    // matter.
                    CardAccount card = new CardAccount(SecureStore.decrypt(result.getString(result.getColumnIndex(Cards.COLUMN_CARD_NO))));
                    card.setCardType(CardStatus.getCardStatusByCode(result.getString(result.getColumnIndex(Cards.COLUMN_CARD_TYPE))));
                    card.setCardStatus(CardType.getCardTypeByCode(result.getString(result.getColumnIndex(Cards.COLUMN_CARD_STATUS))));
                    // Card info is set only for rows saved with it. Rows saved without it
                    // hold NULL in this column.
                    if (!result.isNull(result.getColumnIndex(Cards.COLUMN_CARD_INFO_NUMBER))) {
                        card.setCardInfo(new Account(SecureStore.decrypt(result.getString(result.getColumnIndex(Cards.COLUMN_CARD_INFO_NUMBER)))));
                    }
                    cards.add(card);
                    result.moveToNext();
                }
            } finally {
                if (result != null) {
                    result.close();
                }
            }
            return cards;
        }
    }

}
