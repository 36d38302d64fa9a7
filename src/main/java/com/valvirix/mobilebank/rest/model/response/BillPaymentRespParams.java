/*
 * Converts a bill payment response into a TransactionRecord, copying fields into differently named
 * slots and deriving the bill kind and whether the source was a card or an account. Setters let
 * callers fill id, src and srcCode first.
 */
package com.valvirix.mobilebank.rest.model.response;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.BillType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.TransactionRecord;

public class BillPaymentRespParams implements IModelConverter<TransactionRecord> {
    private String id;
    private String billId;
    private String paymentId;
    private String date;
    private String time;
    private String traceNo;
    private String amount;
    private String src;
    private String srcOwnerName;
    private String billType;
    private String srcCode;

    public void setId(String id) {
        this.id = id;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public TransactionRecord toBillPayment() {
        TransactionRecord res = new TransactionRecord();
        res.setReference(id);
        res.setMemo(billId);
        res.setValueDate(paymentId);
        // A null billType sets kind to null explicitly rather than calling the code lookup.
        res.setKind(billType != null ? BillType.getBillTypeByCode(billType) : null);
        res.setBalanceText(srcOwnerName);
        res.setFee(amount);
        res.setLimit(date);
        res.setBankCode(time);
        res.setChannel(traceNo);
        res.setSourceName(srcCode);
        // An empty or null src leaves status, merchant name and target name unset. A 16-character
        // src goes to merchant name as CARD, while a 13-character account number goes to target
        // name as ACCOUNT.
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
