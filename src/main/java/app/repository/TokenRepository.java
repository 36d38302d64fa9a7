package app.repository;

import lombok.SneakyThrows;
import app.db.limits.LimitsTableSchema;
import app.error2.ServiceException;
import app.model.Account;
import app.model.AccountSummary;

/**
 * The user's profile (AccountSummary), user name, key id and last saved account in the limits
 * table.
 */
public class TokenRepository {

    private final JsonRows rows = new JsonRows(LimitsTableSchema.TABLE);

    public AccountSummary getProfile() {
        AccountSummary stored = rows.get("profile", AccountSummary.class);
        return stored != null ? stored : new AccountSummary();
    }

    public void store(AccountSummary profile) throws ServiceException {
        rows.put("profile", profile);
    }

    public void save(Account account) throws ServiceException {
        rows.put("account", account);
    }

    public void storeValue(String userName) throws ServiceException {
        rows.put("userName", userName);
    }

    public void storeId(String keyId) throws ServiceException {
        rows.put("keyId", keyId);
    }

    @SneakyThrows
    public void reset() {
        rows.deleteAll();
    }
}
