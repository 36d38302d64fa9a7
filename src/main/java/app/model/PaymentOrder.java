/*
 * Describes one payment order: the Account it is paid from, a LabelPair status, a reference, a
 * currency, payer and payee names, a description and the amount as text. Each value is set and
 * read on its own with no checks, and the amount text and currency are stored apart without being
 * checked against each other.
 */
package app.model;

import java.io.Serializable;

public class PaymentOrder implements Serializable {
    /**
     * Holds the Account object that was passed in rather than a copy, so later changes to that
     * account are visible through getSourceAccount.
     */
    private Account sourceAccount;
    private LabelPair status;
    private String reference;
    private String currency;
    private String payerName;
    private String payeeName;
    private String description;
    private String amountText;


    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStatus(LabelPair status) {
        this.status = status;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public Account getSourceAccount() {
        return sourceAccount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getReference() {
        return reference;
    }

    public LabelPair getStatus() {
        return status;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getDescription() {
        return description;
    }

    public String getAmountText() {
        return amountText;
    }

    public String getPayeeName() {
        return payeeName;
    }


    public void setSourceAccount(Account sourceAccount) {
        this.sourceAccount = sourceAccount;
    }
}
