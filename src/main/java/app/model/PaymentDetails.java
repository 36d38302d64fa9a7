/*
 * Serializable single payment line: an Account, a kind typed as ChequeStatus, and amount,
 * currency, title, date, reference, branch, description and note strings. Values are stored and
 * returned unchanged. Because amount is a string, parsing or summing it is left to whoever reads
 * it.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.ChequeStatus;

import java.io.Serializable;

public class PaymentDetails implements Serializable {
    /**
     * The Account reference is kept rather than copied, so it reflects later changes to that
     * object.
     */
    private Account account;
    private String reference;
    private String branch;
    private String amount;
    private String description;
    private String title;
    private String date;
    private String currency;
    /**
     * Typed as ChequeStatus; getKind and setKind pass the enum constant through without mapping,
     * and it is null until set.
     */
    private ChequeStatus kind;
    private String note;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public ChequeStatus getKind() {
        return kind;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getReference() {
        return reference;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public String getCurrency() {
        return currency;
    }

    public void setKind(ChequeStatus kind) {
        this.kind = kind;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getNote() {
        return note;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBranch() {
        return branch;
    }
}
