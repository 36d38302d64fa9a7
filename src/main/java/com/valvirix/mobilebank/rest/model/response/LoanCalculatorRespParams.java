/*
 * Maps a loan calculator result into AttachmentInfo. The loan name, interest rate, grace period
 * and payment interval go to the file fields, and the array of payment counts goes to tags.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.AttachmentInfo;

public class LoanCalculatorRespParams extends AbstractResponse implements IModelConverter<AttachmentInfo> {
    String interestRate;
    String loanName;
    String maxGracePeriod;
    String paymentInterval;
    String[] paymentsNumber;

    public AttachmentInfo toModel() {
        AttachmentInfo model = new AttachmentInfo();
        model.setFileName(this.loanName);
        model.setMimeType(this.interestRate);
        model.setFilePath(this.maxGracePeriod);
        model.setTags(this.paymentsNumber);
        model.setFileSize(this.paymentInterval);
        return model;
    }
}
