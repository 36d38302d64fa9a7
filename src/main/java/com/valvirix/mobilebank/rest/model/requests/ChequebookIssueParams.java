/*
 * Request parameters for issuing cheque books, mapped both ways through a fee info: the label
 * holds the account number, the minimum the cheque book paper count and the maximum the number of
 * cheque books.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.FeeInfo;

public class ChequebookIssueParams extends AbstractRequest
        implements IModelConverter<FeeInfo>{

    private String chequeAccountNo;
    /**
     * Both counts are ints, copied as they are with no range check.
     */
    private int numberOfChequebookPaper;
    private int numberOfChequebook;

    @Override
    public void fromModel(FeeInfo feeInfo) {
        chequeAccountNo = feeInfo.getLabel();
        numberOfChequebookPaper = feeInfo.getMinimum();
        numberOfChequebook = feeInfo.getMaximum();
    }

    public FeeInfo toModel() {
        FeeInfo feeInfo = new FeeInfo();
        feeInfo.setLabel(chequeAccountNo);
        feeInfo.setMinimum(numberOfChequebookPaper);
        feeInfo.setMaximum(numberOfChequebook);

        return feeInfo;
    }
}
