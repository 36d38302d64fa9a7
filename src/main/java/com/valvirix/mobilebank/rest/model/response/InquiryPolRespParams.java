/*
 * Holds the result of a transfer inquiry as sixteen strings and copies each one exactly once into
 * a TransferRecord2.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.TransferRecord2;

public class InquiryPolRespParams extends AbstractResponse implements IModelConverter<TransferRecord2> {
    String amount;
    String babat;
    String chargeAmount;
    String dateTime;
    String destBankCode;
    String destIBAN;
    String destName;
    String paymentId;
    String rejectionReason;
    String slogan;
    String srcAccountNo;
    String srcBankCode;
    String srcIBAN;
    String srcName;
    String status;
    String traceNo;

    /**
     * The setters do not follow the field names. amount goes to reference, traceNo to amount, the
     * source bank code and IBAN to date and time, and chargeAmount to currency. Check each pair
     * here before reading a value from the model.
     */
    public TransferRecord2 toModel() {
        TransferRecord2 model = new TransferRecord2();
        model.setReference(this.amount);
        model.setDate(this.srcBankCode);
        model.setTime(this.srcIBAN);
        model.setStatus(this.srcName);
        model.setCode(this.destBankCode);
        model.setLabel(this.destIBAN);
        model.setNote(this.destName);
        model.setAmount(this.traceNo);
        model.setTitle(this.dateTime);
        model.setDescription(this.paymentId);
        model.setType(this.status);
        model.setCategory(this.rejectionReason);
        model.setCurrency(this.chargeAmount);
        model.setAccountNumber(this.srcAccountNo);
        model.setHint(this.babat);
        model.setBranch(this.slogan);
        return model;
    }
}
