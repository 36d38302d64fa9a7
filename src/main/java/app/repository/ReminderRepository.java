package app.repository;

import lombok.SneakyThrows;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.AuthenticationType;
import com.valvirix.mobilebank.model.enums.BillType;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.model.enums.TransferType2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.DatabaseAccess;
import app.error.CodedException;
import app.error2.ServiceException;
import app.model.Beneficiary;
import app.model.OrderDetails;
import app.model.TransactionRecord;
import app.model.TransferOrder;
import app.persian.DateFormatter;
import app.util.AmountFormatter;
import transaction.TransactionManager;

/**
 * The SMS inbox (bank replies that came while no user was logged in) and what an SMS step one
 * left for its step two: one row per service in the tables of TransferDbSchema, the step-one
 * fields stored in the table's columns in order.
 */
public class ReminderRepository {

    private static final String INBOX = "inbox";
    private static final String CARD_TO_CARD = "transfer_card_card";
    private static final String PAYA = "paya_transfer";
    private static final String ACCOUNT_TO_MOBILE = "transfer_mobile";
    private static final String ACCOUNT_TO_ACCOUNT = "transfer_other";
    private static final String ACCOUNT_TO_CARD = "transfer_card";
    private static final String CARD_BILL = "card_bill";
    private static final String ACCOUNT_BILL = "acc_bill";
    private static final String LOAN = "interbank_loan";

    private final TransactionManager transaction = new TransactionManager();
    private final DatabaseAccess db = transaction.getStore();

    // ---- inbox

