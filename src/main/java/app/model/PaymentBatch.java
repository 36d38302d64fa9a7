/*
 * Serializable header for a group of payments. It holds the source Account plus reference, note,
 * description, date, branch and status strings. Each getter returns what its setter stored,
 * unchecked, and every field stays null until set.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class PaymentBatch implements Serializable {
    /**
     * Holds the caller's Account reference itself, so later changes to that object are visible
     * through getSourceAccount.
     */
    private Account sourceAccount;
    private String reference;
    private String note;
    private String description;
    private String date;
    private String branch;
    private String status;

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setItems(List<PaymentDetails> items) {
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Account getSourceAccount() {
        return sourceAccount;
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }

    public String getReference() {
        return reference;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBranch() {
        return branch;
    }

    public String getDescription() {
        return description;
    }

    public void setSourceAccount(Account sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }
}
