/*
 * Request parameters for loan details, holding only the loan id copied from the detail record's
 * code.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.DetailRecord;

public class LoanDetailsRequestParams extends AbstractRequest
        implements IModelConverter<DetailRecord> {

    private String loanId;

    @Override
    public void fromModel(DetailRecord detailRecord) {
        loanId = detailRecord.getCode();
    }
}
