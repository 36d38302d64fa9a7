/*
 * Request parameters for an extra account invoice, filled only through setters for the original
 * key, account code, date range, end time and invoice type.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.TransactionDetails3;

public class ExtraAccInvoiceRequestParams extends AbstractRequest
        implements IModelConverter<TransactionDetails3> {

    private String originalKey;

    private String accountCode;

    /**
     * The range runs from fromDate to toDate with an end time in toTime; there is no matching
     * start time field.
     */
    private String toDate;

    private String toTime;

    private String fromDate;

    private String invoiceType;

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setOriginalKey(String originalKey) {
        this.originalKey = originalKey;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

}
