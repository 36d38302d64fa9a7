/*
 * Records one transaction's details as nine strings, among them type, reference, amount, date,
 * status, payer and channel. Each field has a setter and getter that store and return values
 * unchanged.
 */
package app.model;

import java.io.Serializable;

public class TransactionDetails implements Serializable {
    private String type;
    private String ref;
    /**
     * The amount is text; parsing or formatting it is left to the caller.
     */
    private String amount;
    /**
     * The date is kept as given, so sorting by it depends on the caller's format.
     */
    private String date;
    private String note;
    private String status;
    private String payer;
    private String channel;
    private String id;

    public void setType(String string) {
        this.type = string;
    }

    public void setAmount(String string) {
        this.amount = string;
    }

    public void setStatus(String string) {
        this.status = string;
    }

    public void setPayer(String string) {
        this.payer = string;
    }

    public void setId(String string) {
        this.id = string;
    }

    public void setDate(String string) {
        this.date = string;
    }

    public void setRef(String string) {
        this.ref = string;
    }

    public void setNote(String string) {
        this.note = string;
    }

    public void setChannel(String string) {
        this.channel = string;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getPayer() {
        return payer;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getRef() {
        return ref;
    }

    public String getNote() {
        return note;
    }

    public String getChannel() {
        return channel;
    }
}
