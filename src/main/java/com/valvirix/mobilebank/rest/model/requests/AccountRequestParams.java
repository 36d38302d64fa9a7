/*
 * Request holding an account code and number, converted to and from an Account whose number and
 * alias carry them.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Account;

public class AccountRequestParams extends AbstractRequest implements IModelConverter<Account> {
    private String accountCode;
    private String accountNo;

    @Override
    public void fromModel(Account model) {
	accountNo = model.getNumber();
	accountCode = model.getAlias();
    }

    public String getAccountNo() {
	return accountNo;

    }

    public void setAccountCode(String accountCode) {
	this.accountCode = accountCode;
    }

    public void setAccountNo(String accountNo) {
	this.accountNo = accountNo;
    }

    @Override
    public Account toModel() {
	// The number goes in through the Account constructor and the code through setAlias, matching
	// what fromModel reads.
	Account account = new Account(accountNo);
	account.setAlias(accountCode);

	return account;
    }

}
