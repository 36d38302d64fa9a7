/*
 * Plain holder for one bill's account code, amount, bill id, bill type and payment id, each filled
 * through its own setter.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.io.Serializable;

import app.model.TransactionSummary;

/**
 * Implements Serializable, unlike its siblings, so it can be held in the batch list of
 * ObsaRixFinalRequestParams.
 */
public class BillInfoRequestParams implements Serializable, IModelConverter<TransactionSummary> {

    public void setAccountCode(String accountCode) {
	this.accountCode = accountCode;
    }

    public void setAmount(String amount) {
	this.amount = amount;
    }

    public void setBillId(String billId) {
	this.billId = billId;
    }

    public void setBillType(String billType) {
	this.billType = billType;
    }

    public void setPaymentId(String paymentId) {
	this.paymentId = paymentId;
    }

    /**
     * Fields are package-private, so classes in this package may read them directly without
     * getters.
     */
    String accountCode;

    String amount;

    String billId;

    String billType;

    String paymentId;

}
