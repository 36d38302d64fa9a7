/*
 * Request parameters holding just an invest key, set and read through its accessors.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.TransferRecord2;

public class InquiryPolRequestParams extends AbstractRequest
        implements IModelConverter<TransferRecord2> {

    private String investKey;

    public String getInvestKey() {
        return investKey;
    }

    public void setInvestKey(String investKey) {
        this.investKey = investKey;
    }
}
