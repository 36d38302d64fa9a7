/*
 * Creates the Account table with an autoincrement id and the columns AccountDao uses; flags are
 * stored as text, except isPermitted, an integer defaulting to 0.
 */
package account.db;

import android.database.sqlite.SQLiteDatabase;

public class AccountTableSchema {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table Account("
                + "id integer primary key autoincrement, "
                + "indexs text, "
                + "def text, "
                + "isVisible text, "
                + "number text, "
                + "status text, "
                + "iban text, "
                + "isPermitted integer default 0);");
    }
}
