/*
 * Builds a virtual-card request from a ContactCard, storing the card's name as accountNo, its
 * phone as accountPin and its email as customerNo.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ContactCard;

public class VirtualCardParam extends AbstractRequest implements IModelConverter<ContactCard> {

    private String accountNo;
    private String accountPin;
    private String customerNo;

    public void fromModel(ContactCard model) {
        this.accountNo = model.getName();
        this.accountPin = model.getPhone();
        this.customerNo = model.getEmail();
    }

}
