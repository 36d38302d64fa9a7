/*
 * Converts a Pichak receiver confirmation request to and from LimitInfo; each request field pairs
 * with one LimitInfo property, read in fromModel and written back in toModel.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.LimitInfo;

@SuppressWarnings("unused")
public class PichakRecieverConfirmRequestParam extends AbstractRequest implements IModelConverter<LimitInfo> {
    private String belnotixID;
    private String confirmCode;
    /**
     * Integer acceptance flag, carried in the model's max count.
     */
    private int accept;
    private String acceptDate;
    private String acceptDescription;

    @Override
    public void fromModel(LimitInfo model) {
        accept = model.getMaxCount();
        belnotixID = model.getCode();
        confirmCode = model.getName();
        // The acceptance date rides in the description and the acceptance description in the unit.
        acceptDate = model.getDescription();
        acceptDescription = model.getUnit();
    }

    @Override
    public LimitInfo toModel() {
        LimitInfo model = new LimitInfo();
        model.setMaxCount(accept);
        model.setCode(belnotixID);
        model.setName(confirmCode);
        model.setDescription(acceptDate);
        model.setUnit(acceptDescription);
        return model;
    }
}
