/*
 * Converts a full standing-order request to and from StandingOrder, copying every field to the
 * property of the same name. fromModel reads seventeen values and toModel writes the same
 * seventeen back, so an order passed through both keeps all of them; a new field needs a line in
 * each method.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

/**
 * Unlike StandingOrderParams, this request also carries title, amount, description, balance
 * percent, destination account and the babat fields.
 */
@SuppressWarnings("unused")
public class StandingOrderRequestParams extends AbstractRequest implements IModelConverter<StandingOrder> {
    /**
     * Int fields hold 0 and string fields null until fromModel runs.
     */
    private int count;
    private String title;
    private String amount;
    private String fromDate;
    private String toDate;
    private int interval;
    private int retryCount;
    /**
     * Amount is kept as the model's text value, not parsed, while balancePercent is copied as an
     * int.
     */
    private int balancePercent;
    private String description;
    private int transactionType;
    private String srcAccountNo;
    private String destAccountNo;
    private String srcAccountPin;
    private int paymentFrequentType;
    private String uuID;
    private String babatDescription;
    private String babat;

    @Override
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

    @Override
    public StandingOrder toModel() {
        // Starts from a new StandingOrder, so nothing from an earlier order carries over; each
        // setter takes the field of the same name.
        StandingOrder stOr = new StandingOrder();
        stOr.setCount(count);
        stOr.setTitle(title);
        stOr.setAmount(amount);
        stOr.setFromDate(fromDate);
        stOr.setToDate(toDate);
        stOr.setInterval(interval);
        stOr.setRetryCount(retryCount);
        stOr.setDescription(description);
        stOr.setBalancePercent(balancePercent);
        stOr.setTransactionType(transactionType);
        stOr.setSrcAccountNo(srcAccountNo);
        stOr.setDestAccountNo(destAccountNo);
        stOr.setSrcAccountPin(srcAccountPin);
        stOr.setPaymentFrequentType(paymentFrequentType);
        stOr.setUuID(uuID);
        stOr.setBabatDescription(babatDescription);
        stOr.setBabat(babat);
        return stOr;
    }

}
