/*
 * Converts one account entry between the Account model and its response form. fromModel writes the
 * two booleans as "1"/"0" and the status as a code, with "0" when there is no class type. toModel
 * reads an empty or "1" flag as true, and sets the class type only for a non-empty status.
 */
package com.valvirix.mobilebank.rest.model.response;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.AccountStatus;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Account;

public class AccountSummaryRespParams extends AbstractResponse implements IModelConverter<Account> {

    private String accountNo;
    private String accountCode;
    private String effectiveBalance;
    private String availableBalance;
    private String balanceTime;
    private String iban;
    private String showInList;
    private String tmp;
    private String status;

    public void fromModel(Account model) {
        this.accountNo = model.getNumber();
        this.accountCode = model.getAlias();
        this.effectiveBalance = model.getBranchCode();
        this.availableBalance = model.getIbanCode();
        this.balanceTime = model.getHolderName();
        this.iban = model.getShortName();
        // isPrimary is stored in showInList as "1" or "0".
        this.showInList = model.isPrimary() ? "1" : "0";
        // Holds the joint flag, "1" when joint and "0" otherwise.
        this.tmp = !model.isJoint() ? "0" : "1";
        this.status = model.getClassType() != null ? model.getClassType().getCode() : "0";
    }

    public Account toModel() {
        // TextUtils.isEmpty treats null and "" alike, so a missing flag counts as true: showInList
        // "0" gives false, while "" or "1" gives true; tmp behaves the same way.
        Account model = new Account(this.accountNo, this.accountCode, this.effectiveBalance, this.availableBalance, this.balanceTime, this.iban, TextUtils.isEmpty(this.showInList) || this.showInList.equalsIgnoreCase("1"), TextUtils.isEmpty(this.tmp) || this.tmp.equalsIgnoreCase("1"));
        // An empty status leaves the class type unset; any other code goes through
        // AccountStatus.getAccountStatusByCode.
        if (!TextUtils.isEmpty(this.status)) {
            model.setClassType(AccountStatus.getAccountStatusByCode(this.status));
        }
        return model;
    }

}
