/*
 * Converts a PIN2 set-or-change request to and from ReceiptInfo: card number in code, new PIN2 in
 * date, confirm code in reference and captcha in description, mirrored by fromModel and toModel.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ReceiptInfo;

@SuppressWarnings({"CanBeFinal", "unused"})
public class SetOrChangePin2Param extends AbstractRequest implements IModelConverter<ReceiptInfo> {

    private String cardNo;
    // Carried in the receipt's date property in both directions.
    private String cardNewPin2;
    private String confirmCode;
    private String captcha;

    @Override
    public void fromModel(ReceiptInfo model) {
        cardNo = model.getCode();
        cardNewPin2 = model.getDate();
        confirmCode = model.getReference();
        captcha = model.getDescription();
    }

    @Override
    public ReceiptInfo toModel() {
        ReceiptInfo model = new ReceiptInfo();
        model.setCode(cardNo);
        model.setDate(cardNewPin2);
        model.setReference(confirmCode);
        model.setDescription(captcha);
        return model;
    }
}
