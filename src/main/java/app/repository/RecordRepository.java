package app.repository;

import lombok.SneakyThrows;
import java.util.List;

import app.db.favorites.FavoritesTableSchema;
import app.error2.ServiceException;
import app.model.FormattedField;
import app.model.Record;
import app.util.AmountFormatter;

/**
 * The unpaid bills that came by SMS (by their bill id, getText) and the numbers bills come from,
 * in the favorites table.
 */
public class RecordRepository {

    private static final String BILL = "bill";

    private final JsonRows rows = new JsonRows(FavoritesTableSchema.TABLE);

    public List<Record> getRecords() {
        return rows.list("sender", Record.class);
    }

    // A number is kept once.
    public void addRecord(String number) throws ServiceException {
        List<Record> records = getRecords();
        for (Record record : records) {
            if (record.getNumber().equals(number)) {
                return;
            }
        }
        rows.add("sender", new Record(number));
    }

    public void removeRecord(String number) throws ServiceException {
        List<Record> records = getRecords();
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getNumber().equals(number)) {
                records.remove(i);
                rows.putAll("sender", records);
                return;
            }
        }
    }

    public List<FormattedField> getBills() {
        return rows.list(BILL, FormattedField.class);
    }

    // A bill that came again replaces the earlier copy. The SMS parsers hand the ids in with
    // separators; they are kept as the plain digits the list and the enquiry read.
    public void processBill(FormattedField bill) throws ServiceException {
        bill.setText(AmountFormatter.normalize(bill.getText()));
        bill.setRaw(AmountFormatter.normalize(bill.getRaw()));
        List<FormattedField> bills = getBills();
        removeFrom(bills, bill.getText());
        bills.add(bill);
        rows.putAll(BILL, bills);
    }

    public void removeBill(String billId) throws ServiceException {
        List<FormattedField> bills = getBills();
        if (removeFrom(bills, billId)) {
            rows.putAll(BILL, bills);
        }
    }

    public void delete(String billId) throws ServiceException {
        removeBill(billId);
    }

    // A paid bill is no longer unpaid.
    public void updateBill(String billId) throws ServiceException {
        removeBill(billId);
    }

    public int getUnpaidCount() {
        return getBills().size();
    }

    @SneakyThrows
    public void clear() {
        rows.deleteAll();
    }

    private static boolean removeFrom(List<FormattedField> bills, String billId) {
        for (int i = 0; i < bills.size(); i++) {
            if (bills.get(i).getText() != null && bills.get(i).getText().equals(billId)) {
                bills.remove(i);
                return true;
            }
        }
        return false;
    }
}
