package app.cardsetting.list;

import app.grouplist.BaseListListener;

/**
 * Callbacks for the card settings list, reporting reordering of cards.
 */
public interface CardSettingDetailsOperationListener extends BaseListListener {
    /**
     * called when an item moved to new position.
     *
     * @param fromPosition drag source position of item
     * @param toPosition   drop target position of item
     */
    void onItemMoved(int fromPosition, int toPosition);
}
