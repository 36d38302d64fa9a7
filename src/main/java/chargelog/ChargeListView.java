package chargelog;

import app.grouplist.BaseListListener;

/**
 * Marker for the host of a charge report list (last five charges, charges by date).
 */
public interface ChargeListView extends BaseListListener {
}
