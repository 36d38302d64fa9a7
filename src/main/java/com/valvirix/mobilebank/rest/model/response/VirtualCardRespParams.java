/*
 * Converts a virtual card result into a PostalAddress by reusing its slots: cvv2 goes to house
 * number, the card number to street, the expiry date to postcode and the account number to city.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PostalAddress;

public class VirtualCardRespParams extends AbstractResponse implements IModelConverter<PostalAddress> {

    private String expDate;
    private String cvv2;
    private String cardNo;
    private String accountNo;


    @Override
    public PostalAddress toModel() {
        PostalAddress result = new PostalAddress();
        result.setHouseNumber(this.cvv2);
        result.setStreet(this.cardNo);
        result.setPostcode(this.expDate);
        result.setCity(this.accountNo);
        return result;
    }
}
