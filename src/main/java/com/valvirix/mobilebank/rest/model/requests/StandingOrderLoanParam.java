/*
 * Converts a loan standing-order request to PaymentDetails; the loan number is set through
 * setLoanNo.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.ui.standingorder.PaymentDetails;

@SuppressWarnings({"CanBeFinal", "unused"})
public class StandingOrderLoanParam extends AbstractRequest implements IModelConverter<PaymentDetails> {

    private String loanNo;
    private String babatDescription;
    private String babat;

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

    @Override
    public PaymentDetails toModel() {

        PaymentDetails paymentDetails = new PaymentDetails();
        // The loan number goes into the IBAN property and the two babat fields into name and
        // description; nothing else is set.
        paymentDetails.setIbanNumber(loanNo);
        paymentDetails.setName(babatDescription);
        paymentDetails.setDescription(babat);
        return paymentDetails;
    }


}
