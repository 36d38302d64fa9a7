/*
 * Describes a receipt by reference, code, date and description strings plus a paid flag, all
 * stored and returned unchanged.
 */
package app.model;

import java.io.Serializable;

public class ReceiptInfo implements Serializable {
    private String reference;
    private String code;
    /**
     * The date is a raw string, and nothing here parses it or checks its format.
     */
    private String date;
    private String description;
    /**
     * False until setPaid(true) is called.
     */
    private boolean paid;

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getCode() {
        return code;
    }

    public String getReference() {
        return reference;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
