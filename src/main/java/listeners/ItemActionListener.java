package listeners;

import app.grouplist.BaseListListener;

/**
 * Row callbacks of a batch transfer list: editing an item opens the add form filled with its
 * values, removing asks for confirmation by the item's index.
 */
public interface ItemActionListener extends BaseListListener {

    void onAddItemRequested(String itemName, String itemAccountNumber, String itemAmount, String itemDestination,
                            String selectedBabat, String babat, String babatDescription);

    void onRemoveRequested(String index);
}
