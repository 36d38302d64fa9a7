/*
 * Wraps a list of fund transfers with the current language code and a fixed MANUAL channel.
 */
package com.valvirix.mobilebank.rest.model.requests;

import java.util.List;

import app.util.AppState;

public class BatchFundTransferRequestParam extends AbstractRequest {

    public BatchFundTransferRequestParam(List<FundTransfer> fundTransferList) {
	this.langId = AppState.getLanguage().getCode();
	this.fundTransferList = fundTransferList;

    }

    /**
     * Field initializers run before the constructor body, so this value is computed here and then
     * set again by the constructor from the same source.
     */
    private String langId = AppState.getLanguage().getCode();

    private String channel = "MANUAL";

    List<FundTransfer> fundTransferList;

    private String babat;

    private String babatDescription;

}
