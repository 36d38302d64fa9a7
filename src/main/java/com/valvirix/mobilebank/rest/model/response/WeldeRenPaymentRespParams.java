/*
 * Converts a payment record into a BillPayment, copying each mapped string field into a
 * BillPayment slot without parsing, and always sets the payment type to CARD.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.BillPayment;

public class WeldeRenPaymentRespParams implements IModelConverter<BillPayment> {

    private String billId;
    private String paymentId;
    private String amount;
    private String date;
    private String time;
    private String src;
    private String traceNo;
    private String customerDescription;
    private String serviceName;
    private String paymentToken;
    private String organizationName;

    @Override
    public BillPayment toModel() {
        BillPayment billPayment = new BillPayment();
        // Slots are reused rather than matched by meaning: paymentId fills billerName, amount
        // fills payerAccount, date fills receiptNumber, time fills statusCode, traceNo fills memo
        // and src fills payeeName.
        billPayment.setBillNumber(billId);
        billPayment.setBillerName(paymentId);
        billPayment.setPayerAccount(amount);
        billPayment.setReceiptNumber(date);
        billPayment.setStatusCode(time);
        billPayment.setMemo(traceNo);
        billPayment.setPayeeName(src);
        // The payment type is a constant, so no field of the response affects it.
        billPayment.setPaymentType(PaymentType2.CARD);
        billPayment.setReferenceCode(serviceName);
        // organizationName is stored as the payment date, and the date field has already gone to
        // receiptNumber.
        billPayment.setPaymentDate(organizationName);
        billPayment.setAmountText(paymentToken);
        return billPayment;
    }
}
