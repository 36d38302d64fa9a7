/*
 * Holds the SQL that creates the Loans table used by LoanDao; createTable runs it on the given
 * database.
 */
package app.loan;

import android.database.sqlite.SQLiteDatabase;

public class LoanTable {
    private static final String LOANS_TABLE_CREATE_STMT = "create table Loans(" +
            "id integer primary key autoincrement, " +
            "loan_no text, " +
            "branch_code text, " +
            "customer_role text);";
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(LOANS_TABLE_CREATE_STMT);
    }
}
