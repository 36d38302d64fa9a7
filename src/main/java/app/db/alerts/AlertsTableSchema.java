package app.db.alerts;

import android.database.sqlite.SQLiteDatabase;

/**
 * The alerts table: the SMS keys and their parts (ProfileRepository), one JSON value per row under a name.
 */
public class AlertsTableSchema {

    public static final String TABLE = "alerts";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE alerts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, value TEXT);");
    }
}
