/*
 * Turns one frequently used item into a Payment with a single constructor call.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Payment;

public class FrequentlyUsedItemRespParams extends AbstractResponse implements IModelConverter<Payment> {

    private String id;
    private String itemName;
    private String itemType;
    private String itemValue;

    /**
     * The item type code is looked up as a FrequentlyUsedType, and the two trailing arguments are
     * fixed at false for every item.
     */
    public Payment toModel() {
        return new Payment(this.id, this.itemName, FrequentlyUsedType.getFrequentlyUsedTypeByCode(this.itemType),
                this.itemValue, false, false);
    }
}
