/*
 * Card number and cardPin2 for a request, stored in and restored from the session id and device id
 * of a SessionInfo.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.SessionInfo;

public class CardRequestParams extends AbstractRequest implements IModelConverter<SessionInfo> {
    private String cardNo;

    private String cardPin2;

    @Override
    public void fromModel(SessionInfo model) {
	cardNo = model.getSessionId();
	cardPin2 = model.getDeviceId();
    }

    /**
     * Lets callers set the card number directly, without going through fromModel.
     */
    public void setCardNo(final String cardNo) {
	this.cardNo = cardNo;
    }

    @Override
    public SessionInfo toModel() {
	SessionInfo sessionInfo = new SessionInfo();
	sessionInfo.setSessionId(cardNo);
	sessionInfo.setDeviceId(cardPin2);

	return sessionInfo;
    }

}
