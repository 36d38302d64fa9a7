package com.valvirix.mobilebank.rest.model.response;

/**
 * Answer to the last login step; LoginActivity applies its language value.
 */
public class LoginFinalStepRespParams extends AbstractResponse {
    private String language;

    public String getLanguage() {
        return language;
    }
}
