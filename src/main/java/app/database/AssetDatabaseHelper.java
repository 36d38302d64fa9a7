/*
 * Opens the app's SQLite database at version 2. A new database is built from table creators, and
 * an older one is brought up to date from SQL scripts packed as assets. On upgrade, control runs
 * from onUpgrade through applyChanges, which visits each version folder under changes/ in
 * ascending order. For each folder it calls runChangeFolder, which reads that folder's order.txt
 * and hands each listed file to runSqlFile to execute statement by statement.
 */
package app.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import account.db.AccountTableSchema;
import app.branch.BranchTables;
import app.cache.cards.CardCacheSchema;
import app.db.TransferDbSchema;
import app.db.alerts.AlertsTableSchema;
import app.db.favorites.FavoritesTableSchema;
import app.db.fees.FeesTableSchema;
import app.db.insurance.InsuranceTable;
import app.db.limits.LimitsTableSchema;
import app.history.HistorySchema;
import app.loan.LoanTable;
import db.frequent.FrequentSchema;

public class AssetDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes the next open of an older database call onUpgrade, which looks for
	 * changes/<n>/order.txt for each new version n.
	 */
	private static final Integer DATABASE_VERSION = 2;
	private final Context context;

	public AssetDatabaseHelper(final Context context) {
		super(context, "tir95", null, DATABASE_VERSION);
		this.context = context;
	}

	// Runs the SQL files listed, one per line, in the version folder's order.txt
	private void runChangeFolder(final SQLiteDatabase database, final int versionNumber) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		AssetManager manager = this.context.getAssets();

		try {
			InputStream stream = manager.open("changes/" + versionNumber + "/order.txt");
			int count;
			while ((count = stream.read(chunk)) != -1) {
				buffer.write(chunk, 0, count);
			}
			buffer.close();
			stream.close();
			// Trimming removes a carriage return left by CRLF line ends, and blank lines, such as
			// one after a final newline, are skipped.
			String[] filenames = buffer.toString().split("\n");
			for (int i = 0; i < filenames.length; i++) {
				String filename = filenames[i].trim();
				if (filename.length() > 0) {
					runSqlFile(database, "changes/" + versionNumber + "/" + filename);
				}
			}
		} catch (IOException ignored) {
		}
	}

	private void runSqlFile(final SQLiteDatabase database, final String path) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		String fileContent;
		AssetManager manager = this.context.getAssets();

		try {
			InputStream stream = manager.open(path);
			int count;
			while ((count = stream.read(chunk)) != -1) {
				buffer.write(chunk, 0, count);
			}
			buffer.close();
			stream.close();
			fileContent = buffer.toString();
			// The split is purely textual, so a script must not hold a semicolon inside a string
			// literal or trigger body; empty pieces, such as the one after the last semicolon, are
			// dropped.
			String[] statements = fileContent.split(";");
			for (int i = 0; i < statements.length; i++) {
				String statement = statements[i].trim();
				if (statement.length() > 0) {
					database.execSQL(statement + ";");
				}
			}
		} catch (IOException exception) {
			Log.e("can't read from " + path + " file", null, exception);
			throw new RuntimeException(exception);
		}
	}

	private void applyChanges(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Example: oldVersion 1 and newVersion 2 run only changes/2; each folder in the range runs
		// once, lowest first.
		for (int version = oldVersion + 1; version <= newVersion; version++) {
			this.runChangeFolder(database, version);
		}
	}

	/**
	 * Called only for a new database, which then starts at the current version, so the change
	 * folders are never run for it and these creators must already yield the current schema.
	 */
	@Override
	public void onCreate(final SQLiteDatabase database) {
		AccountTableSchema.createTable(database);
		CardCacheSchema.createTable(database);
		FeesTableSchema.createTable(database);
		LoanTable.createTable(database);
		AlertsTableSchema.createTable(database);
		FavoritesTableSchema.createTable(database);
		HistorySchema.createTable(database);
		TransferDbSchema.createTables(database);
		FrequentSchema.createFrequentTable(database);
		BranchTables.createTables(database);
		LimitsTableSchema.createTable(database);
		InsuranceTable.createTable(database);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
		applyChanges(database, oldVersion, newVersion);
	}
}
