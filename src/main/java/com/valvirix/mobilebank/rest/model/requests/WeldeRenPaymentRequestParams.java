/*
 * Converts a WeldeRen bill payment request to and from BillPayment, with the card number in payee
 * name, payment ID in biller name and card PIN2 in due date.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.BillPayment;

@SuppressWarnings({"CanBeFinal", "unused"})
public class WeldeRenPaymentRequestParams extends AbstractRequest implements IModelConverter<BillPayment> {

    private String billId;
    private String paymentId;
    private String cardNo;
    private String cardPin2;
    private String type;

    @Override
    public void fromModel(BillPayment model) {

        this.billId = model.getBillNumber();
        this.cardNo = model.getPayeeName();
        this.paymentId = model.getBillerName();
        // The model must have a payment type; its code becomes type.
        this.type = model.getPaymentType().getCode();
        this.cardPin2 = model.getDueDate();
    }

    @Override
    public BillPayment toModel() {
        BillPayment model = new BillPayment();
        model.setBillNumber(billId);
        model.setPayeeName(cardNo);
        model.setBillerName(paymentId);
        // toModel does not read type and always sets PaymentType2.CARD.
        model.setPaymentType(PaymentType2.CARD);
        model.setPaymentType(PaymentType2.CARD);
        model.setDueDate(cardPin2);
        return model;
    }
}
