package com.valvirix.mobilebank.rest.model.requests;

/**
 * Asks for the list of transfer types in a language.
 */
public class FTTypeListParam extends AbstractRequest {

    private String language;

    public void setLanguage(String language) {
        this.language = language;
    }
}
