/*
 * Converts a card transfer limit response into a Credentials2, holding the card number as
 * username, shetabTransferLimit as password and localTransferLimit as token. Readers must reverse
 * this same mapping.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Credentials2;

public class CardTransferLimitRespParams extends AbstractResponse implements IModelConverter<Credentials2> {
    private String cardNo;
    private String shetabTransferLimit;
    private String localTransferLimit;

    public Credentials2 toCardTransferLimit() {
        Credentials2 res = new Credentials2();
        res.setUsername(cardNo);
        res.setPassword(shetabTransferLimit);
        res.setToken(localTransferLimit);
        return res;
    }
}
