/*
 * Request parameters for a currency rate query, taking the currency code from the card info's card
 * type name code; a null card type throws NullPointerException.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.CardInfo;

public class CurrencyRateRequestParams extends AbstractRequest
        implements IModelConverter<CardInfo> {

    private String currencyCode;

    @Override
    public void fromModel(CardInfo model) {
        currencyCode = model.getCardType().getNameCode();
    }
}
