/*
 * Request parameters for the forgotten username or password flow, mapped both ways through a
 * payment info whose nine String fields each carry one parameter. The fields fall into three
 * groups: identification (login name, mobile, device info and captcha), account and card checks,
 * and the confirmation code with the new password.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PaymentInfo;

public class ForgetUserPassRequestParams extends AbstractRequest implements IModelConverter<PaymentInfo> {

    private String loginName;
    private String mobileNo;
    private String deviceInfo;
    private String captcha;

    private String accountNo;
    private String cardLast4;
    private String cardPin2;

    private String confirmCode;
    private String newPassword;

    @Override
    public void fromModel(PaymentInfo newPaymentInfo) {
        loginName = newPaymentInfo.getName();
        mobileNo = newPaymentInfo.getId();
        deviceInfo = newPaymentInfo.getStatus();
        captcha = newPaymentInfo.getType();
        accountNo = newPaymentInfo.getDate();
        cardLast4 = newPaymentInfo.getAmount();
        cardPin2 = newPaymentInfo.getCurrency();
        confirmCode = newPaymentInfo.getReference();
        newPassword = newPaymentInfo.getNote();
    }

    public PaymentInfo toModel() {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setName(loginName);
        paymentInfo.setId(mobileNo);
        paymentInfo.setStatus(deviceInfo);
        paymentInfo.setType(captcha);
        paymentInfo.setDate(accountNo);
        // Currency and amount are set in a different order than in fromModel, but each still pairs
        // with the same field, so a round trip keeps every value.
        paymentInfo.setCurrency(cardPin2);
        paymentInfo.setAmount(cardLast4);
        paymentInfo.setReference(confirmCode);
        paymentInfo.setNote(newPassword);

        return paymentInfo;
    }
}
