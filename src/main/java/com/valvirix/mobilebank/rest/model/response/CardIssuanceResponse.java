/*
 * Converts a card issuance response into an AddressBase. Card number, cvv2, expiry, pin2, trace
 * number, date and time go to the code, name, street, city, region, postal code and country slots,
 * in that order.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.AddressBase;

public class CardIssuanceResponse extends AbstractResponse implements IModelConverter<AddressBase> {
    private String cardNo;
    private String cvv2;
    private String expDate;
    private String pin2;
    private String traceNo;
    private String date;
    private String time;

    public AddressBase toCardIssuance() {
        AddressBase res = new AddressBase();
        res.setCode(cardNo);
        res.setName(cvv2);
        res.setStreet(expDate);
        res.setCity(pin2);
        res.setRegion(traceNo);
        res.setPostalCode(date);
        res.setCountry(time);
        return res;
    }
}
