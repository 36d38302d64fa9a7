/*
 * Builds a virtual-card request from a PostalAddress, storing the address's city as accountNo and
 * its country as accountPin.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PostalAddress;

public class VirtualCardRequestParam extends AbstractRequest implements IModelConverter<PostalAddress> {

    private String accountNo;
    private String accountPin;

    public void fromModel(PostalAddress model) {
        this.accountNo = model.getCity();
        this.accountPin = model.getCountry();
    }

}
