/*
 * Models a payment with a reference, a currency code, a FrequentlyUsedType, a description, and
 * urgent and approved flags. Several getters are aliases: getCurrency and getCurrencyCode both
 * return the currency, and getTitle and getMemo both return the description. getStatus returns the
 * type, which serves as its CodedItem.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.CodedItem;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;

import java.io.Serializable;

public class Payment extends AbstractTransferBase implements Serializable {

    private boolean urgent;
    private FrequentlyUsedType type;
    private String description;

    private String reference;
    private String currency;

    private boolean approved;

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Leaves every field null or false until the setters are called.
     */
    public Payment() {
    }

    public Payment(String reference, String currency, FrequentlyUsedType type,
                   String description, boolean isActive, boolean isUrgent) {
        this.reference = reference;
        this.currency = currency;
        this.type = type;
        this.description = description;
        // The isActive argument becomes the approved flag; the class has no separate active field.
        this.approved = isActive;
        this.urgent = isUrgent;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setType(FrequentlyUsedType type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public String getTitle() {
        return description;
    }

    public boolean isApproved() {
        return approved;
    }

    public String getReference(){
        return reference;
    }

    public String getCurrencyCode() {
        return currency;
    }

    public FrequentlyUsedType getType() {
        return type;
    }

    public String getMemo() {
        return description;
    }

    public boolean isUrgent() {
        return urgent;
    }

    @Override
    public CodedItem getStatus() {
        return type;
    }
}
