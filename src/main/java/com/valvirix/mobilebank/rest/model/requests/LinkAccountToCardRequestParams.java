/*
 * Request parameters for linking an account to a card, mapped both ways through a contact info:
 * phone, name, address and email carry card number, account number, SMS PIN and link type.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ContactInfo2;

public class LinkAccountToCardRequestParams extends AbstractRequest
        implements IModelConverter<ContactInfo2> {

    private String cardNo;
    private String accountNo;
    private String smsPin;
    private String accountToCardLinkType;

    @Override
    public void fromModel(ContactInfo2 p) {
        cardNo = p.getPhone();
        accountNo = p.getName();
        smsPin = p.getAddress();
        accountToCardLinkType = p.getEmail();
    }

    /**
     * Builds a new contact info with the same pairings as fromModel.
     */
    public ContactInfo2 toModel() {
        ContactInfo2 params = new ContactInfo2();
        params.setPhone(cardNo);
        params.setName(accountNo);
        params.setAddress(smsPin);
        params.setEmail(accountToCardLinkType);

        return params;
    }
}
