package com.valvirix.mobilebank.rest.model.requests;

/**
 * Inquiry of a cheque by its tracking number.
 */
public class BelnotixInquiryRequestParams extends AbstractRequest {

    private String trackingNumber;

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
