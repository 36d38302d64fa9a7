/*
 * Request parameters for a single cheque, filled one way from payment details: amount, reference,
 * branch and note map to amount, cheque number, due date and account PIN.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PaymentDetails;

public class ChequeRequestParams extends AbstractRequest implements IModelConverter<PaymentDetails> {

    private String amount;
    private String chequeNo;
    private String dueDate;
    private String accountNo;
    private String accountCode;
    private String accountPin;

    @Override
    public void fromModel(PaymentDetails details) {
        amount = details.getAmount();
        chequeNo = details.getReference();
        dueDate = details.getBranch();
        accountPin = details.getNote();
        // Both account fields are left null when the details have no account, instead of failing.
        accountCode = (details.getAccount() != null) ? details.getAccount().getAlias() : null;
        accountNo = (details.getAccount() != null) ? details.getAccount().getNumber() : null;
    }
}
