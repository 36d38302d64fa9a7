/*
 * Request holding a single account number, set and read through its accessor pair.
 */
package com.valvirix.mobilebank.rest.model.requests;

public class AccountLimitParam extends AbstractRequest {

    private String accountNo;

    public String getAccountNo() {
	return accountNo;
    }

    public void setAccountNo(String accountNo) {
	this.accountNo = accountNo;
    }

}
