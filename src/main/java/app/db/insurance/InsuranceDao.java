/*
 * Stores and reads code and name pairs in the insurance table. insertInsurance writes one row per
 * pair, loadInsurances reads every row back into a new list, and deleteAllInsurances empties the
 * table. Insert and load hold the same monitor while they touch the database.
 */
package app.db.insurance;

import android.content.ContentValues;
import android.database.Cursor;

import app.database.BaseDao;
import app.database.DatabaseAccess;
import app.error.CodedException;
import app.error.ProcessingException;
import app.model.LabelPair;

import java.util.ArrayList;
import java.util.List;

public class InsuranceDao extends BaseDao {

	public InsuranceDao(DatabaseAccess access) {
		super(access);
	}

	public void insertInsurance(LabelPair value) throws CodedException {

		// A string literal is interned, so every synchronized block on "lock" in the process
		// shares this one monitor.
		synchronized ("lock") {
			ContentValues values = new ContentValues();

			values.put("insuranceCode", value.getCode());
			values.put("insuranceName", value.getTitle());

			db.insert("insurance", null, values);
		}
	}

	public void deleteAllInsurances() throws ProcessingException {
		// A null selection with null arguments matches every row, so the whole table is cleared.
		db.deleteRows("insurance", null, null);
	}

	public List<LabelPair> loadInsurances() {
		
		synchronized ("lock") {
			List<LabelPair> insuranceList = new ArrayList<>();
			Cursor cursor = null;
			try {
				String sql = "select * from insurance";

				cursor = db.rawQuery2(sql, null);

				// looping through all rows and adding to list
				while (cursor.moveToNext()) {

					LabelPair insuranceItem = new LabelPair();
					
					// Columns are looked up by name on each row, so reading does not depend on the
					// column order that select * returns.
					insuranceItem.setTitle(cursor.getString(cursor.getColumnIndex("insuranceName")));
					insuranceItem.setCode(cursor.getString(cursor.getColumnIndex("insuranceCode")));

					insuranceList.add(insuranceItem);

				}

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return insuranceList;
		}

	}
	
}
