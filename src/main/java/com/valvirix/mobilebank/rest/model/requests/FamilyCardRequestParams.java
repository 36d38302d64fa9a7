/*
 * Request parameters for a family card, mapped both ways through a message info: title, subject,
 * body, footer and sender carry parent account, child card number, unlimited flag, period and
 * amount. Only amount, the unlimited flag and the period have getters.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.MessageInfo;

public class FamilyCardRequestParams extends AbstractRequest
        implements IModelConverter<MessageInfo> {

    /**
     * The fields are package-private, so classes in this package can read or set them directly.
     */
    String amount;
    String childCardNo;
    String parentAccNo;
    /**
     * The unlimited flag is a String, not a boolean, and is passed through unchanged.
     */
    String isUnlimited;
    String periodTime;


    @Override
    public void fromModel(MessageInfo messageInfo) {
        parentAccNo = messageInfo.getTitle();
        childCardNo = messageInfo.getSubject();
        isUnlimited = messageInfo.getBody();
        periodTime = messageInfo.getFooter();
        amount = messageInfo.getSender();
    }

    public MessageInfo toModel() {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setTitle(parentAccNo);
        messageInfo.setSubject(childCardNo);
        messageInfo.setBody(isUnlimited);
        messageInfo.setFooter(periodTime);
        messageInfo.setSender(amount);

        return messageInfo;
    }

    public String getAmount() {
        return amount;
    }

    public String getIsUnlimited() {
        return isUnlimited;
    }

    public String getPeriodTime() {
        return periodTime;
    }
}
