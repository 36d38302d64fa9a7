/*
 * Converts an account-limit response of twelve string values into an AccountDetails3 model. Each
 * value goes into one model field by a fixed mapping, for example maxTransferToOwn into branchName
 * and payaSatnaTime into reference, so readers of the model must use that mapping.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.AccountDetails3;

public class AccountLimitResponse extends AbstractResponse implements IModelConverter<AccountDetails3> {

    /**
     * All limits are strings and pass through without parsing.
     */
    private String maxTransferToOwn;
    private String remTransferToOwn;
    private String perTransferToOwn;
    private String maxTransferToOther;
    private String perTransferToOther;
    private String maxPayaTransfer;
    private String perPayaTransfer;
    private String maxSatnaTransfer;
    private String perSatnaTransfer;
    private String maxFtAmountOfCustomer;
    private String remFtAmountOfCustomer;
    private String payaSatnaTime;

    /**
     * Always returns a new AccountDetails3 with all twelve values set, null where a response field
     * was absent.
     */
    public AccountDetails3 toModel() {
        AccountDetails3 model = new AccountDetails3();
        model.setBranchName(this.maxTransferToOwn);
        model.setAccountType(this.remTransferToOwn);
        model.setAccountNo(this.perTransferToOwn);
        model.setOwnerName(this.maxTransferToOther);
        model.setCurrency(this.perTransferToOther);
        model.setOpenDate(this.maxPayaTransfer);
        model.setIban(this.perPayaTransfer);
        model.setBalance(this.maxSatnaTransfer);
        model.setCardNo(this.perSatnaTransfer);
        model.setDescription(this.maxFtAmountOfCustomer);
        model.setStatus(this.remFtAmountOfCustomer);
        model.setReference(this.payaSatnaTime);
        return model;
    }

}
