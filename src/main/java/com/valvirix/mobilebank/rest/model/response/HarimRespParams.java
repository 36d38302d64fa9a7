/*
 * Holds an activation response and maps it into ActivationInfo: the card number goes to mobile,
 * the trace number to label, and the expiry date and time to hint and note.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.ArrayList;

import app.model.ActivationInfo;

public class HarimRespParams extends AbstractResponse implements IModelConverter<ActivationInfo> {
    /**
     * Passed to setMethods as it is, so a missing list reaches the model as null.
     */
    private ArrayList<ActivationMethods> activationMethods;
    private String cardNo;
    private String expirationDate;
    private String expirationTime;
    private String traceNo;

    public ActivationInfo toModel() {
        ActivationInfo model = new ActivationInfo();
        model.setMobile(this.cardNo);
        model.setLabel(this.traceNo);
        model.setHint(this.expirationDate);
        model.setNote(this.expirationTime);
        model.setMethods(this.activationMethods);
        return model;
    }
}
