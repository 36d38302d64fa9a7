package app.torvalio;

import baselist.BaseListListener;

/**
 * Receives the selected offer id.
 */
public interface TorvaLioOperationListener extends BaseListListener {
    void onOfferSelected(String offerId);
}
