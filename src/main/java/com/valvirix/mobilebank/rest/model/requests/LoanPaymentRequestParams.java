/*
 * Converts between a loan-payment request and the shared CardInfo2 model, whose generic properties
 * carry the loan fields. fromModel and toModel mirror each other pair by pair, so a value survives
 * a round trip only while both methods keep the same pairing.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.CardInfo2;

@SuppressWarnings({"CanBeFinal", "unused"})
public class LoanPaymentRequestParams extends AbstractRequest implements IModelConverter<CardInfo2> {

    private String loanId;
    private String accountCode;
    private String accountPin;
    private String amount;
    private String payableAmount;
    private String isOthersLoan;
    private String babatDescription;
    private String babat;

    @Override
    public void fromModel(CardInfo2 model) {

        this.loanId = model.getNumber();
        this.accountCode = model.getType();
        this.accountPin = model.getAmount();
        this.amount = model.getCurrency();
        this.payableAmount = model.getStatus();
        // The boolean active flag travels as text: true becomes "1" and false becomes "0".
        this.isOthersLoan = model.isActive() ? "1" : "0";
        this.babatDescription = model.getOwner();
        this.babat = model.getHolder();
    }

    @Override
    public CardInfo2 toModel() {

        CardInfo2 model = new CardInfo2();
        model.setNumber(loanId);
        model.setType(accountCode);
        model.setAmount(accountPin);
        model.setCurrency(amount);
        model.setStatus(payableAmount);
        // Reading back compares against "1" ignoring case, so "1" gives true, while "0", "yes" or
        // "" give false.
        model.setActive(isOthersLoan.equalsIgnoreCase("1"));
        model.setOwner(babatDescription);
        model.setHolder(babat);
        return model;
    }
}
