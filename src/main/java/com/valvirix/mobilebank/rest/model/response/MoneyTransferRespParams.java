/*
 * Holds the state of one money transfer and turns it into a TransferOrder. loadFromRequest seeds
 * it from the outgoing MoneyTransferRequestParams, the remaining fields are filled from outside
 * this class, and toModel builds the order from everything. AppConfig.isTokenAuthEnabled decides
 * which authentication fields reach the order. The list of destination accounts is passed on only
 * for account-to-mobile transfers.
 */
package com.valvirix.mobilebank.rest.model.response;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.TokenType;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.model.enums.AuthenticationType;
import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.requests.MoneyTransferRequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppConfig;

import app.model.TransferOrder;

public class MoneyTransferRespParams extends AbstractResponse implements IModelConverter<TransferOrder> {
    private String amount;
    private String authType;
    private String authTypes;
    private String babat;
    private String chargeAmount;
    private String claimId;
    private String createDate;
    private String createTime;
    private String destAccountNo;
    private List<String> destAccountNos;
    private String destCardNo;
    private String destIBAN;
    private String destMobileNo;
    private String destinationName;
    private ArrayList<Integer> investIntervals;
    private Integer investTryCount;
    private String langId;
    private String paymentId;
    private String settlementId;
    private String slogan;
    private String srcAccountCode;
    private String srcAccountNo;
    private String srcCardNo;
    private String srcCardToken;
    private String srcClaimTicket;
    private String traceNo;
    private String transferDate;
    private String transferTime;
    private String ttype;

    /**
     * Takes over the request's amount, destination account and card, language, settlement id,
     * source account code, card and card token, transfer type and payment id.
     */
    public void loadFromRequest(MoneyTransferRequestParams requestParams) {
        this.amount = requestParams.getAmount();
        this.destAccountNo = requestParams.getDestAccountNo();
        this.destCardNo = requestParams.getDestCardNo();
        this.langId = requestParams.getLangId();
        this.settlementId = requestParams.getSettlementId();
        this.srcAccountCode = requestParams.getSrcAccountCode();
        this.srcCardNo = requestParams.getSrcCardNo();
        this.srcCardToken = requestParams.getSrcCardToken();
        setTtype(requestParams.getTransferType());

        // The destination name and mobile number are copied only for account-to-mobile transfers.
        // A null transfer type throws a NullPointerException here, because ttype is dereferenced
        // immediately.
        if (this.ttype.equalsIgnoreCase(TransferType2.ACCOUNT_TO_MOBILE.getCode())) {
            setDestinationName(requestParams.getDestName());
            this.destMobileNo = requestParams.getDestMobileNo();
        }

        this.paymentId = requestParams.getPaymentId();
    }

    public List<String> getDestAccountNos() {
        return this.destAccountNos;
    }

    public String getTtype() {
        return this.ttype;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setTtype(String ttype) {
        this.ttype = ttype;
    }

    public TransferOrder toModel() {
        TransferOrder model = new TransferOrder();
        model.setChannel(this.srcAccountCode);
        model.setCategory(this.srcAccountNo);
        model.setBranch(this.destAccountNo);
        model.setDisplayText(this.settlementId);
        model.setLocale(this.langId);
        model.setSubject(this.srcCardNo);
        model.setMemo(this.srcCardToken);
        model.setBic(this.destCardNo);
        model.setIban(this.amount);
        model.setComment(this.destinationName);
        model.setPurpose(this.traceNo);
        model.setExecutionDate(this.destIBAN);
        // The equals check further down calls a method on this lookup result, so the ttype code
        // must resolve to a non-null TransferType2.
        model.setTransferType(TransferType2.getTransferTypeByCode(this.ttype));
        // With token auth on, authType picks a TokenType for the payment type and authTypes is
        // ignored. With it off, an authType of "1" (any case) marks the order urgent, and
        // authTypes is split at commas, "1,3" becoming ["1","3"], into the beneficiaries list.
        if (AppConfig.isTokenAuthEnabled()) {
            model.setPaymentType(!TextUtils.isEmpty(this.authType) ? TokenType.getTypeByCode(this.authType) : null);
        } else {
            model.setUrgent(!TextUtils.isEmpty(this.authType) && this.authType.equalsIgnoreCase("1"));
            model.setBeneficiaries(!TextUtils.isEmpty(this.authTypes)
                    ? AuthenticationType.getAuthTypeListByCodeList(Arrays.asList(this.authTypes.split(",")))
                    : null);
        }
        // Only account-to-mobile transfers carry the destination account list as attachments.
        // Other types leave attachments unset.
        if (model.getTransferType().equals(TransferType2.ACCOUNT_TO_MOBILE)) {
            model.setAttachments(getDestAccountNos());
        }
        model.setSignature(this.transferDate);
        model.setChecksum(this.transferTime);
        model.setSenderIban(this.paymentId);
        model.setRecipientName(this.babat);
        model.setRecipientIban(this.slogan);
        model.setChargeAmount(this.chargeAmount);
        // The retry count and the interval list go to priority and schedule.
        model.setPriority(this.investTryCount);
        model.setSchedule(this.investIntervals);
        return model;
    }
}
