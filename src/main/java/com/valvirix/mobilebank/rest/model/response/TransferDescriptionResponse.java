/*
 * Pairs a code with a title. Both are set once in the constructor and read through getters, and no
 * setters exist.
 */
package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

public class TransferDescriptionResponse implements Serializable {

    private String code;
    private String title;

    public TransferDescriptionResponse(String code, String title){
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

}
