/*
 * Holds one confirm code, copied in fromModel from the value of a Nickname model.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Nickname;

public class CardIssuanceParam extends AbstractRequest implements IModelConverter<Nickname> {

    /* for issuing a card */
    private String confirmCode;

    @Override
    public void fromModel(Nickname model) {
	confirmCode = model.getValue();
    }
}
