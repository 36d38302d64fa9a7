/*
 * Converts a loan standing-order request to and from PaymentDetails, which lends its generic
 * properties to the request fields. Each getter read in fromModel is matched by the same-named
 * setter in toModel, so changing one pairing means changing both methods.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.ui.standingorder.PaymentDetails;

@SuppressWarnings({"CanBeFinal", "unused"})
public class LoanStandingOrderRequestParam extends AbstractRequest implements IModelConverter<PaymentDetails> {

    // Integer repeat count, carried in the model's type property.
    private int count;
    private String title;
    private String destAccountNo;
    private String description;
    private String srcAccountNo;
    private String srcAccountPin;
    private String babatDescription;
    private String babat;

    @Override
    public void fromModel(PaymentDetails model) {

        // The model's type is read as the count, and title and description cross over with
        // subtitle and title rather than matching by name.
        count = model.getType();
        title = model.getSubtitle();
        destAccountNo = model.getIbanNumber();
        description = model.getTitle();
        srcAccountNo = model.getAccountNumber();
        srcAccountPin = model.getCardNumber();
        babatDescription = model.getName();
        babat = model.getDescription();
    }

    @Override
    public PaymentDetails toModel() {

        PaymentDetails paymentDetails = new PaymentDetails();
        paymentDetails.setType(count);
        paymentDetails.setSubtitle(title);
        paymentDetails.setIbanNumber(destAccountNo);
        paymentDetails.setTitle(description);
        paymentDetails.setAccountNumber(srcAccountNo);
        paymentDetails.setCardNumber(srcAccountPin);
        paymentDetails.setName(babatDescription);
        paymentDetails.setDescription(babat);
        return paymentDetails;
    }
}
