/*
 * Converts a cheque response into PaymentDetails, resolving the owning account through the
 * app-wide account controller and the status code through ChequeStatus. The other strings go into
 * slots with other names, for example chequeDate as currency and acceptAmount as date.
 */
package com.valvirix.mobilebank.rest.model.response;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.ChequeStatus;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PaymentDetails;
import app.util.AppState;

public class ChequeRespParams extends AbstractResponse implements IModelConverter<PaymentDetails> {
    private String accountNo;
    private String accountCode;
    private String amount;
    private String chequeDate;
    private String chequeNo;
    private String chequeStatus;
    private String chequeDueDate;
    private String acceptAmount;
    private String acceptDate;
    private String branchCode;

    public PaymentDetails toCheque() {
        // A non-empty accountNo is used even when accountCode is also set. When both are empty or
        // null, no lookup runs and the account is null.
        PaymentDetails res = new PaymentDetails();
        // look the account up by number first, then by code
        res.setAccount(!TextUtils.isEmpty(accountNo) ? AppState.getAccountController().getAccountByNumber(accountNo)
                : !TextUtils.isEmpty(accountCode) ? AppState.getAccountController().getAccountByCode(accountCode) : null);
        res.setAmount(amount);
        res.setCurrency(chequeDate);
        res.setReference(chequeNo);
        res.setKind(ChequeStatus.getChequeStatusByCode(chequeStatus));
        res.setBranch(chequeDueDate);
        res.setDate(acceptAmount);
        res.setDescription(acceptDate);
        res.setTitle(branchCode);
        return res;
    }
}
