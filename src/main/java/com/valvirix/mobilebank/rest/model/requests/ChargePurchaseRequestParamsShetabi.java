/*
 * Extends the charge purchase parameters with a card expiry date and CVV2, carried in the
 * profile's notes and region fields.
 */
package com.valvirix.mobilebank.rest.model.requests;

import app.model.CustomerProfile;

/**
 * Param model for the request of charge purchase shetabi
 */
public class ChargePurchaseRequestParamsShetabi extends ChargePurchaseRequestParams {

    private String expDate;
    private String cvv2;

    @Override
    public void fromModel(CustomerProfile model) {
        // The parent mapping runs first, then the two extra fields are added on top.
        super.fromModel(model);

        expDate = model.getNotes();
        cvv2 = model.getRegion();
    }

    @Override
    public CustomerProfile toModel() {
        // Starts from the parent's rebuilt profile so all shared fields are already set.
        CustomerProfile paymentRecord = super.toModel();
        paymentRecord.setNotes(expDate);
        paymentRecord.setRegion(cvv2);

        return paymentRecord;
    }
}
