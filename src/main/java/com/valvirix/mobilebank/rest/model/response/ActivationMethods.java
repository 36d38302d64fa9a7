package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

/**
 * A way of activating the OTP service: its code and title.
 */
public class ActivationMethods implements Serializable {

    private String code;
    private String title;

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
