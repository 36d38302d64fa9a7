/*
 * Converts an IBAN lookup response into a PersonName, placing accountNo in firstName, iban in
 * middleName and accountOwnerName in lastName.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PersonName;

public class AccountIbanRespParams extends AbstractResponse implements IModelConverter<PersonName> {

    private String iban;
    private String accountNo;
    private String accountOwnerName;

    /**
     * Each call returns a new PersonName with the three values as they stand.
     */
    public PersonName toModel() {
        PersonName model = new PersonName();
        model.setFirstName(accountNo);
        model.setMiddleName(iban);
        model.setLastName(accountOwnerName);
        return model;
    }

}
