/*
 * Adds nothing to BaseListListener; it only types the card invoice fragment's listener.
 */
package app.card.invoice;

import app.grouplist.BaseListListener;

public interface CardTransactionDetailsListener extends BaseListListener {}
