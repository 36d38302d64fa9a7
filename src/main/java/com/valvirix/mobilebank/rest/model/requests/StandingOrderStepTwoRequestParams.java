/*
 * Carries the second-step request for a standing order. It holds the step-one fields plus the
 * source account PIN, sixteen in all, and fills them only from a StandingOrder model. No toModel
 * is defined here.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

public class StandingOrderStepTwoRequestParams extends AbstractRequest implements IModelConverter <StandingOrder> {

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
     * The only field beyond the step-one set, so this step is where the PIN enters the request.
     */
    private String srcAccountPin;
    private int paymentFrequentType;
    private String babat;
    private String authType;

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
        this.babat=model.getBabat();
        // authType comes from the model's getAouthType, as in the step-one class.
        this.authType=model.getAouthType();
    }

}
