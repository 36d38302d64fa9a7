/*
 * Request parameters filled one way from a message entry, holding a charge type and a charge date.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.MessageEntry;

public class ChargeLogRequestParams extends AbstractRequest implements IModelConverter<MessageEntry> {
    private int chargeType;
    private String chargeDate;

    @Override
    public void fromModel(MessageEntry message) {
        // The entry's type code must parse as a decimal integer, so "12" gives 12 and a
        // non-numeric code throws NumberFormatException; the message text becomes the charge date.
        chargeType = Integer.parseInt(message.getMessageType().getCode());
        chargeDate = message.getMessage();
    }
}
