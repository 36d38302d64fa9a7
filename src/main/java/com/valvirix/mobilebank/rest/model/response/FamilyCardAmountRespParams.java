/*
 * Carries a card amount response and converts it to a MessageInfo. Setters exist only for amount,
 * isUnlimited and periodTime, while childCardNo and traceNo are filled some other way.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.MessageInfo;

public class FamilyCardAmountRespParams extends AbstractResponse implements IModelConverter<MessageInfo> {

    String amount;
    String childCardNo;
    String isUnlimited;
    String periodTime;
    String traceNo;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setIsUnlimited(String isUnlimited) {
        this.isUnlimited = isUnlimited;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    /**
     * traceNo goes to recipient, childCardNo to subject, amount to sender, periodTime to footer,
     * and isUnlimited, still as text, to body.
     */
    public MessageInfo toModel() {
        MessageInfo model = new MessageInfo();
        model.setRecipient(this.traceNo);
        model.setSubject(this.childCardNo);
        model.setSender(this.amount);
        model.setFooter(this.periodTime);
        model.setBody(this.isUnlimited);
        return model;
    }
}
