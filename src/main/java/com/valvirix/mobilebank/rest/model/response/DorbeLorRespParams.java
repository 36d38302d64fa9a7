/*
 * Converts one transaction row into a TransferRecord. Each of the six strings lands in one field:
 * txnAmount into dateText, txnDesc into amountText, txnDescCode into transactionNumber, txnDate
 * into description, and branch code and number into ignoredC and ignoredA.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.TransferRecord;

public class DorbeLorRespParams extends AbstractResponse implements IModelConverter<TransferRecord> {

    private String txnAmount;
    private String txnBranchCode;
    private String txnDate;
    private String txnDesc;
    private String txnDescCode;
    private String txnNumber;

    public TransferRecord toModel() {
        TransferRecord model = new TransferRecord();
        model.setDateText(this.txnAmount);
        model.setIgnoredC(this.txnBranchCode);
        model.setTransactionNumber(this.txnDescCode);
        model.setAmountText(this.txnDesc);
        model.setIgnoredA(this.txnNumber);
        model.setDescription(this.txnDate);
        return model;
    }

}
