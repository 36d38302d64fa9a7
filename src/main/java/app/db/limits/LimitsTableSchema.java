package app.db.limits;

import android.database.sqlite.SQLiteDatabase;

/**
 * The limits table: the user profile, name and key id (TokenRepository), one JSON value per row under a name.
 */
public class LimitsTableSchema {

    public static final String TABLE = "limits";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE limits (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, value TEXT);");
    }
}
