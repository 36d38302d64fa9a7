/*
 * Serializable holder for a standing order's settings: the source and destination accounts, the
 * amount, the date range, a count, an interval and frequency, a retry count, a balance percent and
 * the babat fields. Every field has a plain getter and setter with no validation or conversion, so
 * amounts and dates stay as the exact strings given.
 */
package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

public class StandingOrder implements Serializable {

    /**
     * The amount is a String and is never parsed, so any formatting the caller used is kept.
     */
    private String amount;
    /**
     * Kept as a String exactly as spelled, with no mapping to any enum.
     */
    private String aouthType;
    private String destAccountNo;
    /**
     * The start and end of the range are both free-form strings, and nothing here checks that
     * fromDate comes before toDate.
     */
    private String fromDate;
    /**
     * An int that reads as 0 until setCount is called.
     */
    private int count;
    private String description;
    /**
     * The int interval is separate from paymentFrequentInterval, which is a String; each has its
     * own getter and setter.
     */
    private int interval;
    private String srcAccountNo;
    /**
     * The PIN is stored as given, and getSrcAccountPin returns the same String reference.
     */
    private String srcAccountPin;
    private String toDate;
    /**
     * An int code that defaults to 0 when unset.
     */
    private int transactionType;
    private String uuID;
    private String title;
    /**
     * Paired with paymentFrequentType below, but the two are set independently, and nothing ties
     * one to the other.
     */
    private String paymentFrequentInterval;
    private int paymentFrequentType;
    /**
     * Defaults to 0 when setRetryCount is never called.
     */
    private int retryCount;


    /**
     * An int, so a fraction cannot be stored; it defaults to 0.
     */
    private int balancePercent;
    /**
     * babat and babatDescription are independent strings; setting one leaves the other unchanged.
     */
    private String babat;
    private String babatDescription;

    public int getInterval() {
        return interval;
    }

    public void setSrcAccountNo(String srcAccountNo) {
        this.srcAccountNo = srcAccountNo;
    }

    public void setSrcAccountPin(String srcAccountPin) {
        this.srcAccountPin = srcAccountPin;
    }

    public String getPaymentFrequentInterval() {
        return paymentFrequentInterval;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setUuID(String uuID) {
        this.uuID = uuID;
    }

    public int getPaymentFrequentType() {
        return paymentFrequentType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSrcAccountNo() {
        return srcAccountNo;
    }

    public String getSrcAccountPin() {
        return srcAccountPin;
    }

    public String getTitle() {
        return title;
    }

    public String getToDate() {
        return toDate;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public String getUuID() {
        return uuID;
    }

    public String getAmount() {
        return amount;
    }

    public String getAouthType() {
        return aouthType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAouthType(String aouthType) {
        this.aouthType = aouthType;
    }

    public String getBabat() {
        return babat;
    }

    public String getBabatDescription() {
        return babatDescription;
    }

    public int getBalancePercent() {
        return balancePercent;
    }

    public void setBabat(String babat) {
        this.babat = babat;
    }

    public void setBabatDescription(String babatDescription) {
        this.babatDescription = babatDescription;
    }

    public int getCount() {
        return count;
    }

    public void setBalancePercent(int balancePercent) {
        this.balancePercent = balancePercent;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDestAccountNo(String destAccountNo) {
        this.destAccountNo = destAccountNo;
    }

    public String getDestAccountNo() {
        return destAccountNo;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPaymentFrequentInterval(String paymentFrequentInterval) {
        this.paymentFrequentInterval = paymentFrequentInterval;
    }

    public void setPaymentFrequentType(int paymentFrequentType) {
        this.paymentFrequentType = paymentFrequentType;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
