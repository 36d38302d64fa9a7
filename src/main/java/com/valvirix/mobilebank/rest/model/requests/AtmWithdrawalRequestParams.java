/*
 * Card number, PIN, mobile number and amount for a request, filled from and rebuilt into a
 * PartyDetails object.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PartyDetails;

public class AtmWithdrawalRequestParams extends AbstractRequest implements IModelConverter<PartyDetails> {

    private String amount;

    private String cardNo;

    private String cardPin2;

    private String mobileNo;

    /**
     * The setters are private, so these fields change only through fromModel.
     */
    private void setAmount(String amount) {
	this.amount = amount;
    }

    private void setCardNo(String cardNo) {
	this.cardNo = cardNo;
    }

    private void setCardPin2(String cardPin2) {
	this.cardPin2 = cardPin2;
    }

    private void setMobileNo(String mobileNo) {
	this.mobileNo = mobileNo;
    }

    @Override
    public void fromModel(PartyDetails model) {
	// First name carries the card number, last name cardPin2, father name the mobile number and
	// birth place the amount; toModel writes each back to the same property.
	setCardNo(model.getFirstName());
	setCardPin2(model.getLastName());
	setMobileNo(model.getFatherName());
	setAmount(model.getBirthPlace());
    }

    @Override
    public PartyDetails toModel() {
	PartyDetails partyDetails = new PartyDetails();
	partyDetails.setFirstName(cardNo);
	partyDetails.setLastName(cardPin2);
	partyDetails.setFatherName(mobileNo);
	partyDetails.setBirthPlace(amount);
	return partyDetails;
    }

}
