/*
 * Converts an ATM withdrawal response into PartyDetails: card number, amount, ticket, expiry and
 * creation date go into firstName, birthPlace, nationalIdNo, phone and address. It does not extend
 * AbstractResponse.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PartyDetails;

public class AtmWithdrawalRespParams implements IModelConverter<PartyDetails> {

    private String cardNo;
    private String amount;
    private String wireTrnTicket;
    private String expireDate;
    private String createDate;

    public PartyDetails toModel() {
        PartyDetails model = new PartyDetails();
        model.setFirstName(this.cardNo);
        model.setBirthPlace(this.amount);
        model.setNationalIdNo(this.wireTrnTicket);
        model.setPhone(this.expireDate);
        model.setAddress(this.createDate);
        return model;
    }

}
