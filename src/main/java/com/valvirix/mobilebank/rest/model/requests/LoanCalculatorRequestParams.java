/*
 * Request parameters for a loan calculator with no fields; fromModel reads nothing from the model.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.AttachmentInfo;

public class LoanCalculatorRequestParams extends AbstractRequest
        implements IModelConverter<AttachmentInfo> {

    @Override
    public void fromModel(AttachmentInfo detailRecord) {

    }
}
