package app.db.fees;

import android.database.sqlite.SQLiteDatabase;

/**
 * The fees table: the charge settings and amounts (SettingsRepository), one JSON value per row under a name.
 */
public class FeesTableSchema {

    public static final String TABLE = "fees";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE fees (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, value TEXT);");
    }
}
