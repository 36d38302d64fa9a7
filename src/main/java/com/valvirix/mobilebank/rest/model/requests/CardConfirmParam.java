/*
 * Takes an old card number and a confirm code from a LoanInfo, reading its number and loan number
 * respectively.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.LoanInfo;

public class CardConfirmParam extends AbstractRequest implements IModelConverter<LoanInfo> {

    private String oldCardNo;

    private String confirmCode;

    @Override
    public void fromModel(LoanInfo model) {
	oldCardNo = model.getNumber();
	confirmCode = model.getLoanNo();
    }
}
