/*
 * Carries the first-step request for a standing order: fifteen fields copied from and back to a
 * StandingOrder model. It omits the source account PIN, uuID and babatDescription and adds
 * authType. fromModel fills the fields from the model, and toModel builds a new StandingOrder from
 * them, so both directions cover the same fifteen values.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

public class StandingOrderStepOneRequestParams extends AbstractRequest implements IModelConverter<StandingOrder> {

    private int count;
    private String title;
    private String amount;
    private String fromDate;
    private String toDate;
    private int interval;
    private int retryCount;
    private String description;
    private int balancePercent;
    private int transactionType;
    private String srcAccountNo;
    private String destAccountNo;
    /**
     * Frequency and transaction type are plain ints, copied as they are with no range check.
     */
    private int paymentFrequentType;
    private String babat;
    /**
     * Filled from getAouthType and written back through setAouthType, so this name differs from
     * the model's accessor names.
     */
    private String authType;

    /**
     * Copies fifteen values from the model; any srcAccountPin on the model is not read, so it
     * never travels in this request.
     */
    public void fromModel(StandingOrder model) {
        this.count = model.getCount();
        this.title = model.getTitle();
        this.amount = model.getAmount();
        this.fromDate = model.getFromDate();
        this.toDate = model.getToDate();
        this.interval = model.getInterval();
        this.retryCount = model.getRetryCount();
        this.description = model.getDescription();
        this.balancePercent = model.getBalancePercent();
        this.transactionType = model.getTransactionType();
        this.srcAccountNo = model.getSrcAccountNo();
        this.destAccountNo = model.getDestAccountNo();
        this.paymentFrequentType = model.getPaymentFrequentType();
        this.babat = model.getBabat();
        this.authType = model.getAouthType();
    }

    /**
     * Builds a new StandingOrder; fields this class does not carry, such as srcAccountPin, keep
     * whatever the model's defaults are.
     */
    public StandingOrder toModel() {
        StandingOrder model = new StandingOrder();
        model.setCount(this.count);
        model.setTitle(this.title);
        model.setAmount(this.amount);
        model.setFromDate(this.fromDate);
        model.setToDate(this.toDate);
        model.setInterval(this.interval);
        model.setRetryCount(this.retryCount);
        model.setDescription(this.description);
        model.setBalancePercent(this.balancePercent);
        model.setTransactionType(this.transactionType);
        model.setSrcAccountNo(this.srcAccountNo);
        model.setDestAccountNo(this.destAccountNo);
        model.setPaymentFrequentType(this.paymentFrequentType);
        model.setBabat(this.babat);
        model.setAouthType(this.authType);
        return model;
    }

}
