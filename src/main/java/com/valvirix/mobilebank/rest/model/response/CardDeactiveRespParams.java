/*
 * Converts a card deactivation response into an AddressInfo2, storing cardPin2 as address, cvv2 as
 * city, expDate as zip, srcCardToken as phone and traceNo as country. Readers need this same
 * mapping to get the values back.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.AddressInfo2;

public class CardDeactiveRespParams extends AbstractResponse implements IModelConverter<AddressInfo2> {
    private String traceNo;
    private String cvv2;
    private String expDate;
    private String cardPin2;
    private String srcCardToken;

    public AddressInfo2 toCardDeactivation() {
        AddressInfo2 res = new AddressInfo2();
        res.setAddress(cardPin2);
        res.setCity(cvv2);
        res.setZip(expDate);
        res.setPhone(srcCardToken);
        res.setCountry(traceNo);
        return res;
    }
}
