/*
 * Holds a current and a new password, each written only through its own setter.
 */
package com.valvirix.mobilebank.rest.model.requests;

public class PasswordRequestParams extends AbstractRequest {
	private String currentPassword;
	private String newPassword;

	public void setCurrentPassword(String currentPassword){
		this.currentPassword = currentPassword;
	}

	public void setNewPassword(String newPassword){
		this.newPassword = newPassword;
	}
}
