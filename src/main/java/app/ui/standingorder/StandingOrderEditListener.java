/*
 * Callbacks for a standing order that has been edited or deleted, added on top of the base list
 * listener.
 */
package app.ui.standingorder;

import com.valvirix.mobilebank.rest.model.response.StandingOrder;

import app.grouplist.BaseListListener;

public interface StandingOrderEditListener extends BaseListListener {
	void onStandingOrderEdited(StandingOrder standingOrder);
	void onStandingOrderDeleted(StandingOrder standingOrder);
}
