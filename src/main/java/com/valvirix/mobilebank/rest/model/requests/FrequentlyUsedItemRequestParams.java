/*
 * Request parameters for a frequently used item, mapped both ways through a payment whose
 * reference, currency code, memo and type carry the id, name, value and item type.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Payment;

public class FrequentlyUsedItemRequestParams extends AbstractRequest
        implements IModelConverter<Payment> {

    private String itemName;
    private String id;
    private String itemValue;
    private String itemType;

    @Override
    public void fromModel(Payment payment) {
        id = payment.getReference();
        itemName =  payment.getCurrencyCode();
        itemValue = payment.getMemo();
        itemType = (payment.getType() != null) ? payment.getType().getCode() : "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Payment toModel() {
        // The rebuilt payment always has both boolean flags false, and its type is looked up from
        // the stored code, which is "" when fromModel saw no type.
        return new Payment(id, itemName, FrequentlyUsedType.getFrequentlyUsedTypeByCode(itemType), itemValue, false, false);
    }
}
