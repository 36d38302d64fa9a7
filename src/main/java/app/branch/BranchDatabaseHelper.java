package app.branch;

import app.database.BaseDao;
import app.database.DatabaseAccess;

/**
 * تعريف شی برای ارتباط با پایگاه داده که در نام کلاس محتوای عملیات برای کار با 
 * جداول مربوط به عملیات شعب بانک است
 */
public class BranchDatabaseHelper
	extends BaseDao
{
	/**
	 * سازنده کلاس
	 * @param database شی ارتباط با پایگاه داده
	 */
	public BranchDatabaseHelper(DatabaseAccess database)
	{
		// All table access goes through the BaseDao base, which is handed the shared database
		// object here.
		super(database);
	}
}
