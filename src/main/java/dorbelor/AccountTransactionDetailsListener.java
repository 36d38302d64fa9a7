/*
 * Adds no members of its own to BaseListListener, and DorbeLorListFragment takes it as the list's
 * listener.
 */
package dorbelor;

import app.grouplist.BaseListListener;

public interface AccountTransactionDetailsListener extends BaseListListener {
}
