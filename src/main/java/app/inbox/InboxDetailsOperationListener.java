/*
 * Callback for choosing an inbox message; Serializable so it can ride in fragment arguments.
 */
package app.inbox;

import java.io.Serializable;

import app.grouplist.BaseListListener;

public interface InboxDetailsOperationListener extends BaseListListener, Serializable {

    void onMessageSelected(String txId, int priority);
}
