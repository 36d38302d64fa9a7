/*
 * Marker type for the limits list's listener; adds nothing to BaseListListener.
 */
package app.aldato;

import app.grouplist.BaseListListener;

public interface AldaToListener extends BaseListListener {
}
