package app.model;

import com.valvirix.mobilebank.rest.model.response.AccTransaction;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an account's statement, and the account, dates and kind of statement asked for.
 */
public class TransactionDetails3 implements Serializable {

    private String accountNumber;
    private String fromDate;
    private String toDate;
    private String invoiceType;
    private String branchCode;
    private String branchName;
    private String type;
    private String payer;
    private String description;
    private String iban;
    private String subtitle;
    private String balance;
    private String status;
    private String currency;
    private String valueDate;
    private String amount;
    private String category;
    private boolean settled;
    private boolean pending;
    private int count;
    private List<AccTransaction> transactions;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSettled(boolean settled) {
        this.settled = settled;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AccTransaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<AccTransaction> transactions) {
        this.transactions = transactions;
    }
}
