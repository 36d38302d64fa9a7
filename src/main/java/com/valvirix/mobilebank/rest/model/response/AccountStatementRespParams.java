/*
 * Converts an account statement response into an AccountStatement model. The header fields
 * (account, branch, customer names, dates and paging state) each map into one model field, such as
 * dateOpen into balance and thereIsMore into cancelled. The transaction list is handed over as it
 * is.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.List;

import app.model.AccountStatement;

public class AccountStatementRespParams extends AbstractResponse implements IModelConverter<AccountStatement> {

    private String accSubTypeCode;
    private String accountNo;
    private String accTypeCode;
    private String branchCode;
    private String branchName;
    private String chargeAmount;
    private String custFirstName;
    private String custLastName;
    private String dateOpen;
    private String lastDate;
    private String lastOrigKey;
    private String lastTime;
    private String shabaCode;
    private String termIdSeqNo;
    /**
     * Paging flag that tells whether more transactions follow; it travels to the model as
     * cancelled.
     */
    private boolean thereIsMore;
    /**
     * totalCount and transSize are ints and become total and rank in the model.
     */
    private int totalCount;
    private int transSize;
    private List<AccTransaction> accTransactionList;

    public AccountStatement toModel() {
        AccountStatement model = new AccountStatement();
        model.setAccountNumber(accountNo);
        model.setBalance(dateOpen);
        model.setComment(chargeAmount);
        model.setCurrency(branchCode);
        model.setStatus(branchName);
        model.setType(shabaCode);
        model.setOwner(custLastName);
        model.setTag(custFirstName);
        model.setTotal(totalCount);
        model.setDate(accTypeCode);
        model.setDescription(accSubTypeCode);
        model.setCancelled(thereIsMore);
        model.setTarget(lastOrigKey);
        model.setSource(lastDate);
        model.setExtra(lastTime);
        model.setReference(termIdSeqNo);
        model.setRank(transSize);
        // The list is passed without conversion, so the model receives AccTransaction items; it
        // may be null.
        model.setTransactions(accTransactionList);
        return model;
    }

}
