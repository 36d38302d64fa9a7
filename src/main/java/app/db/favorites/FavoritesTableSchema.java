package app.db.favorites;

import android.database.sqlite.SQLiteDatabase;

/**
 * The favorites table: the bills that came by SMS and their senders (RecordRepository), one JSON value per row under a name.
 */
public class FavoritesTableSchema {

    public static final String TABLE = "favorites";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, value TEXT);");
    }
}
