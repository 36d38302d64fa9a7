/*
 * Creates the insurance table with an autoincrement id plus the code and name text columns that
 * InsuranceDao reads and writes.
 */
package app.db.insurance;

import android.database.sqlite.SQLiteDatabase;

public class InsuranceTable {
	
	public static void createTable(SQLiteDatabase db) {
		
		
		// Create insurance table
		String insurance = "create table insurance(" +
				"insuranceId integer primary key autoincrement, " +
				"insuranceCode text, "+
				"insuranceName text"+
				");";

		db.execSQL(insurance);
		
	}

}
