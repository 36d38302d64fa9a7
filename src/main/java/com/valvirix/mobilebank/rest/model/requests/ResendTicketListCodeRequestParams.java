package com.valvirix.mobilebank.rest.model.requests;

/**
 * Asks for the ATM ticket list code to be sent again to a mobile number.
 */
public class ResendTicketListCodeRequestParams extends AbstractRequest {

    private String mobileNumber;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
