/*
 * Extends the bill payment request with an expiry date and CVV2, stored in the record's category
 * and extra data.
 */
package com.valvirix.mobilebank.rest.model.requests;

import app.model.TransactionRecord;

public class BillPaymentRequestParamsShetabi extends BillPaymentRequestParams {

    private String expDate;

    private String cvv2;

    @Override
    public void fromModel(TransactionRecord model) {
	// Base fields are filled first, then the two extra ones are added.
	super.fromModel(model);
	expDate = model.getCategory();
	cvv2 = model.getExtraData();
    }

    @Override
    public TransactionRecord toModel() {
	TransactionRecord record = super.toModel();
	record.setCategory(expDate);
	record.setExtraData(cvv2);
	return record;
    }

}
