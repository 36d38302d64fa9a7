/*
 * Callbacks from the list for editing a bill and opening a group's detail.
 */
package app.obsarix;

import app.grouplist.BaseListListener;
import app.model.TransactionSummary;

public interface ObsaRixListener extends BaseListListener {

    void editBatchItem(TransactionSummary item);

    void openGroupDetail(String root);
}
