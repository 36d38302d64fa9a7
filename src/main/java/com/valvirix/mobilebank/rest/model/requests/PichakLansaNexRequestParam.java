package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.SimpleToken;

/**
 * Sends only the cheque's belnotix ID, taken from the token value.
 */
@SuppressWarnings("unused")
public class PichakLansaNexRequestParam extends AbstractRequest implements IModelConverter<SimpleToken> {
    private String belnotixID;

    @Override
    public void fromModel(SimpleToken model) {
        belnotixID = model.getValue();
    }
}
