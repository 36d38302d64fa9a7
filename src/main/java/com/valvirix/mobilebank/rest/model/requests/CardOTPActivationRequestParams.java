/*
 * Collects card number, CVV2, expiry date, PIN type, action and channel type from a CardDetails,
 * reading its number, holder, expiry, cvv, bank and limit properties in that order.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.CardDetails;

public class CardOTPActivationRequestParams extends AbstractRequest implements IModelConverter<CardDetails> {

    private String cardNo;

    private String cvv2;

    private String expDate;

    private String pinType;

    private String action;

    private String channelType;

    @Override
    public void fromModel(CardDetails model) {
	cardNo = model.getNumber();
	cvv2 = model.getHolder();
	expDate = model.getExpiry();
	pinType = model.getCvv();
	action = model.getBank();
	channelType = model.getLimit();

    }

}
