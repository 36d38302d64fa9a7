/*
 * Stores and reads loan entries in the Loans table as ContactInfo objects, encrypting the phone
 * value before insertion and decrypting it on read. Saving and reading synchronize on the string
 * literal "lock". The language interns that literal, so the two exclude each other and any other
 * code locking on it.
 */
package app.loan;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvirix.mobilebank.model.enums.CustomerRole;

import java.util.ArrayList;

import org.bouncycastle.crypto.CryptoException;
import app.database.BaseDao;
import app.database.DatabaseAccess;
import app.error.CodedException;
import app.error.ProcessingException;
import app.model.ContactInfo;
import app.util.SecureStore;

public class LoanDao extends BaseDao {
    public LoanDao(DatabaseAccess db) {
        super(db);
    }

    public void saveLoan (final ContactInfo beneficiary) throws CodedException, CryptoException{
        synchronized ("lock") {
            final ContentValues values = new ContentValues();
            // The phone goes into loan_no encrypted; the name and the kind's code are stored as
            // plain text in branch_code and customer_role.
            final String accountNumber = SecureStore.encrypt(beneficiary.getPhone());
            final String bankCode = beneficiary.getName();
            final String customerRole2 = beneficiary.getKind().getCode();
            values.put("loan_no", accountNumber);
            values.put("branch_code", bankCode);
            values.put("customer_role", customerRole2);

            db.insert("Loans", null, values);
        }

    }

    public void clearLoans() throws ProcessingException{
    // Deletes every row, since no where clause is given.
    db.deleteRows("Loans", null, null);
}

    public ArrayList<ContactInfo> getLoans() throws CryptoException {
        synchronized ("lock") {
            final ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
            // Sorting by loan_no orders rows by their encrypted text, not by the decrypted value.
            final String fq = "select * from Loans where id>0 order by loan_no  DESC";

            Cursor result = null;
            try {
                result = db.rawQuery2(fq, null);
                // On an empty table the cursor is already past the end, so the loop is skipped and
                // an empty list returned.
                result.moveToFirst();
                while (!result.isAfterLast()) {
                    final ContactInfo newContact = new ContactInfo();

                    final String encryptedAccountNumber = result.getString(result.getColumnIndex("loan_no"));
                    // A decryption failure propagates as CryptoException, and the finally block
                    // still closes the cursor.
                    final String accountNumber = SecureStore.decrypt(encryptedAccountNumber);
                    final String bankCode = result.getString(result.getColumnIndex("branch_code"));
                    final String customerRole2 = result.getString(result.getColumnIndex("customer_role"));


                    newContact.setPhone(accountNumber);
                    newContact.setName(bankCode);
                    // The stored code is turned back into a CustomerRole by lookup.
                    newContact.setKind(CustomerRole.getCustomerRoleByCode(customerRole2));

                    list.add(newContact);

                    result.moveToNext();
                }
            } finally {
                if (result != null) {
                    result.close();
                }
            }

            return list;
        }
    }

}
