package app.repository;

import lombok.SneakyThrows;
import java.util.List;

import app.db.alerts.AlertsTableSchema;
import app.error2.ServiceException;
import app.model.StatusEntry;

/**
 * The keys bank SMS are encrypted with (StatusEntry: the key, and whether SecureStore encrypted
 * it), and the parts of SMS that came split, in the alerts table.
 */
public class ProfileRepository {

    private static final String KEY = "key";

    private final JsonRows rows = new JsonRows(AlertsTableSchema.TABLE);

    // The newest key; null when there is none.
    public StatusEntry getProfile() {
        return rows.get(KEY, StatusEntry.class);
    }

    // The newest key that is kept encrypted, as it is once a user logged in; null when none is.
    public StatusEntry getDefaultProfile() {
        List<StatusEntry> keys = getProfiles();
        for (int i = keys.size() - 1; i >= 0; i--) {
            if (keys.get(i).isValid()) {
                return keys.get(i);
            }
        }
        return null;
    }

    public List<StatusEntry> getProfiles() {
        return rows.list(KEY, StatusEntry.class);
    }

    // The newest key is replaced.
    public void updateProfile(StatusEntry entry) throws ServiceException {
        List<StatusEntry> keys = getProfiles();
        if (!keys.isEmpty()) {
            keys.remove(keys.size() - 1);
        }
        keys.add(entry);
        rows.putAll(KEY, keys);
    }

    // Only the newest key stays.
    public void resetProfile() throws ServiceException {
        StatusEntry newest = getProfile();
        rows.delete(KEY);
        if (newest != null) {
            rows.add(KEY, newest);
        }
    }

    /**
     * One part of a split SMS: its text, the id of the whole message, its number (from 1) and
     * the number of parts.
     */
    public void saveProfiles(String[] part) throws ServiceException {
        rows.add("part:" + part[1], part);
    }

    public boolean hasProfile(String messageId) {
        List<String[]> parts = rows.list("part:" + messageId, String[].class);
        return !parts.isEmpty() && parts.size() >= Integer.parseInt(parts.get(0)[3].trim());
    }

    // The text of the whole message, its parts in order.
    public String getProfileValue(String messageId) {
        List<String[]> parts = rows.list("part:" + messageId, String[].class);
        String[] texts = new String[parts.size()];
        for (String[] part : parts) {
            texts[Integer.parseInt(part[2].trim()) - 1] = part[0];
        }
        StringBuilder sb = new StringBuilder();
        for (String text : texts) {
            sb.append(text == null ? "" : text);
        }
        return sb.toString();
    }

    // The message is whole: its parts are no longer kept.
    public void setProfileId(String messageId) throws ServiceException {
        rows.delete("part:" + messageId);
    }

    @SneakyThrows
    public void clear() {
        rows.delete(KEY);
    }

    @SneakyThrows
    public void reset() {
        rows.deleteAll();
    }

    @SneakyThrows
    public void flush() {
        reset();
    }
}
