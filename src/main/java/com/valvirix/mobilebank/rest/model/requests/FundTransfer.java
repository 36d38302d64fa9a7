/*
 * Serializable holder for a fund transfer between accounts, with source and destination account
 * numbers, amount, destination name, settlement id and the babat fields.
 */
package com.valvirix.mobilebank.rest.model.requests;

import java.io.Serializable;

public class FundTransfer implements Serializable {

    private String srcAccountNo;
    private String destAccountNo;
    private String amount;
    private String destName;
    private String babat;
    private String babatDescription;
    private String settlementId;

    /**
     * Leaves every field null.
     */
    public FundTransfer() {
    }

    /**
     * Sets every field except babat and babatDescription, which only their setters assign.
     */
    public FundTransfer(String babat, String srcAccountNo, String destAccountNo, String amount,
                        String settlementId, String destName) {
        this.srcAccountNo = srcAccountNo;
        this.destAccountNo = destAccountNo;
        this.amount = amount;
        this.destName = destName;
        this.settlementId = settlementId;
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

    public String getDestName() {
        return destName;
    }

    public String getDestAccountNo() {
        return destAccountNo;
    }

    public String getSettlementId() {
        return settlementId;
    }

    public String getSrcAccountNo() {
        return srcAccountNo;
    }

    /**
     * babat and babatDescription are the only fields with setters, so the others are fixed once
     * the object is constructed.
     */
    public void setBabat(String babat) {
        this.babat = babat;
    }

    public void setBabatDescription(String babatDescription) {
        this.babatDescription = babatDescription;
    }
}
