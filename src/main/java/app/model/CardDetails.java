/*
 * Holds a card's details as text, including type, status, expiry, limit, holder, bank, number and
 * branch. Each field has a getter and setter that store or return the value unchanged.
 */
package app.model;

import java.io.Serializable;

public class CardDetails implements Serializable {
    /**
     * Fields have package access, so other classes in app.model can reach them directly, not just
     * through the accessors.
     */
    String type;
    String status;
    String expiry;
    String cvv;
    /**
     * The limit is kept as a string, so any numeric work needs parsing by the caller.
     */
    String limit;
    String holder;
    String bank;
    String number;
    String branch;

    public void setBank(String string) {
        this.bank = string;
    }

    public String getBank() {
        return bank;
    }

    public void setExpiry(String string) {
        this.expiry = string;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setNumber(String string) {
        this.number = string;
    }

    public String getHolder() {
        return holder;
    }

    public String getNumber() {
        return number;
    }

    public void setCvv(String string) {
        this.cvv = string;
    }

    public void setHolder(String string) {
        this.holder = string;
    }

    public String getCvv() {
        return cvv;
    }

    public void setStatus(String string) {
        this.status = string;
    }

    public String getStatus() {
        return status;
    }

    public void setType(String string) {
        this.type = string;
    }

    public void setLimit(String string) {
        this.limit = string;
    }

    public String getLimit() {
        return limit;
    }

    public String getType() {
        return type;
    }

    public void setBranch(String string) {
        this.branch = string;
    }

    public String getBranch() {
        return branch;
    }
}
