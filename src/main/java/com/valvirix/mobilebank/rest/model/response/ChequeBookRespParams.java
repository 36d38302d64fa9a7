/*
 * Converts a cheque book record into a PaymentBatch. It wraps accountNo in an Account with
 * accountCode as its alias and stores the book details in batch slots, such as the first and last
 * cheque numbers as date and status.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Account;
import app.model.PaymentBatch;

public class ChequeBookRespParams extends AbstractResponse implements IModelConverter<PaymentBatch> {
    private String accountNo;
    private String chequeBookNo;
    private Integer noOfCheques;
    private String firstChequeNo;
    private String lastChequeNo;
    private String registerDate;
    private String branchCode;
    private String accountCode;

    public PaymentBatch toChequeBook() {
        PaymentBatch res = new PaymentBatch();
        Account account = new Account(accountNo);
        account.setAlias(accountCode);
        res.setSourceAccount(account);
        res.setReference(chequeBookNo);
        // noOfCheques is a boxed Integer and must be non-null here, so 25 is stored as "25".
        res.setDescription(noOfCheques.toString());
        res.setDate(firstChequeNo);
        res.setStatus(lastChequeNo);
        res.setBranch(registerDate);
        res.setNote(branchCode);
        return res;
    }
}
