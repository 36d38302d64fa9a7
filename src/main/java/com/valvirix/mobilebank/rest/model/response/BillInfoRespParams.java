/*
 * Turns a bill inquiry response into a TransactionSummary, copying fields into slots with other
 * names and deriving the bill kind and payment status. The bill type code is resolved through
 * BillType, and the length of src decides whether the source counts as a card or an account.
 */
package com.valvirix.mobilebank.rest.model.response;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.BillType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.io.Serializable;

import app.model.TransactionSummary;

public class BillInfoRespParams implements Serializable, IModelConverter<TransactionSummary> {

    private String billId;
    private String paymentId;
    private String amount;
    private String date;
    private String time;
    private String traceNo;
    private String src;
    private String srcOwnerName;
    private String respCode;
    private Object respParams;
    private String accountCode;
    private String billType;
    private int resultCode;

    /**
     * Names and slots differ, for example paymentId lands in valueDate, amount in fee and traceNo
     * in channel, so screens reading the summary depend on this mapping.
     */
    public TransactionSummary toBillInfo() {
        TransactionSummary res = new TransactionSummary();
        res.setSourceName(accountCode);
        res.setTargetName(src);
        res.setMemo(billId);
        res.setValueDate(paymentId);
        res.setFee(amount);
        res.setLimit(date);
        res.setBankCode(time);
        res.setChannel(traceNo);
        res.setBalanceText(srcOwnerName);
        res.setCount(resultCode);
        res.setExtraNote(respCode);
        res.setExtraData(respParams);
        // A null billType leaves kind unset instead of calling the lookup.
        if (billType != null)
            res.setKind(BillType.getBillTypeByCode(billType));
        if (!TextUtils.isEmpty(src)) {
            PaymentType2 status;
            // a 16-digit source is a card number, anything else an account
            if (src.length() == 16) {
                res.setMerchantName(src);
                status = PaymentType2.CARD;
            } else {
                res.setTargetName(src);
                status = PaymentType2.ACCOUNT;
            }
            res.setStatus(status);
        }
        return res;
    }
}
