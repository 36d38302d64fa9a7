/*
 * Creates the table FrequentDao works on, with no primary key or unique constraint, so duplicate
 * frequentID values are allowed. The flag columns are INTEGER, so SQLite stores the DAO's "1" and
 * "0" text as numbers.
 */
package db.frequent;

import android.database.sqlite.SQLiteDatabase;

public class FrequentSchema {

  public static void createFrequentTable(SQLiteDatabase db) {
    String create_table =
        "CREATE TABLE frequent ("
            + "_id INTEGER,"
            + "frequentID TEXT,"
            + "frequentNumber TEXT ,"
            + "frequentNumberType TEXT,"
            + "frequentName TEXT,"
            + "frequentIsMine INTEGER,"
            + "frequentIsOffline INTEGER,"
            + "frequentIsDeleted INTEGER,"
            + "frequentPaymentCount INTEGER" 
            + ");";
    db.execSQL(create_table);
  }

}
