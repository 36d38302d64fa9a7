package app.cardaccounts;

import app.grouplist.BaseListListener;

/**
 * Listener interface for the card attached accounts list.
 */
public interface CardAttachedAccountsListener extends BaseListListener {

}
