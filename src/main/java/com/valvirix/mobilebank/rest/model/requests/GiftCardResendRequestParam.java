/*
 * Request parameters for resending a gift card, taking the old card number from the mobile
 * number's number and the captcha from its country code.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.MobileNumber;

public class GiftCardResendRequestParam extends AbstractRequest implements IModelConverter<MobileNumber> {

    private String oldCardNo;
    private String captcha;

    public void fromModel(MobileNumber mobileNumber) {
        oldCardNo = mobileNumber.getNumber();
        captcha = mobileNumber.getCountryCode();
    }
}
