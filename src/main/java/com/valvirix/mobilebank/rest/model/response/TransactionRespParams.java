/*
 * Flattens a transaction log entry into a TransactionItem. Most fields are copied as strings into
 * generic slots. command and ftType are resolved to a TransactionType, and the transfer, bill and
 * operator codes are resolved to their enums only when they apply or are present. The method also
 * builds a sort key from the date and time, turns topup into a boolean, and replaces an empty
 * descriptionOrId with a placeholder.
 */
package com.valvirix.mobilebank.rest.model.response;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.BillType;
import com.valvirix.mobilebank.model.enums.OperatorType;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.TransactionItem;

public class TransactionRespParams extends AbstractResponse implements IModelConverter<TransactionItem> {

    private String command;
    private String id;
    private String src;
    private String dest;
    private String amount;
    private String mobileNo;
    private String logDate;
    private String logTime;
    private String ftType;
    private String chargeAmount;
    private String chargeSerialNo;
    private String destName;
    private String srcName;
    private String billType;
    private String simType;
    private String chargePin;
    private String traceNo;
    private String loginName;
    private String msgGateway;
    private String motileToCharge;
    private String billId;
    private String insuranceId;
    private String organizationName;
    private String batchId;
    private String babat;
    private String descriptionOrId;
    private String status;
    private String rejectionReason;
    private String topup;
    private String serviceName;
    private String paymentToken;
    private String paymentId;

    @Override
    public TransactionItem toModel() {
        TransactionItem result = new TransactionItem();

        result.setCurrency(this.mobileNo);
        result.setId(this.id);
        result.setHint(this.amount);
        result.setExtra8(this.ftType);

        // The type depends on both command and ftType. If getTransactionTypeByCode returns null,
        // the equals check below throws NullPointerException.
        result.setStatus(TransactionType.getTransactionTypeByCode(this.command, this.ftType));

        if (result.getStatus().equals(TransactionType.TRANSFER)) {
            // The category is set only for transfers; other types leave it at TransactionItem's
            // default.
            result.setCategory(TransferType2.getTransferTypeByFtType(this.ftType));
        }
        // This is a substring test, so any command that contains the BILL code counts, not only an
        // exact match. A null command throws NullPointerException here.
        if (this.command.contains(TransactionType.BILL.getCode())) {
            // The bill kind is resolved only when billType is non-empty, but billId is copied for
            // every bill command.
            if (!TextUtils.isEmpty(this.billType)) {
                result.setKind(BillType.getBillTypeByCode(this.billType));
            }
            result.setTag2(this.billId);
        }
        // A null or empty simType leaves the level unset.
        if (!TextUtils.isEmpty(this.simType)) {
            result.setLevel(OperatorType.getOperatorTypeByCode(this.simType));
        }

        result.setTag(this.chargePin);
        result.setTagValue(this.chargeSerialNo);

        // logDate is stored here and also starts the sort key; a null logDate is concatenated as
        // the text null.
        result.setRawHash(this.logDate);
        result.setTime(this.logTime);

        // a missing time sorts as midnight of the log date
        result.setSortKey(this.logDate + (TextUtils.isEmpty(this.logTime) ? "000000" : this.logTime));

        result.setExtra3(this.loginName);
        result.setExtra5(this.motileToCharge);
        result.setExtra2(this.msgGateway);

        result.setAmount(this.dest);
        result.setCount(this.destName);

        result.setRowNo(this.srcName);
        result.setExtra1(this.src);
        result.setExtra7(this.paymentId);

        // The flag is true only when topup is "1", compared case-insensitively. Null or any other
        // value gives false.
        result.setFlag(this.topup != null && this.topup.equalsIgnoreCase("1"));

        result.setExtra4(this.traceNo);

        result.setCode(this.insuranceId);
        result.setLabel(this.organizationName);

        result.setSourceName(this.serviceName);
        result.setTargetName(this.paymentToken);
        result.setOwnerName(this.batchId);
        result.setAccountNo(this.babat);
        // A null or empty descriptionOrId is replaced by "-", so this slot never receives null or
        // empty text.
        result.setBranchName(this.descriptionOrId != null && !this.descriptionOrId.equals("") ? this.descriptionOrId : "-");
        result.setIbanCode(this.status);
        result.setFullName(this.rejectionReason);
        result.setSummary(this.chargeAmount);

        return result;
    }
}
