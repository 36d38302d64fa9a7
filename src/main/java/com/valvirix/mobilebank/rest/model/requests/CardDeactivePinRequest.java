/*
 * Request carrying a card token, card number, PIN, CVV2 and expiry date, read from the phone,
 * email, address, city and zip of an AddressInfo2, in that order.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.AddressInfo2;

public class CardDeactivePinRequest extends AbstractRequest implements IModelConverter<AddressInfo2> {

    private String srcCardToken;

    private String srcCardNo;

    private String cardPin2;
    private String cvv2;

    private String expDate;

    public String getSrcCardNo() {
	return srcCardNo;
    }

    @Override
    public void fromModel(AddressInfo2 model) {
	srcCardToken = model.getPhone();
	srcCardNo = model.getEmail();
	cardPin2 = model.getAddress();
	cvv2 = model.getCity();
	expDate = model.getZip();
    }

}
