/*
 * Narrows the card issuance conversion to an ExtendedRecord whose only filled value is oldCardNo,
 * stored as the remark.
 */
package com.valvirix.mobilebank.rest.model.response;

import app.model.ExtendedRecord;

public class CardInquiryResponse extends CardIssuanceResponse {
    private String oldCardNo;

    @Override
    public ExtendedRecord toCardIssuance() {
        ExtendedRecord res = new ExtendedRecord();
        res.setRemark(oldCardNo);
        return res;
    }
}
