/*
 * Stores payment shortcuts in the SQLite table "frequent", with each row's number column held
 * encrypted through SecureStore. Writers build ContentValues from a Payment and encrypt the memo.
 * Readers run a query and pass the cursor to readFrequentList, which decrypts the memo and
 * rebuilds Payment objects. Two text flags track sync state, frequentIsOffline and
 * frequentIsDeleted, where "1" means set. In SMS mode removal only flags a row, and offline rows
 * can later be listed or cleared. Many methods synchronize on the string literal "lock"; as an
 * interned constant, it is one monitor shared with any other code that locks the same literal.
 */
package db.frequent;

import android.content.ContentValues;
import android.database.Cursor;

import app.util.AppState;
import app.util.SecureStore;
import app.database.BaseDao;
import app.database.DatabaseAccess;
import app.error.CodedException;
import app.error.ProcessingException;
import app.model.Payment;

import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;

import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.crypto.CryptoException;

public class FrequentDao extends BaseDao {

  public FrequentDao(DatabaseAccess db) {
    super(db);
  }

  /**
   * Walks the cursor from its first row to past its last, so an empty result gives an empty list;
   * the caller owns and closes the cursor. Columns are found by name, so a query must select all
   * six read here, in any order; extra columns such as the payment count are ignored.
   */
  private List<Payment> readFrequentList(final Cursor result)
      throws CryptoException {
    List<Payment> frequents = new ArrayList<Payment>();
    for (result.moveToFirst(); !result.isAfterLast(); result.moveToNext()) {
      String ref = result.getString(result.getColumnIndex("frequentID"));
      String memo = result.getString(result.getColumnIndex("frequentNumber"));
      String type = result.getString(result.getColumnIndex("frequentNumberType"));
      String title = result.getString(result.getColumnIndex("frequentName"));

      // A flag counts as set only when its text is "1"; SQLite returns an INTEGER 1 as the string
      // "1", and null or "0" reads as false.
      boolean isOffline =
          "1".equalsIgnoreCase(result
              .getString(result.getColumnIndex("frequentIsOffline")));
      boolean isDeleted =
          "1".equalsIgnoreCase(result
              .getString(result.getColumnIndex("frequentIsDeleted")));

      // Stored numbers are ciphertext; a CryptoException here aborts the whole read, and no
      // partial list is returned.
      memo = SecureStore.decrypt(memo);

      Payment frequent = new Payment(ref, title, FrequentlyUsedType.getFrequentlyUsedTypeByCode(type), memo,
          isOffline, isDeleted);
      frequents.add(frequent);
    }
    return frequents;
  }

  /**
   * Rewrites every column from the given Payment and sets both flags to "1". The row stays on disk
   * as a pending offline deletion: listOfflineFrequents still returns it, while listFrequents and
   * the find methods skip it.
   */
  private void markOfflineDeleted(Payment frequent) throws CodedException, CryptoException{

    ContentValues values = new ContentValues();
    values.put("frequentNumber", SecureStore.encrypt(frequent.getMemo()));
    values.put("frequentNumberType", frequent.getType().getCode());
    // The name column is filled from getCurrencyCode(), and readFrequentList passes it back as the
    // Payment's second constructor argument.
    values.put("frequentName", frequent.getCurrencyCode());
    values.put("frequentID", frequent.getReference());
    values.put("frequentIsOffline", "1");
    values.put("frequentIsDeleted", "1");
    db.updateRows("frequent",
        values,
        "frequentID=?",
        new String[] {frequent.getReference()});
  }

  /**
   * The table enforces no uniqueness, so inserting a reference that already exists adds a second
   * row, and the find methods then return whichever matching row the query yields first.
   */
  public void insertFrequent(Payment frequent)
      throws CodedException, CryptoException {
    ContentValues values = new ContentValues();
    values.put("frequentNumber", SecureStore.encrypt(frequent.getMemo()));
    values.put("frequentNumberType", frequent.getType().getCode());
    values.put("frequentName", frequent.getCurrencyCode());
    values.put("frequentID", frequent.getReference());
    // An approved Payment is stored as offline ("1"), which puts it in listOfflineFrequents and
    // makes clearOfflineFrequents delete it.
    values.put("frequentIsOffline", frequent.isApproved() ? "1" : "0");
    values.put("frequentIsDeleted", "0");
    
    db.insert("frequent", null, values);
  }

  /**
   * Encrypts every memo before any write, so an encryption failure on one entry throws before
   * db.insertAll is called. Rows from this path are stored as online and not deleted.
   */
  public void bulkInsertFrequents(List<Payment> frequents)
      throws CodedException, CryptoException {
    List<ContentValues> contentValues = new ArrayList<ContentValues>();
    for(Payment frequent : frequents) {
      ContentValues values = new ContentValues();
      values.put("frequentNumber", SecureStore.encrypt(frequent.getMemo()));
      values.put("frequentNumberType", frequent.getType().getCode());
      values.put("frequentName", frequent.getCurrencyCode());
      values.put("frequentID", frequent.getReference());
      values.put("frequentIsOffline", "0");
      values.put("frequentIsDeleted", "0");
      contentValues.add(values);
    }
    db.insertAll("frequent", contentValues);
  }

  /**
   * Deletes every row, offline and flagged ones included, while holding the shared lock.
   */
  public void clearFrequents() throws ProcessingException {
    synchronized ("lock") {
      db.deleteRows("frequent", null, null);
    }
  }

  public void clearOfflineFrequents() throws ProcessingException {
    synchronized ("lock") {
      // Removes only rows flagged offline, whether or not they are also flagged deleted.
      db.deleteRows("frequent", "frequentIsOffline='1'", null);
    }
  }

