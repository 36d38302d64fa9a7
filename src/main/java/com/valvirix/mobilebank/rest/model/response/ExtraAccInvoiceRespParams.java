/*
 * Holds an account statement response and turns it into a TransactionDetails3 through toModel.
 * Each field goes to the setter chosen there, and the field names and setter names don't line up,
 * so read the pairs in toModel before reading any value back from the model.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.List;

import app.model.TransactionDetails3;

public class ExtraAccInvoiceRespParams extends AbstractResponse implements IModelConverter<TransactionDetails3> {
    private String accSubTypeCode;
    List<AccTransaction> accTransactionList;
    private String accTypeCode;
    private String accountNo;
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
    boolean thereIsMore;
    /**
     * Starts as true, so toModel passes true to setPending unless something assigns this field
     * first.
     */
    boolean freshList = true;
    /**
     * Starts at 0 and reaches setCount unchanged unless it is assigned first.
     */
    int transSize = 0;

    /**
     * Builds a new model on each call and hands the transaction list reference straight to
     * setTransactions, without a null check.
     */
    public TransactionDetails3 toModel() {
        TransactionDetails3 model = new TransactionDetails3();
        model.setBranchCode(this.accountNo);
        model.setType(this.dateOpen);
        model.setPayer(this.chargeAmount);
        model.setBranchName(this.branchCode);
        model.setDescription(this.branchName);
        model.setIban(this.accTypeCode);
        model.setSubtitle(this.accSubTypeCode);
        model.setBalance(this.shabaCode);
        model.setStatus(this.custLastName);
        model.setCurrency(this.custFirstName);
        model.setValueDate(this.lastDate);
        model.setAmount(this.lastTime);
        model.setCategory(this.lastOrigKey);
        model.setSettled(this.thereIsMore);
        model.setPending(this.freshList);
        model.setCount(this.transSize);
        model.setTransactions(this.accTransactionList);
        return model;
    }
}
