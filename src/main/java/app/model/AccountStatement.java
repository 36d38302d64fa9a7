/*
 * Serializable statement record that pairs header fields with a list of AccTransaction rows. The
 * header holds account number, currency, type, date, status, balance, reference, description, a
 * cancelled flag and an int total. Getters return whatever the matching setter stored, with no
 * parsing or validation. Balance and date stay plain strings, so any formatting or arithmetic on
 * them is left to the caller.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.response.AccTransaction;

import java.io.Serializable;
import java.util.List;

public class AccountStatement implements Serializable {
    /**
     * Defaults to 0 until setTotal is called. setTotal accepts any int, negatives included, and
     * the value is not tied to transactions.size().
     */
    private int total;
    /**
     * A primitive flag, so isCancelled returns false for a statement whose setCancelled was never
     * called.
     */
    private boolean cancelled;
    private String description;
    private String reference;
    private String currency;
    private String accountNumber;
    private String type;
    private String date;
    private String status;
    private String balance;
    /**
     * setTransactions stores the caller's list reference as is and getTransactions hands that same
     * list back, so changes made through either reference are seen by the other. It is null until
     * set.
     */
    private List<AccTransaction> transactions;

    public void setRank(int rank) {
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getStatus() {
        return status;
    }

    public void setTag(String tag) {

    }

    public List<AccTransaction> getTransactions() {
        return transactions;
    }

    public void setComment(String comment) {

    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setTransactions(List<AccTransaction> transactions) {
        this.transactions = transactions;
    }

    public void setOwner(String owner) {

    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {

    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getType() {
        return type;
    }

    public void setTarget(String target) {

    }

    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBalance() {
        return balance;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReference() {
        return reference;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setExtra(String extra) {

    }
}