  /**
   * Looks the row up without filtering on the deleted flag, so a row already marked deleted is
   * found again; an unknown id changes nothing.
   */
  public void removeFrequent(String id) throws CodedException,
      CryptoException {
    synchronized ("lock") {
      Cursor result = null;
      Payment f = null;
      try {
        result = db.rawQuery2(
            "SELECT frequentID, frequentNumber, frequentNumberType, "
                + "frequentName, frequentPaymentCount, "
                + "frequentIsOffline, frequentIsDeleted FROM frequent where frequentID =?",
                new String[] {
                id
            });
        List<Payment> frequents = readFrequentList(result);
        if (frequents.size() > 0)
          f = frequents.get(0);
      }
      finally {
        if (result != null) {
          result.close();
        }
      }

      if(f != null){
        // In SMS mode the row is kept and flagged; otherwise it is physically deleted.
        if (AppState.isSmsMode()) {
          markOfflineDeleted(f);
        }else{
          db.deleteRows("frequent", "frequentID=?", new String[] {id});
        }
      }
    }
  }

  /**
   * Matches on frequentID and overwrites all columns, resetting the deleted flag to "0", so
   * updating a row that removeFrequent flagged brings it back into listFrequents.
   */
  public void updateFrequentById(Payment frequent)
      throws CodedException, CryptoException {
    synchronized ("lock") {
      ContentValues values = new ContentValues();

      values.put("frequentNumber", SecureStore.encrypt(frequent.getMemo()));
      values.put("frequentNumberType", frequent.getType().getCode());
      values.put("frequentName", frequent.getCurrencyCode());
      values.put("frequentID", frequent.getReference());
      values.put("frequentIsOffline", frequent.isApproved() ? "1" : "0");
      values.put("frequentIsDeleted", "0");


      db.updateRows(
          "frequent",
          values,
          "frequentID=?",
              new String[] {frequent.getReference()});
    }
  }

  /**
   * Matches rows by the encrypted memo, which works only if SecureStore.encrypt gives the same
   * ciphertext for the same input each time. Every matching row also gets the new reference
   * written into its frequentID.
   */
  public void updateFrequentByNumber(Payment frequent)
      throws CodedException, CryptoException {
    synchronized ("lock") {
      ContentValues values = new ContentValues();
      values.put("frequentNumber", SecureStore.encrypt(frequent.getMemo()));
      values.put("frequentNumberType", frequent.getType().getCode());
      values.put("frequentName", frequent.getCurrencyCode());
      values.put("frequentID", frequent.getReference());
      values.put("frequentIsOffline", frequent.isApproved() ? "1" : "0");
      values.put("frequentIsDeleted", "0");

      db.updateRows(
          "frequent",
          values,
          "frequentNumber=?",
              new String[] {SecureStore.encrypt(frequent.getMemo())});
    }
  }

  /**
   * Returns the first non-deleted row with this id, or null when none matches; unlike most methods
   * here, it does not take the "lock" monitor.
   */
  public Payment findFrequentById(String ID) throws CryptoException {
    Cursor result = null;
    try {
      result = db
          .rawQuery2(
              "SELECT frequentID, frequentNumber, frequentNumberType, "
                  + "frequentName, frequentPaymentCount, "
                  + "frequentIsOffline, frequentIsDeleted FROM frequent where frequentID =? and frequentIsDeleted=?",
                  new String[] {
                  ID, "0"
              });
      List<Payment> list = readFrequentList(result);
      if (list.size() <= 0) {
        return null;
      }
      return list.get(0);
    }
    finally {
      if (result != null) {
        result.close();
      }
    }
  }

  public Payment findFrequentByNumber(String number)
      throws CryptoException {
    // The lookup compares ciphertexts, so the plain number is encrypted first, under the same rule
    // as updateFrequentByNumber.
    number = SecureStore.encrypt(number);
    Cursor result = null;
    try {
      result = db.rawQuery2("SELECT frequentID, frequentNumber, frequentNumberType, "
          + "frequentName, frequentIsOffline, frequentIsDeleted, frequentPaymentCount "
          + "FROM frequent where frequentNumber =? and frequentIsDeleted=?",
          new String[] {number,"0"});
      List<Payment> list = readFrequentList(result);
      if (list.size() <= 0) {
        return null;
      }
      return list.get(0);
    }
    finally {
      if (result != null) {
        result.close();
      }
    }
  }

  /**
   * Returns all rows not flagged deleted, offline ones included; the cursor is closed before the
   * lock is released.
   */
  public List<Payment> listFrequents() throws CryptoException {
    synchronized ("lock") {
      Cursor result = null;
      try {
        result = db
            .rawQuery2(
                "SELECT frequentID, frequentNumber, frequentNumberType, "
                    + "frequentName, frequentPaymentCount, frequentIsMine, "
                    + "frequentIsOffline, frequentIsDeleted FROM frequent where frequentIsDeleted =?",
                    new String[] {"0"});
        return readFrequentList(result);
      }
      finally {
        if (result != null) {
          result.close();
        }
      }
    }
  }
  /**
   * This method lists all offline frequents.
   *
   * @return list of offline {@link Payment}s.
   * @throws CryptoException
   */
  public List<Payment> listOfflineFrequents() throws CryptoException {
    // Selects on the offline flag alone, so rows flagged deleted in SMS mode come back alongside
    // approved offline inserts.
    synchronized ("lock") {
      Cursor result = null;
      try {
        result = db
            .rawQuery2(
                "SELECT frequentID, frequentNumber, frequentNumberType, "
                    + "frequentName, frequentPaymentCount, frequentIsMine, "
                    + "frequentIsOffline, frequentIsDeleted FROM frequent where frequentIsOffline =?",
                    new String[] {"1"});
        return readFrequentList(result);
      }
      finally {
        if (result != null) {
          result.close();
        }
      }
    }
  }

}
