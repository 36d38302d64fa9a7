/*
 * Request parameters for a cheque book, mapped both ways through a payment batch: the reference
 * holds the book number, the date the first cheque number, the description the cheque count, and
 * the source account the account number.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Account;
import app.model.PaymentBatch;

public class ChequeBookRequestParams extends AbstractRequest
        implements IModelConverter<PaymentBatch> {

    private String chequeBookNo;
    private String numberOfCheques;
    private String chequeNumberFrom;
    private String chequeAccountNo;

    @Override
    public void fromModel(PaymentBatch paymentBatch) {
        chequeBookNo = paymentBatch.getReference();
        chequeNumberFrom = paymentBatch.getDate();
        numberOfCheques = paymentBatch.getDescription();
        // Requires a source account on the batch; a null one throws NullPointerException here.
        chequeAccountNo = paymentBatch.getSourceAccount().getNumber();
    }

    public PaymentBatch toModel() {
        PaymentBatch paymentBatch = new PaymentBatch();
        paymentBatch.setReference(chequeBookNo);
        paymentBatch.setDescription(numberOfCheques);
        paymentBatch.setDate(chequeNumberFrom);
        // Only the number is carried back, inside a new Account built from it.
        paymentBatch.setSourceAccount(new Account(chequeAccountNo));
        return paymentBatch;
    }
}
