/*
 * Carries the seventeen fields of a standing order as request parameters and converts them to and
 * from a StandingOrder model. fromModel copies every field out of the model, and toModel builds a
 * fresh StandingOrder holding the same values, so a round trip keeps all seventeen. Unlike the
 * step-one and step-two classes, this one carries uuID, babatDescription and the source account
 * PIN together, and it has no authType.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

public class StandingOrderRequestParamsOld extends AbstractRequest implements IModelConverter<StandingOrder> {

    /**
     * The int fields stay 0 and the String fields stay null until fromModel runs or the fields are
     * filled in some other way.
     */
    private int count;
    private String title;
    /**
     * Amount and dates are held as strings and pass through unchanged, with no parsing or
     * formatting in either direction.
     */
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
    private String srcAccountPin;
    private int paymentFrequentType;
    private String uuID;
    private String babatDescription;
    private String babat;

    /**
     * Reads each getter once and keeps no reference to the model, so later changes to the model do
     * not reach these parameters.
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
        this.srcAccountPin = model.getSrcAccountPin();
        this.paymentFrequentType = model.getPaymentFrequentType();
        this.uuID = model.getUuID();
        this.babatDescription = model.getBabatDescription();
        this.babat = model.getBabat();
    }

    /**
     * Always returns a new StandingOrder, setting each of the seventeen fields from this object.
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
        model.setSrcAccountPin(this.srcAccountPin);
        model.setPaymentFrequentType(this.paymentFrequentType);
        model.setUuID(this.uuID);
        model.setBabatDescription(this.babatDescription);
        model.setBabat(this.babat);
        return model;
    }

}
