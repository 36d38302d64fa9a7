/*
 * Keeps the DatabaseAccess given at construction for subclasses to query through.
 */
package app.database;

public class BaseDao {
	protected DatabaseAccess db;

	protected BaseDao(DatabaseAccess databaseAccess) {
		this.db = databaseAccess;
	}

}
