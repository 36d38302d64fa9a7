/*
 * Callback that the loan offer adapter casts its listener to. It receives the offer id of the
 * tapped child.
 */
package app.torvalio;

import app.grouplist.BaseListListener;

public interface TorvaLioOperationListener extends BaseListListener {
    void onOfferSelected(String offerId);
}
