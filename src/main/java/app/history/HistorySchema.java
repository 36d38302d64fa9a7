package app.history;

import android.database.sqlite.SQLiteDatabase;

/**
 * The history table: the cheques and transactions (ConnectionRepository), one JSON value per row under a name.
 */
public class HistorySchema {

    public static final String TABLE = "history";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, value TEXT);");
    }
}
