package app.database;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AssetDatabaseHelperTest {

    @Test
    public void aNewDatabaseHoldsEveryTableTheStoresUse() {
        SQLiteDatabase db = new AssetDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        Set<String> tables = new HashSet<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();

        for (String table : new String[]{"Account", "Cards", "Loans", "frequent", "insurance", "branches",
                "inbox", "transfer_card_card", "paya_transfer", "card_bill", "interbank_loan",
                "fees", "alerts", "favorites", "limits", "history"}) {
            assertTrue(table + " in " + tables, tables.contains(table));
        }
    }
}
