/*
 * Serializable transfer record with a transaction number, date text, description, amount text,
 * category, and a Currency value held as direction, all set through plain setters.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.Currency;

import java.io.Serializable;

public class TransferRecord implements Serializable {

    private String transactionNumber;
    /**
     * The date and amount are held as ready-made text; nothing here parses or formats them.
     */
    private String dateText;
    private String description;
    private String amountText;
    private String category;
    /**
     * Typed as the Currency enum; setDirection and getDirection pass it through unchanged.
     */
    private Currency direction;

    /**
     * Leaves every field null.
     */
    public TransferRecord() {

    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setDirection(Currency direction) {
        this.direction = direction;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public void setIgnoredA(String ignored) {
        // value is not stored
    }

    public void setIgnoredB(String ignored) {
        // value is not stored
    }

    public String getCategory() {
        return category;
    }

    public String getDateText() {
        return dateText;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    /**
     * Returns the Currency value last given to setDirection, or null if none was set.
     */
    public Currency getDirection() {
        return direction;
    }

    public String getDescription() {
        return description;
    }

    public String getAmountText() {
        return amountText;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setIgnoredC(String ignored) {
        // value is not stored
    }
}
