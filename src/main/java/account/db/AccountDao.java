/*
 * Stores Account objects as rows of the Account SQLite table and reads them back through the
 * inherited db object. saveAccount maps one Account to a row and encrypts the number and short
 * name with SecureStore. getAccounts reverses that mapping and decrypts the same two columns, so
 * both sides depend on SecureStore handling both directions the same way. Saving and reading lock
 * on the same interned string literal, so within this class a save and a read run one at a time.
 */
package account.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import app.util.SecureStore;
import app.database.BaseDao;
import app.database.DatabaseAccess;
import app.error.CodedException;
import app.error.ProcessingException;
import app.model.Account;

import com.valvirix.mobilebank.model.enums.AccountStatus;

import org.bouncycastle.crypto.CryptoException;

public class AccountDao extends BaseDao {

    public AccountDao(DatabaseAccess databaseAccess) {
        super(databaseAccess);
    }

    /**
     * Returns true once the table holds at least one row. A cursor that was obtained is closed in
     * the finally block even when reading its count throws.
     */
    public Boolean hasAccounts() {
        Cursor cursor = null;
        try {
            String sqlQuery = "SELECT * FROM " + "Account";
            cursor = db.rawQuery2(sqlQuery, null);
            return cursor.getCount() != 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * The favorite and primary flags are stored as the text "1" or "0" in def and isVisible, while
     * the joint flag goes into isPermitted as the integer 1 or 0. When the class type is null,
     * status is left out of the values, so that column of the new row is null.
     */
    public void saveAccount(Account account) throws CodedException, CryptoException {
        synchronized ("lock") {
            ContentValues values = new ContentValues();

            String isDefault = account.isFavorite() ? "1" : "0";
            String isVisible = account.isPrimary() ? "1" : "0";
            values.put("indexs", account.getAlias());
            values.put("def", isDefault);
            values.put("isVisible", isVisible);
            if (account.getClassType() != null)
                values.put("status", account.getClassType().getCode());
            // encrypt may throw CryptoException before insert runs, and then no row is written.
            values.put("number", SecureStore.encrypt(account.getNumber()));
            values.put("iban", SecureStore.encrypt(account.getShortName()));
            values.put("isPermitted", account.isJoint() ? 1 : 0);
            db.insert("Account", null, values);
        }
    }

    public void deleteAllAccounts() throws ProcessingException {
        db.deleteRows("Account", null, null);
    }

    /**
     * Autoincrement ids start at 1, so the id>0 filter returns every row. Rows are turned back
     * into Account objects with the same column mapping that saveAccount uses.
     */
    public ArrayList<Account> getAccounts() throws CryptoException {
        ArrayList<Account> accountList;
        synchronized ("lock") {
            accountList = new ArrayList<>();
            Cursor cursor = null;
            try {
                String fetchQuery = "select * from Account where id>0 ";

                cursor = db.rawQuery2(fetchQuery, null);
                // On an empty table moveToFirst leaves the cursor after the last row, so the loop
                // body never runs and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Account account = new Account(

                            SecureStore.decrypt(cursor.getString(cursor.getColumnIndex("number"))));
                    // saveAccount always writes def and isVisible as "1" or "0", so comparing them
                    // with "1" restores the booleans.
                    account.setFavorite(cursor.getString(cursor.getColumnIndex("def")).equalsIgnoreCase("1"));
                    account.setPrimary(cursor.getString(cursor.getColumnIndex("isVisible")).equalsIgnoreCase("1"));
                    account.setAlias(cursor.getString(cursor.getColumnIndex("indexs")));
                    account.setClassType(AccountStatus.getAccountStatusByCode(cursor.getString(cursor.getColumnIndex("status"))));
                    // The iban column holds the encrypted short name written by saveAccount, not a
                    // separate value.
                    account.setShortName(SecureStore.decrypt(cursor.getString(cursor.getColumnIndex("iban"))));
                    accountList.add(account);

                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return accountList;
    }

}
