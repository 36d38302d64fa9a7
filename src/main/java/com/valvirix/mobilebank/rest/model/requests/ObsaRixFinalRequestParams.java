/*
 * Groups a PIN or token, a batch id and a list of bill entries into one request.
 */
package com.valvirix.mobilebank.rest.model.requests;

import java.util.List;

public class ObsaRixFinalRequestParams extends AbstractRequest {

    public ObsaRixFinalRequestParams(String pinOrToken, String batchId,
	    List<BillInfoRequestParams> bills) {
	this.pinOrToken = pinOrToken;
	this.batchId = batchId;
	// The caller's list is kept by reference, so later changes to it show in this request.
	this.bills = bills;

    }

    private String pinOrToken;

    private String batchId;

    private List<BillInfoRequestParams> bills;

}
