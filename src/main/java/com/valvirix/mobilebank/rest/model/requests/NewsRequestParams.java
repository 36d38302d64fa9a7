package com.valvirix.mobilebank.rest.model.requests;

/**
 * Asks for the news of a user.
 */
public class NewsRequestParams extends AbstractRequest {

    private String userNo;

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
