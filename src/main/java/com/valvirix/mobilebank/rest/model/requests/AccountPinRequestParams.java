/*
 * Carries account, card and PIN fields of a request and converts them to and from a BankDetails
 * object, pairing each field with one BankDetails property.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.BankDetails;

public class AccountPinRequestParams extends AbstractRequest implements IModelConverter<BankDetails> {
    private String accountCode;

    private String accountNo;

    private String cardNo;

    private String cardPin2;

    private String newAccountPin;

    private String oldAccountPin;

    @Override
    public void fromModel(BankDetails model) {
	// Pairs branch name with accountCode, bic with accountNo, account number with cardNo, bank
	// name with cardPin2, sort code with oldAccountPin and country with newAccountPin; toModel
	// uses the same pairs, so a round trip returns the six values unchanged.
	accountCode = model.getBranchName();
	accountNo = model.getBic();
	cardNo = model.getAccountNumber();
	cardPin2 = model.getBankName();
	oldAccountPin = model.getSortCode();
	newAccountPin = model.getCountry();
    }

    @Override
    public BankDetails toModel() {
	BankDetails bankDetails = new BankDetails();
	bankDetails.setBranchName(accountCode);
	bankDetails.setBic(accountNo);
	bankDetails.setAccountNumber(cardNo);
	bankDetails.setBankName(cardPin2);
	bankDetails.setSortCode(oldAccountPin);
	bankDetails.setCountry(newAccountPin);
	return bankDetails;

    }

}