    // The reply (name), its time (iban) and its service code (address).
    public void addReminder(Beneficiary message) throws ServiceException {
        ContentValues values = new ContentValues();
        values.put("code", message.getAddress());
        values.put("response", message.getName());
        values.put("time", message.getIban());
        try {
            transaction.beginTransaction();
            db.insert(INBOX, null, values);
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    // The reply has been handled: it leaves the inbox.
    public void updateMessage(String response, int index) throws ServiceException {
        delete(INBOX, "response = ?", new String[]{response});
    }

    // The inbox in arrival order, each reply read back into the slots addReminder writes.
    public List<Beneficiary> getMessages() {
        List<Beneficiary> messages = new ArrayList<>();
        Cursor cursor = db.rawQuery2("SELECT code, response, time FROM inbox", null);
        try {
            while (cursor.moveToNext()) {
                Beneficiary message = new Beneficiary();
                message.setAddress(cursor.getString(0));
                message.setName(cursor.getString(1));
                message.setIban(cursor.getString(2));
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    public int getUnreadCount() {
        Cursor cursor = db.rawQuery2("SELECT COUNT(*) FROM inbox", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    // What a step one of this service left is dropped.
    public void dismissReminder(String serviceCode) throws ServiceException {
        String table = stepOneTable(serviceCode);
        if (table != null) {
            delete(table, null, null);
        }
    }

    @SneakyThrows
    public void flush() {
        for (String table : new String[]{INBOX, CARD_TO_CARD, PAYA, ACCOUNT_TO_MOBILE, ACCOUNT_TO_ACCOUNT,
                ACCOUNT_TO_CARD, CARD_BILL, ACCOUNT_BILL, LOAN}) {
            delete(table, null, null);
        }
    }

    private static String stepOneTable(String code) {
        if (code.equalsIgnoreCase(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_STEP_ONE.getFtType())) {
            return ACCOUNT_TO_CARD;
        } else if (code.equalsIgnoreCase(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_ONE.getFtType())) {
            return ACCOUNT_TO_ACCOUNT;
        } else if (code.equalsIgnoreCase(CardServiceType.TRANSFER_CARD_TO_CARD_STEP_ONE.getFtType())) {
            return CARD_TO_CARD;
        } else if (code.equalsIgnoreCase(CardServiceType.TRANSFER_PAYA_STEP_ONE.getFtType())) {
            return PAYA;
        } else if (code.equalsIgnoreCase(CardServiceType.BILL_PAYMENT_ACCOUNT_STEP_ONE.getFtType())) {
            return ACCOUNT_BILL;
        } else if (code.equalsIgnoreCase(CardServiceType.BILL_PAYMENT_CARD_STEP_ONE.getFtType())) {
            return CARD_BILL;
        } else if (code.equalsIgnoreCase(CardServiceType.INTERBANK_LOAN_PAYMENT_STEP_ONE.getFtType())) {
            return LOAN;
        }
        return null;
    }

    // ---- card to card: amount, bic, source card, destination card

    public void updateReminders(String[] fields) throws ServiceException {
        save(CARD_TO_CARD, fields);
    }

    public TransferOrder getReminderTime() {
        String[] f = load(CARD_TO_CARD);
        TransferOrder order = new TransferOrder();
        order.setMemo(f[0]);
        order.setBic(f[1]);
        order.setIban(f[2]);
        order.setComment(f[3]);
        order.setTransferType(TransferType2.CARD_TO_CARD);
        return order;
    }

    // ---- paya: fund type, channel, execution date, iban, comment, signature, urgent, auth codes

    public void unmarkReminders(String[] fields) throws ServiceException {
        save(PAYA, fields);
    }

    public TransferOrder getReminderSchedule() {
        String[] f = load(PAYA);
        TransferOrder order = new TransferOrder();
        order.setChannel(f[0]);
        order.setCategory(f[1]);
        order.setExecutionDate(AmountFormatter.formatDate(f[2], "-"));
        order.setSignature(DateFormatter.getCurrentDate());
        order.setIban(f[3]);
        order.setPurpose("0");
        order.setTransferType(TransferType2.PAYA);
        order.setComment(f[4]);
        order.setDisplayText(f[5]);
        setUrgency(order, f[6], f[7]);
        return order;
    }

    // ---- account to mobile: title, channel, branch, beneficiaries, account, amount, urgent, auth codes

    public void enableReminders(String[] fields) throws ServiceException {
        save(ACCOUNT_TO_MOBILE, fields);
    }

    public TransferOrder getReminderRepeat() {
        String[] f = load(ACCOUNT_TO_MOBILE);
        TransferOrder order = new TransferOrder();
        order.setSigner(f[6]);
        order.setChannel(f[1]);
        order.setReviewer(f[2]);
        order.setIban(f[4]);
        order.setTransferType(TransferType2.ACCOUNT_TO_MOBILE);
        order.setComment(f[5]);
        setUrgency(order, f[6], f[7]);
        return order;
    }

    // ---- account to account: title, channel, branch, amount, account, account type, urgent, auth codes

    public void disableReminders(String[] fields) throws ServiceException {
        save(ACCOUNT_TO_ACCOUNT, fields);
    }

    public TransferOrder getAccountToAccountOrder() {
        String[] f = load(ACCOUNT_TO_ACCOUNT);
        TransferOrder order = new TransferOrder();
        order.setSigner(f[6]);
        order.setChannel(f[1]);
        order.setBranch(f[2]);
        order.setIban(f[4]);
        order.setTransferType(TransferType2.ACCOUNT_TO_ACCOUNT);
        order.setComment(f[3]);
        setUrgency(order, f[6], f[7]);
        return order;
    }

    // ---- account to card: title, channel, bic, branch, amount, account, urgent, auth codes

    public void rescheduleReminders(String[] fields) throws ServiceException {
        save(ACCOUNT_TO_CARD, fields);
    }

    public TransferOrder getAccountToCardOrder() {
        String[] f = load(ACCOUNT_TO_CARD);
        TransferOrder order = new TransferOrder();
        order.setChannel(f[1]);
        order.setBranch(f[3]);
        order.setBic(f[2]);
        order.setIban(f[5]);
        order.setTransferType(TransferType2.ACCOUNT_TO_CARD);
        order.setComment(f[4]);
        setUrgency(order, f[6], f[7]);
        return order;
    }

    private static void setUrgency(TransferOrder order, String urgent, String authCodes) {
        order.setUrgent(!TextUtils.isEmpty(urgent) && urgent.equalsIgnoreCase("1"));
        order.setBeneficiaries(TextUtils.isEmpty(authCodes) ? null
                : AuthenticationType.getAuthTypeListByCodeList(Arrays.asList(authCodes.split(","))));
    }

    // ---- bills: amount, bill type, bill id, payment id, card or account

    public void saveCardBill(String[] fields) throws ServiceException {
        save(CARD_BILL, fields);
    }

    public void saveAccountBill(String[] fields) throws ServiceException {
        save(ACCOUNT_BILL, fields);
    }

    public TransactionRecord getCardBill() {
        String[] f = load(CARD_BILL);
        TransactionRecord bill = bill(f);
        bill.setMerchantName(f[4]);
        bill.setStatus(PaymentType2.CARD);
        return bill;
    }

    public TransactionRecord getAccountBill() {
        String[] f = load(ACCOUNT_BILL);
        TransactionRecord bill = bill(f);
        bill.setTargetName(f[4]);
        bill.setStatus(PaymentType2.ACCOUNT);
        return bill;
    }

    private static TransactionRecord bill(String[] f) {
        TransactionRecord bill = new TransactionRecord();
        bill.setFee(f[0]);
        bill.setKind(BillType.getBillTypeByCode(f[1]));
        bill.setMemo(f[2]);
        bill.setValueDate(f[3]);
        return bill;
    }

    // ---- interbank loan payment: order, date, customer name, city, customer code, text, urgent, auth codes

    public void saveStepOneData(String[] fields) throws ServiceException {
        save(LOAN, fields);
    }

    public OrderDetails getReminderAlarm() {
        String[] f = load(LOAN);
        OrderDetails order = new OrderDetails();
        order.setOrderNumber(f[0]);
        order.setCustomerName(f[2]);
        order.setShippingCity(f[3]);
        order.setCustomerCode(f[4].equals("") ? "-" : f[4]);
        order.setEmptyText(f[5]);
        order.setUrgent(!TextUtils.isEmpty(f[6]) && f[6].equalsIgnoreCase("1"));
        order.setItems(TextUtils.isEmpty(f[7]) ? null
                : AuthenticationType.getAuthTypeListByCodeList(Arrays.asList(f[7].split(","))));
        return order;
    }

    // ---- rows

    // The table's single row (_id 1) gets the fields in its columns' order.
    private void save(String table, String[] fields) throws ServiceException {
        Cursor cursor = db.rawQuery2("SELECT * FROM " + table + " LIMIT 0", null);
        String[] columns = cursor.getColumnNames();
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("_id", 1);
        for (int i = 0; i < fields.length && i + 1 < columns.length; i++) {
            values.put(columns[i + 1], fields[i]);
        }
        try {
            transaction.beginTransaction();
            db.insert(table, null, values);
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    // The stored fields; empty ones when nothing is stored.
    private String[] load(String table) {
        Cursor cursor = db.rawQuery2("SELECT * FROM " + table + " WHERE _id = 1", null);
        try {
            String[] fields = new String[cursor.getColumnCount() - 1];
            boolean found = cursor.moveToFirst();
            for (int i = 0; i < fields.length; i++) {
                String value = found ? cursor.getString(i + 1) : null;
                fields[i] = value == null ? "" : value;
            }
            return fields;
        } finally {
            cursor.close();
        }
    }

    private void delete(String table, String where, String[] args) throws ServiceException {
        try {
            transaction.beginTransaction();
            db.deleteRows(table, where, args);
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }
}
