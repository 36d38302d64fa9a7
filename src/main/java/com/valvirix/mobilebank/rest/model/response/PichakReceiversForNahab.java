/*
 * Extends PichakReceiver with an inquiry result string and a receiver name.
 */
package com.valvirix.mobilebank.rest.model.response;

public class PichakReceiversForNahab extends PichakReceiver {
    private String inquiryResult;
    /**
     * Starts as an empty string rather than null, so getReceiverName returns "" unless a value is
     * assigned. inquiryResult starts as null.
     */
    private String receiverName = "";

    public String getInquiryResult() {
        return this.inquiryResult;
    }

    public String getReceiverName() {
        return this.receiverName;
    }
}
