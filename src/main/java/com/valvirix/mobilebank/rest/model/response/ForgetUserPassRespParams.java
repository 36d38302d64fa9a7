/*
 * Holds the three strings of a forgotten credentials response. toModel copies them into a new
 * PaymentInfo: the mobile number as id, the login name as name and the instance number as code.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PaymentInfo;

public class ForgetUserPassRespParams extends AbstractResponse implements IModelConverter<PaymentInfo> {

    private String instanceNo;

    private String loginName;

    private String mobileNo;

    public PaymentInfo toModel() {
        PaymentInfo model = new PaymentInfo();
        model.setId(this.mobileNo);
        model.setName(this.loginName);
        model.setCode(this.instanceNo);
        return model;
    }
}
