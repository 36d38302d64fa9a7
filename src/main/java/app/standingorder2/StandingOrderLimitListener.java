/*
 * Marker type for the limit list's listener, adding nothing to BaseListListener.
 */
package app.standingorder2;

import app.grouplist.BaseListListener;

public interface StandingOrderLimitListener extends BaseListListener {
}
