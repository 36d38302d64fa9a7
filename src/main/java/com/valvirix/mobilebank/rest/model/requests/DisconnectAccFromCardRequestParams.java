/*
 * Request parameters for unlinking an account from a card, copying the card number and account
 * number straight from the request data.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.RequestData;

public class DisconnectAccFromCardRequestParams extends AbstractRequest implements IModelConverter<RequestData> {

    private String cardNo;
    private String accountNo;

    @Override
    public void fromModel(RequestData requestData) {
        cardNo = requestData.getCardNo();
        accountNo = requestData.getAccountNo();
    }
}
