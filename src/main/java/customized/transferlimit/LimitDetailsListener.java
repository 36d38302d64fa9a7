/*
 * Marker listener for the transfer-limit list that adds nothing to BaseListListener.
 */
package customized.transferlimit;

import app.grouplist.BaseListListener;

public interface LimitDetailsListener extends BaseListListener {
}
