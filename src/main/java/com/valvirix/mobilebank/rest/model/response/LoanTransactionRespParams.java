/*
 * Holds one loan transaction and copies its seven strings into TransactionDetails.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.TransactionDetails;

public class LoanTransactionRespParams extends AbstractResponse implements IModelConverter<TransactionDetails> {
    private String amount;
    private String branchCode;
    private String description;
    private String paymentDate;
    private String paymentTerminal;
    private String paymentTime;
    private String trnStatus;

    /**
     * The date goes to id, the time to ref, the amount to type, the terminal to date, the branch
     * code to amount, the description to status and trnStatus to channel.
     */
    public TransactionDetails toModel() {
        TransactionDetails model = new TransactionDetails();
        model.setId(this.paymentDate);
        model.setRef(this.paymentTime);
        model.setType(this.amount);
        model.setDate(this.paymentTerminal);
        model.setAmount(this.branchCode);
        model.setStatus(this.description);
        model.setChannel(this.trnStatus);
        return model;
    }
}
