package app.branch;

import android.database.sqlite.SQLiteDatabase;

/**
 * تعریف توابع برای ساخت جداول مربوط به شعب بانک
 *
 */
public class BranchTables
{

	/**
	 * تابعی برای ساخت جداول شعب بانک
	 * @param db شی ارتباط با پایگاه داده
	 */
	public static void createTables(SQLiteDatabase db)
	{

		// ON CONFLICT REPLACE on branch_code means inserting a branch with an existing code
		// overwrites the old row instead of failing.
		db.execSQL(
			"CREATE TABLE branches (" +
				"branch_code TEXT," +   // کد شعبه
				"branch_name TEXT," +   // نام شعبه
				"branch_deg TEXT," +    // درجه شعبه
				"branch_lc TEXT," +
				"branch_addr TEXT," +   // آدرس
				"branch_fax TEXT," +    // شماره فکس
				"branch_lat TEXT," +    // عرض جغرافیایی
				"branch_long TEXT," +   // طول جغرافیایی
				"branch_tel TEXT," +    // تلفن
				"branch_prov TEXT," +   // استان
				"branch_city TEXT," +   // شهر
				"branch_pcode TEXT," +  // کد پستی
				"branch_auto_center TEXT," +
				"branch_atm_count TEXT," +
				"branch_extra TEXT," +  // اطلاعات اضافی
				"UNIQUE (" + "branch_code" + ") ON CONFLICT REPLACE" +
				");");

		// Keyed on _id with replace, so writing the same _id again overwrites the stored branch
		// info version rather than adding a row.
		db.execSQL("CREATE TABLE branches_vrs (" +
			"_id INTEGER," +
			"branch_info_vrs" + " TEXT," +  // نسخه اطلاعات شعب بانک
			"UNIQUE (" + "_id" + ") ON CONFLICT REPLACE" +
			");");

	}
}
