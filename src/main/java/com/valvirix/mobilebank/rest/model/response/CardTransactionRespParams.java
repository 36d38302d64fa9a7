/*
 * Maps one card transaction into a PaymentReference: the amount becomes the code, the transaction
 * code the value and the date the description. CardInvoiceRespParams converts each of its items
 * this way.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;

import app.model.PaymentReference;

public class CardTransactionRespParams extends AbstractRequest implements IModelConverter<PaymentReference> {
    private String txnCode;
    private String txnAmount;
    private String txnDate;

    public PaymentReference toCardTransaction() {
        PaymentReference res = new PaymentReference();
        res.setCode(txnAmount);
        res.setValue(txnCode);
        res.setDescription(txnDate);
        return res;
    }
}
