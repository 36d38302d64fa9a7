package com.valvirix.mobilebank.rest.model.requests;

/**
 * Asks for the standing order limits for an amount.
 */
public class StandingOrderLimitRequestParams extends AbstractRequest {

    private String amount;

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
