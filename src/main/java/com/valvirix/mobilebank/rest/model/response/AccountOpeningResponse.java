/*
 * Holds the result of opening an account: a trace number, the opened account number, its type and
 * subtype, the customer, currency, fee account and related details. It exposes a getter for each
 * of its fourteen fields and has no model conversion, so callers read the values directly.
 */
package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

public class AccountOpeningResponse extends AbstractResponse implements Serializable {

    /**
     * The only non-string field; it is false when not set.
     */
    private boolean passbookFlag;
    /**
     * Trace number for the opening operation, returned as the raw string.
     */
    private String traceNo;
    private String accType;
    private String branchName;
    private String currencyCode;
    private String customerNo;
    private String accSubType;
    private String openedAccNo;
    private String shortName;
    private String reason;
    private String feeAccountNo;
    private String customerName;
    private String langCode;
    private String interestDay;

    public String getReason() {
        return reason;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public boolean isPassbookFlag() {
        return passbookFlag;
    }

    public String getAccSubType() {
        return accSubType;
    }

    public String getAccType() {
        return accType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getFeeAccountNo() {
        return feeAccountNo;
    }

    public String getInterestDay() {
        return interestDay;
    }

    public String getLangCode() {
        return langCode;
    }

    /**
     * Number of the newly opened account, exactly as received.
     */
    public String getOpenedAccNo() {
        return openedAccNo;
    }
}
