/*
 * Converts a card activation response into a CardDetails, storing cardNo as number, pinType as
 * cvv, pinFirstPart as type, expirationDate as status, action as bank, traceNo as branch and
 * channelType as limit. Readers must follow this mapping.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.CardDetails;

public class CardOTPActivationRespParams extends AbstractResponse implements IModelConverter<CardDetails> {
    private String traceNo;
    private String cardNo;
    private String pinType;
    private String expirationDate;
    private String action;
    private String pinFirstPart;
    private String channelType;

    public CardDetails toCardOtpActivation() {
        CardDetails res = new CardDetails();
        res.setNumber(cardNo);
        res.setCvv(pinType);
        res.setType(pinFirstPart);
        res.setStatus(expirationDate);
        res.setBank(action);
        res.setBranch(traceNo);
        res.setLimit(channelType);
        return res;
    }
}
