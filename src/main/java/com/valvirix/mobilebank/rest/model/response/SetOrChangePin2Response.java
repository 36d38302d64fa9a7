/*
 * Converts a PIN2 set-or-change result into Credentials, putting the card number in the username
 * slot and the trace number in the password slot.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Credentials;

public class SetOrChangePin2Response extends AbstractResponse implements IModelConverter<Credentials> {

    private String cardNo;
    private String traceNo;

    @Override
    public Credentials toModel() {
        Credentials result = new Credentials();
        result.setUsername(this.cardNo);
        result.setPassword(this.traceNo);
        return result;
    }
}
