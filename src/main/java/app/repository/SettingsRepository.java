package app.repository;

import lombok.SneakyThrows;
import app.db.fees.FeesTableSchema;
import app.error2.ServiceException;
import app.model.ContactLists;

/**
 * The charge settings (ContactLists) in the fees table, with the last one read kept at hand.
 */
public class SettingsRepository {

    private final JsonRows rows = new JsonRows(FeesTableSchema.TABLE);
    private ContactLists contactLists;

    // A new, empty settings object when none is stored.
    public ContactLists load() {
        ContactLists stored = rows.get("settings", ContactLists.class);
        return stored != null ? stored : new ContactLists();
    }

    public void store(ContactLists settings) throws ServiceException {
        rows.put("settings", settings);
        contactLists = settings;
    }

    @SneakyThrows
    public void flush() {
        rows.deleteAll();
        contactLists = null;
    }

    public ContactLists getContactLists() {
        if (contactLists == null) {
            reloadContactLists();
        }
        return contactLists;
    }

    public void reloadContactLists() {
        contactLists = load();
    }
}
