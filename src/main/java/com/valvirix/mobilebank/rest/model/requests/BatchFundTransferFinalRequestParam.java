package com.valvirix.mobilebank.rest.model.requests;

import java.util.List;

/**
 * Final step of a batch transfer: the transfers of the first step with the SMS PIN and the batch
 * id the bank gave.
 */
public class BatchFundTransferFinalRequestParam extends BatchFundTransferRequestParam {

    private String smsPin;
    private String pin;
    private String batchId;

    public BatchFundTransferFinalRequestParam(List<FundTransfer> fundTransferList, String smsPin, String pin,
            String batchId) {
        super(fundTransferList);
        this.smsPin = smsPin;
        this.pin = pin;
        this.batchId = batchId;
    }
}
