/*
 * Fills a loan transaction request from TransactionDetails: the loan number comes from the payer
 * property and the transaction number from the note.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.TransactionDetails;

@SuppressWarnings({"CanBeFinal", "unused"})
public class LoanTransactionRequestParams extends AbstractRequest implements IModelConverter<TransactionDetails> {

    private String loanNo;
    private String trnNumber;

    @Override
    public void fromModel(TransactionDetails model){

        this.loanNo = model.getPayer();
        this.trnNumber = model.getNote();
    }
}
