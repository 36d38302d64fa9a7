/*
 * Wraps a list of IBAN transfers with the current language code and a fixed MANUAL channel.
 */
package com.valvirix.mobilebank.rest.model.requests;

import java.util.List;

import app.util.AppState;

public class BatchFundIbanTransferRequestParam extends AbstractRequest {

    public BatchFundIbanTransferRequestParam(List<IbanTransfer> payaList) {
	this.langId = AppState.getLanguage().getCode();
	// The list reference is kept as given, not copied, so later changes to the caller's list show
	// here.
	this.payaList = payaList;

    }

    private String langId = AppState.getLanguage().getCode();

    private String channel = "MANUAL";

    List<IbanTransfer> payaList;

}
