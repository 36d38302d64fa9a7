/*
 * Wraps the trace number of an account-to-card transfer in a SimpleCode as its value.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.SimpleCode;

public class AccountToCardRespParams extends AbstractResponse implements IModelConverter<SimpleCode> {

    private String traceNo;

    public SimpleCode toModel() {
        SimpleCode model = new SimpleCode();
        model.setValue(this.traceNo);
        return model;
    }

}
