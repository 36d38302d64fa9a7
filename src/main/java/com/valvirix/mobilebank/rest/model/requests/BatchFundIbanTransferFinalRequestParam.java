package com.valvirix.mobilebank.rest.model.requests;

import java.util.List;

/**
 * Final step of a batch IBAN transfer: the transfers of the first step with the SMS PIN and the
 * batch id the bank gave.
 */
public class BatchFundIbanTransferFinalRequestParam extends BatchFundIbanTransferRequestParam {

    private String smsPin;
    private String pin;
    private String batchId;

    public BatchFundIbanTransferFinalRequestParam(List<IbanTransfer> payaList, String smsPin, String pin,
            String batchId) {
        super(payaList);
        this.smsPin = smsPin;
        this.pin = pin;
        this.batchId = batchId;
    }
}
