/*
 * Declares the fields of a loan standing-order request; description and title start as empty
 * strings, so they are non-null before any assignment.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.ui.standingorder.PaymentDetails;

public class LoanStandingOrderParams extends AbstractRequest implements IModelConverter<PaymentDetails> {
    private String loanNo;
    private String description = "";
    private int count;
    private String title = "";
    private String srcAccountNo;
    private String srcAccountPin;

}
