/*
 * Request parameters for an insurance payment, copied one way from a payment order: source account
 * alias, reference, payer name, currency and status code.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PaymentOrder;

public class InsurancePaymentRequestParams extends AbstractRequest
        implements IModelConverter<PaymentOrder> {

    /*
     * Insurance payment params
     */
    private String insuranceType;
    private String insuranceId;
    private String amount;
    private String accountCode;
    private String accountPin;

    @Override
    public void fromModel(PaymentOrder model) {
        // Requires both a source account and a status; if either is null, NullPointerException is
        // thrown.
        accountCode = model.getSourceAccount().getAlias();
        amount = model.getReference();
        insuranceId = model.getPayerName();
        accountPin = model.getCurrency();
        insuranceType = model.getStatus().getCode();
    }
}
