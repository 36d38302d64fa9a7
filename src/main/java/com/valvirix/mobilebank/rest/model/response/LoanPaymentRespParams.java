/*
 * Holds a loan payment receipt and copies its eight strings into a CardInfo2.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.CardInfo2;

public class LoanPaymentRespParams extends AbstractResponse implements IModelConverter<CardInfo2> {
    private String accountNo;
    private String amount;
    private String babat;
    private String loanId;
    private String loanOwnerName;
    private String paymentDate;
    private String paymentTime;
    private String traceNo;

    /**
     * amount goes to currency, loanId to number, traceNo to date, the payment date and time to
     * reference and branch, accountNo to description, the owner name to note and babat to holder.
     */
    public CardInfo2 toModel() {
        CardInfo2 model = new CardInfo2();
        model.setCurrency(this.amount);
        model.setNumber(this.loanId);
        model.setDate(this.traceNo);
        model.setReference(this.paymentDate);
        model.setBranch(this.paymentTime);
        model.setDescription(this.accountNo);
        model.setNote(this.loanOwnerName);
        model.setHolder(this.babat);
        return model;
    }
}
