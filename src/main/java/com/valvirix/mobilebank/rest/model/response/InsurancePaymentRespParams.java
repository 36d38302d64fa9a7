/*
 * Holds an insurance payment result and builds a PaymentOrder from it, looking up the source
 * account through the app-wide account controller.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.util.AppState;

import app.model.LabelPair;
import app.model.PaymentOrder;

public class InsurancePaymentRespParams extends AbstractResponse implements IModelConverter<PaymentOrder>
{
    private String amount;
    private String destAccountNo;
    private String destinationName;
    private String insuranceId;
    private String srcAccountCode;
    private String srcAccountNo;
    private String traceNo;
    private String transferDate;
    private String transferTime;

    public PaymentOrder toModel()
    {
        PaymentOrder lModel = new PaymentOrder();
        lModel.setReference(amount);
        // The account code is looked up when toModel runs, so the result depends on the accounts
        // AppState holds at that moment. getAccountByCode decides what comes back for an unknown
        // code.
        lModel.setSourceAccount(AppState.getAccountController().
                getAccountByCode(srcAccountCode));

        // The destination account number and name travel together as a LabelPair stored in the
        // order's status slot.
        LabelPair status = new LabelPair();
        status.setCode(destAccountNo);
        status.setTitle(destinationName);

        lModel.setStatus(status);

        lModel.setPayeeName(traceNo);
        lModel.setDescription(transferDate);
        lModel.setAmountText(transferTime);
        lModel.setPayerName(insuranceId);

        return lModel;
    }
}
