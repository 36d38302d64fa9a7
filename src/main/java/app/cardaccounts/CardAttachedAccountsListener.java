package app.cardaccounts;

import app.list.BaseListListener;

/**
 * Listener interface for the card attached accounts list.
 */
public interface CardAttachedAccountsListener extends BaseListListener {

}
