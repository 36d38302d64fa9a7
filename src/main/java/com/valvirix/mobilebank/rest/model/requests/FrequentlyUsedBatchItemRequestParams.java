/*
 * Request parameters for one frequently used item in a batch, filled one way from a payment.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Payment;

public class FrequentlyUsedBatchItemRequestParams extends AbstractRequest
        implements IModelConverter<Payment> {

    private String itemName;
    private String id;
    private String itemValue;
    private String itemType;
    private String delete;

    @Override
    public void fromModel(Payment model) {
        id = model.getReference();
        itemName =  model.getCurrencyCode();
        itemValue = model.getMemo();
        // A null type sends an empty type code.
        itemType = (model.getType() != null) ? model.getType().getCode() : "";
        // The urgent flag becomes the delete marker: "1" when set and "0" otherwise.
        delete = (model.isUrgent())? "1" : "0";
    }
}
