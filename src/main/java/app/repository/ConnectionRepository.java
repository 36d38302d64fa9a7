package app.repository;

import lombok.SneakyThrows;
import com.valvirix.mobilebank.model.enums.ConnectionType;

import java.util.List;

import app.error2.ServiceException;
import app.history.HistorySchema;
import app.model.TransactionItem;

/**
 * The cheques and transactions in the history table, kept per connection type they came over.
 */
public class ConnectionRepository {

    private final JsonRows rows = new JsonRows(HistorySchema.TABLE);

    public List<TransactionItem> load() {
        List<TransactionItem> items = rows.list(ConnectionType.INTERNET.name(), TransactionItem.class);
        items.addAll(rows.<TransactionItem>list(ConnectionType.SMS.name(), TransactionItem.class));
        return items;
    }

    // The stored items are replaced by the given ones.
    public void store(List<TransactionItem> items) throws ServiceException {
        rows.deleteAll();
        rows.putAll(ConnectionType.INTERNET.name(), items);
    }

    public void save(TransactionItem item, ConnectionType connectionType) throws ServiceException {
        rows.add(connectionType.name(), item);
    }

    @SneakyThrows
    public void clear() {
        rows.deleteAll();
    }
}
