/*
 * Holds a new login name and the confirm code sent with it, each set through its own setter.
 */
package com.valvirix.mobilebank.rest.model.requests;

public class ChangeLoginNameRequestParams extends AbstractRequest {

    private String newLoginName;

    private String confirmCode;

    public void setConfirmCode(final String confirmCode) {
	this.confirmCode = confirmCode;
    }

    public void setNewLoginName(final String newLoginName) {
	this.newLoginName = newLoginName;
    }

}
