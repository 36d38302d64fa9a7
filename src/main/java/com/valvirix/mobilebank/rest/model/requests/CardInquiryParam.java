/*
 * Holds one old card number, copied in fromModel from the number of a PhoneNumber model.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PhoneNumber;

public class CardInquiryParam extends AbstractRequest implements IModelConverter<PhoneNumber> {

    /* for inquiring a card */
    private String oldCardNo;

    @Override
    public void fromModel(PhoneNumber model) {
	oldCardNo = model.getNumber();
    }
}
