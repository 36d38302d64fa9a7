/*
 * Request parameters for changing the mobile number: the new number can be set and read, while the
 * confirmation code can only be set.
 */
package com.valvirix.mobilebank.rest.model.requests;

public class ChangeMobileNumberRequestParams extends AbstractRequest{

    private String confirmCode;
    private String newMobile;

    public String getNewMobile() {
        return newMobile;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }
}
