package app.branch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.database.BaseDao;
import app.database.DatabaseAccess;
import app.error.CodedException;
import app.model.FormModel;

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

	/**
	 * Fills an empty branches table from the branch file in the assets
	 * (AppConfig.getBranchesFileName()): one branch a line, its code, name, address, telephone,
	 * latitude and longitude separated by '|'.
	 */
	public void importBranches(Context context) throws CodedException, IOException
	{
		Cursor count = db.rawQuery2("SELECT COUNT(*) FROM branches", null);
		try
		{
			if (count.moveToFirst() && count.getInt(0) > 0)
			{
				return;
			}
		}
		finally
		{
			count.close();
		}
		List<ContentValues> rows = new ArrayList<ContentValues>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
			context.getAssets().open(AppConfig.getBranchesFileName()), StandardCharsets.UTF_8));
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				String[] fields = line.split("\\|");
				if (fields.length < 6)
				{
					continue;
				}
				ContentValues values = new ContentValues();
				values.put("branch_code", fields[0].trim());
				values.put("branch_name", fields[1].trim());
				values.put("branch_addr", fields[2].trim());
				values.put("branch_tel", fields[3].trim());
				values.put("branch_lat", fields[4].trim());
				values.put("branch_long", fields[5].trim());
				rows.add(values);
			}
		}
		finally
		{
			reader.close();
		}
		db.insertAll("branches", rows);
	}

	/**
	 * The stored branches, by code: the code as tag, the name as title, the address as subtitle,
	 * the telephone as value, latitude and longitude as hint and placeholder.
	 */
	public ArrayList<FormModel> listBranches()
	{
		ArrayList<FormModel> branches = new ArrayList<FormModel>();
		Cursor result = db.rawQuery2("SELECT branch_code, branch_name, branch_addr, branch_tel, branch_lat, "
			+ "branch_long FROM branches ORDER BY branch_code", null);
		try
		{
			for (result.moveToFirst(); !result.isAfterLast(); result.moveToNext())
			{
				FormModel branch = new FormModel();
				branch.setTag(result.getString(0));
				branch.setTitle(result.getString(1));
				branch.setSubtitle(result.getString(2));
				branch.setValue(result.getString(3));
				branch.setHint(result.getString(4));
				branch.setPlaceholder(result.getString(5));
				branches.add(branch);
			}
		}
		finally
		{
			result.close();
		}
		return branches;
	}
}
