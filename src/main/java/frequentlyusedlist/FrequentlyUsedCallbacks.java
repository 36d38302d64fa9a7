package frequentlyusedlist;

import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;

import app.grouplist.BaseListListener;

/**
 * The host of the frequently used list: a row hands over its item to be edited or removed.
 */
public interface FrequentlyUsedCallbacks extends BaseListListener {

    void onUpdateFrequentlyUsed(String id, String title, String description, FrequentlyUsedType type);

    void onRemoveFrequentlyUsed(String itemId);
}
