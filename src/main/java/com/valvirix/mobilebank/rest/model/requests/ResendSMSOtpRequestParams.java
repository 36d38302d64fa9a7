/*
 * Fills an SMS one-time-password resend request from a key-value pair: the key becomes the service
 * type and the value the captcha.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.KeyValuePair;

@SuppressWarnings("unused")
public class ResendSMSOtpRequestParams extends AbstractRequest implements IModelConverter<KeyValuePair> {

    private String serviceType;
    private String captcha;

    @Override
    public void fromModel(KeyValuePair model) {
        serviceType = model.getKey();
        captcha = model.getValue();
    }
}
