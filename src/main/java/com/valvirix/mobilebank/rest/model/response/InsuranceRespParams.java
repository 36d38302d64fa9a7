/*
 * Converts an insurance entry into a LabelPair: the code is the insurance type and the title is
 * the insurance name.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.LabelPair;

public class InsuranceRespParams extends AbstractResponse implements IModelConverter<LabelPair> {
    private String insuranceName;
    private String insuranceType;

    public LabelPair toModel() {
        LabelPair lModel = new LabelPair();
        lModel.setCode(this.insuranceType);
        lModel.setTitle(this.insuranceName);
        return lModel;
    }
}
