/*
 * Creates the Cards table and defines its name and column names, and CardCache refers to the table
 * only through the constants in Cards.
 */
package app.cache.cards;

import android.database.sqlite.SQLiteDatabase;

public class CardCacheSchema {
    public static void createTable(SQLiteDatabase db) {
        // Every card column is text with no NOT NULL or UNIQUE constraint, and only id is
        // generated, so each insert gets a fresh id.
        db.execSQL("create table " + Cards.TABLE_NAME + "(" +
                Cards.COLUMN_ID + " integer primary key autoincrement, " +
                Cards.COLUMN_CARD_NO + " text, " +
                Cards.COLUMN_CARD_TYPE + " text, " +
                Cards.COLUMN_CARD_STATUS + " text, " +
                Cards.COLUMN_CARD_INFO_NUMBER + " text" +
                ");");
    }

    public static final class Cards {
        public static final String TABLE_NAME = "Cards";
        public static final String COLUMN_ID = "id";
        public static final String COLUMN_CARD_NO = "card_no";
        public static final String COLUMN_CARD_TYPE = "card_type";
        public static final String COLUMN_CARD_STATUS = "card_status";
        /**
         * The stored column name is "number", so queries must use this constant rather than
         * anything built from the field name.
         */
        public static final String COLUMN_CARD_INFO_NUMBER = "number";
    }

}
