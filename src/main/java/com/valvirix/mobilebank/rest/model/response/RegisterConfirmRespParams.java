package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

/**
 * Answer to finalizing a registration or confirming a login; the event carries its language.
 */
public class RegisterConfirmRespParams extends AbstractResponse implements IModelConverter<String> {
    private String language;

    public String toModel() {
        return language;
    }
}
