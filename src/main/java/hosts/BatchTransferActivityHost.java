package hosts;

import app.grouplist.BaseListListener;

/**
 * Marks the activities that host the transfer forms and the account transfer limit list.
 */
public interface BatchTransferActivityHost extends BaseListListener {
}
