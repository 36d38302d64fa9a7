/*
 * Declares the fields of a standing-order request: source and destination accounts, the source
 * PIN, a title, description and integer count.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.ui.standingorder.PaymentDetails;

public class StandingOrderParam extends AbstractRequest implements IModelConverter<PaymentDetails> {
    private String description;

    private String srcAccountNo;

    private String destAccountNo;

    private String title;

    private int count;

    private String srcAccountPin;
}
