/*
 * Holds one charge log entry and can produce a copy of itself. Every field has a setter, and copy
 * builds a new instance through those same setters, so the copy matches the source field for
 * field.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.io.Serializable;

public class ChargeLogResponse extends AbstractResponse implements IModelConverter<ChargeLogResponse>, Serializable {
    private String chargeSerialNo;
    /**
     * chargeAmount is a boxed Long, so it is null until set, and getChargeAmount returns that null
     * as is.
     */
    private Long chargeAmount;
    private String chargedMobileNo;
    private String chargePin;
    private String logDate;
    private String logTime;
    private String pan;
    /**
     * topup starts as the string "0" rather than null, so an entry whose topup was never set still
     * holds "0", and copy carries that default across.
     */
    private String topup = "0";
    private String traceNo;
    private String operatorCode;

    public void setChargeSerialNo(String chargeSerialNo) {
        this.chargeSerialNo = chargeSerialNo;
    }

    public void setChargedMobileNo(String chargedMobileNo) {
        this.chargedMobileNo = chargedMobileNo;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setTopup(String topup) {
        this.topup = topup;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    /**
     * Every field is a String or a Long, both immutable, so sharing references keeps the two
     * objects independent: a later setter call on either one does not change the other. Null
     * fields stay null in the copy.
     */
    public ChargeLogResponse copy() {
        ChargeLogResponse copy = new ChargeLogResponse();
        copy.setChargeSerialNo(chargeSerialNo);
        copy.setChargeAmount(chargeAmount);
        copy.setChargedMobileNo(chargedMobileNo);
        copy.setChargePin(chargePin);
        copy.setLogDate(logDate);
        copy.setLogTime(logTime);
        copy.setPan(pan);
        copy.setTopup(topup);
        copy.setTraceNo(traceNo);
        copy.setOperatorCode(operatorCode);
        return copy;
    }

    public Long getChargeAmount() {
        return chargeAmount;
    }

    public String getChargePin() {
        return chargePin;
    }

    public String getChargeSerialNo() {
        return chargeSerialNo;
    }

    public String getLogDate() {
        return logDate;
    }

    public String getLogTime() {
        return logTime;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setChargeAmount(Long chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChargePin(String chargePin) {
        this.chargePin = chargePin;
    }
}
