package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.ui.standingorder.PaymentDetails;

/**
 * Field-only standing-order request that adds the babat fields to the basic standing-order set.
 */
public class StandingOrderRequestParam extends AbstractRequest implements IModelConverter<PaymentDetails> {
    private String description;

    private String srcAccountNo;

    private String destAccountNo;

    private String title;

    private int count;

    private String srcAccountPin;

    private String babatDescription;
    private String babat;
}
