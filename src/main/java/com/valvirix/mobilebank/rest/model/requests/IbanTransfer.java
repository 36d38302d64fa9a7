/*
 * Serializable holder for a transfer to an IBAN, with source account, destination IBAN, recipient
 * first and last name or corporation name, amount, description, payment id and the babat fields.
 */
package com.valvirix.mobilebank.rest.model.requests;

import java.io.Serializable;

public class IbanTransfer implements Serializable {

    private String babat;
    private String babatDescription;
    private String srcAccountNo;
    private String destIBAN;
    private String firstName;
    private String lastName;
    /**
     * corporationName and description have no getter in this class.
     */
    private String corporationName;
    private String amount;
    private String description;
    private String paymentId;

    /**
     * Leaves every field null.
     */
    public IbanTransfer() {
    }

    /**
     * Sets every field except babat and babatDescription, which only their setters assign.
     */
    public IbanTransfer(String srcAccountNo, String destIBAN, String firstName, String lastName,
                        String corporationName, String amount, String description, String paymentId) {
        this.srcAccountNo = srcAccountNo;
        this.destIBAN = destIBAN;
        this.firstName = firstName;
        this.lastName = lastName;
        this.corporationName = corporationName;
        this.amount = amount;
        this.description = description;
        this.paymentId = paymentId;
    }

    public void setBabatDescription(String babatDescription) {
        this.babatDescription = babatDescription;
    }

    public String getAmount() {
        return amount;
    }

    public String getBabat() {
        return babat;
    }

    public String getBabatDescription() {
        return babatDescription;
    }

    public String getDestIBAN() {
        return destIBAN;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSrcAccountNo() {
        return srcAccountNo;
    }

    public void setBabat(String babat) {
        this.babat = babat;
    }
}
