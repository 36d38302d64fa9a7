/*
 * Wraps the SQLiteOpenHelper returned by AppState.getSettingsStore so callers can insert, update,
 * delete, query and run transactions, turning SQL failures into the app's exceptions carrying a
 * string resource id. Each method asks the helper for a handle afresh. SQLiteOpenHelper caches its
 * open database, so beginTransaction, the writes, commitTransaction and endTransaction, called in
 * that order, act on one connection.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvirix.bminew.R;

import app.util.AppState;
import app.error.CodedException;
import app.error.ProcessingException;
import app.error.ValidationException;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {
	private SQLiteOpenHelper helper;
	private SQLiteDatabase database;

	public DatabaseAccess() {
		this.helper = AppState.getSettingsStore();
	}

	private SQLiteDatabase readableDatabase() {
		return this.helper.getReadableDatabase();
	}

	private SQLiteDatabase writableDatabase() {
		return this.helper.getWritableDatabase();
	}

	/**
	 * Unlike insert, takes the handle from its caller, letting insertAll fetch the writable
	 * database once for all rows.
	 */
	private long insertRow(SQLiteDatabase database, String table, String nullColumnHack, ContentValues values)
			throws CodedException {
		try {
			return database.insertOrThrow(table, nullColumnHack, values);
		} catch (SQLException e) {
			throw new CodedException(R.string.create_exception, e);
		}
	}

	/**
	 * Marks the open transaction as successful; the caller must still call endTransaction to
	 * commit.
	 */
	public void commitTransaction() throws ValidationException {
		// setTransactionSuccessful throws IllegalStateException when no transaction is open or it
		// was already marked, and that becomes a ValidationException here.
		try {
			this.writableDatabase().setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw new ValidationException(R.string.transaction_exception, e);
		}
	}

	public void deleteRows(final String table, final String whereClause, final String[] whereArgs)
			throws ProcessingException {
		try {
			// Only a corruption error is translated; other SQL errors, such as a constraint
			// failure, propagate unchanged, and the count of deleted rows is not returned.
			this.writableDatabase().delete(table, whereClause, whereArgs);
		} catch (SQLiteDatabaseCorruptException e) {
			throw new ProcessingException(R.string.remove_exception, e);
		}
	}

	/**
	 * Must pair with every beginTransaction, or the writable connection stays locked.
	 */
	public void endTransaction() {
		this.writableDatabase().endTransaction();
	}

	public long insert(String table, String nullColumnHack, ContentValues values) throws CodedException {
		try {
			return this.writableDatabase().insertOrThrow(table, nullColumnHack, values);
		} catch (SQLException e) {
			throw new CodedException(R.string.create_exception, e);
		}
	}

	/**
	 * Inserts rows one by one and returns their ids in input order, or an empty list for no rows;
	 * it opens no transaction itself, so rows before a failing one stay written unless the caller
	 * wraps the call in one.
	 */
	public List<Long> insertAll(String table, List<ContentValues> rows) throws CodedException {
		List<Long> ids = new ArrayList<Long>();
		try {
			this.database = this.writableDatabase();
			for (ContentValues values : rows) {
				ids.add(insertRow(this.database, table, null, values));
			}
		} catch (Exception e) {
			throw new CodedException(R.string.create_exception, e);
		}
		return ids;
	}

	/**
	 * The returned cursor is the caller's to close.
	 */
	public Cursor rawQuery2(String sql, String[] selectionArgs) {
		return this.readableDatabase().rawQuery(sql, selectionArgs);
	}

	public void beginTransaction() {
		this.writableDatabase().beginTransaction();
	}

	public int updateRows(final String table, final ContentValues values, final String whereClause,
			final String[] whereArgs) throws CodedException {
		try {
			return this.writableDatabase().update(table, values, whereClause, whereArgs);
		} catch (Exception e) {
			throw new CodedException(R.string.update_exception);
		}
	}
}
