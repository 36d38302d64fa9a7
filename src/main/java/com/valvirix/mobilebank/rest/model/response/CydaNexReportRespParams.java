/*
 * Converts a cheque report response into an AccountDetails2 model. Two codes are decoded through
 * enum lookups: status becomes the account type and chequeBackCode the category. The other eight
 * values are copied as raw strings, such as amount into branch and dueDate into address.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.model.enums.CydaNexStatus;
import com.valvirix.mobilebank.model.enums.ChequeReturnReason;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.AccountDetails2;

public class CydaNexReportRespParams extends AbstractResponse implements IModelConverter<AccountDetails2> {

    /**
     * Raw status code; it reaches the model only through the CydaNexStatus lookup.
     */
    private String status;
    private String accountNo;
    private String destBranchCodeNumber;
    /**
     * Return-reason code, turned into a ChequeReturnReason by its lookup.
     */
    private String chequeBackCode;
    private String serialNo;
    private String seri;
    private String srcBankCode;
    private String dueDate;
    private String amount;
    private String destBranchCode;

    public AccountDetails2 toModel() {
        AccountDetails2 model = new AccountDetails2();
        // The lookup result for an unknown code depends on CydaNexStatus.
        model.setAccountType(CydaNexStatus.getCydaNexStatusByCode(this.status));
        model.setOwner(this.srcBankCode);
        model.setBranch(this.amount);
        model.setPhone(this.serialNo);
        model.setEmail(this.seri);
        model.setAddress(this.dueDate);
        model.setCity(this.destBranchCode);
        model.setName(this.accountNo);
        model.setNumber(this.destBranchCodeNumber);
        // As with status, what an unknown or null code yields depends on the ChequeReturnReason
        // lookup.
        model.setCategory(ChequeReturnReason.getChequeReturnReasonByCode(this.chequeBackCode));
        return model;
    }

}
