/*
 * Wraps a DatabaseAccess created for each instance. beginTransaction opens a transaction on it,
 * getStore exposes it for the work, runTransaction commits and then ends it, and endQuietly ends
 * it while only logging failures.
 */
package transaction;

import android.util.Log;

import app.database.DatabaseAccess;
import app.error.CodedException;
import app.error2.ServiceException;

public class TransactionManager {

	private DatabaseAccess store = null;

	public TransactionManager() {
		this.store = new DatabaseAccess();
	}

	public void runTransaction() throws ServiceException {
		try {
			this.store.commitTransaction();
			this.store.endTransaction();
		} catch (CodedException exp) {
			// A CodedException from commit or end is rethrown as a ServiceException with the same
			// code. If the commit fails, endTransaction is not reached here.
			throw new ServiceException(exp.getCode(), exp);
		}

	}

	public DatabaseAccess getStore() {
		return this.store;
	}

	public void endQuietly() {
		try {
			this.store.endTransaction();
		} catch (Exception e) {
			Log.e("TransactionManager", e.getMessage(), e);
		}
	}

	public void beginTransaction() {
		this.store.beginTransaction();
	}

}
