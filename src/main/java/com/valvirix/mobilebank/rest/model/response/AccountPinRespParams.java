/*
 * Converts an account-PIN response into a BankDetails, storing accountNo as bic and accountPin as
 * country.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.BankDetails;

public class AccountPinRespParams extends AbstractResponse implements IModelConverter<BankDetails> {

    private String accountNo;
    private String accountPin;

    public BankDetails toModel() {
        BankDetails model = new BankDetails();
        model.setBic(accountNo);
        model.setCountry(accountPin);
        return model;
    }

}
