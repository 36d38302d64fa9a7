/*
 * Describes a cheque with nine text fields, among them serial, amount, payee, issue and due dates,
 * status and reason. Accessors store and return values unchanged, and ExtendedChequeDetails builds
 * on this class.
 */
package app.model;

import java.io.Serializable;

public class ChequeDetails implements Serializable {
    private String serial;
    /**
     * The amount is text, so no arithmetic or format check happens here.
     */
    private String amount;
    private String payee;
    /**
     * Dates are plain strings as well, so ordering or comparing them depends on whatever format
     * the caller supplies.
     */
    private String dueDate;
    private String notes;
    private String status;
    private String issueDate;
    private String reason;
    private String branchCode;

    public void setIssueDate(String string) {
        this.issueDate = string;
    }

    public void setSerial(String string) {
        this.serial = string;
    }

    public void setNotes(String string) {
        this.notes = string;
    }

    public void setAmount(String string) {
        this.amount = string;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getNotes() {
        return notes;
    }

    public void setBranchCode(String string) {
        this.branchCode = string;
    }

    public void setDueDate(String string) {
        this.dueDate = string;
    }

    public String getAmount() {
        return amount;
    }

    public void setReason(String string) {
        this.reason = string;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getStatus() {
        return status;
    }

    public void setPayee(String string) {
        this.payee = string;
    }

    public String getReason() {
        return reason;
    }

    public String getSerial() {
        return serial;
    }

    public void setStatus(String string) {
        this.status = string;
    }

    public String getPayee() {
        return payee;
    }
}
