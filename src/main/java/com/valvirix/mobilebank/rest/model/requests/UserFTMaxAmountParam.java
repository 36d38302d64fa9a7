/*
 * Plain serializable holder for one account's transfer limits: a transfer type plus daily and
 * per-transaction maximum amounts, all kept as strings. It does not extend AbstractRequest or
 * convert to a model.
 */
package com.valvirix.mobilebank.rest.model.requests;

import java.io.Serializable;

public class UserFTMaxAmountParam implements Serializable{
    /**
     * Has a setter but no getter, so the account number can be written and serialized but not read
     * back through this class.
     */
    private String accountNo;
    private String ftType;
    /**
     * Amounts are strings; nothing here checks that they are numeric or that the per-transaction
     * value stays within the daily one.
     */
    private String dailyMaxAmount;
    private String perTransactionMaxAmount;

    public String getDailyMaxAmount() {
        return dailyMaxAmount;
    }

    public String getFtType() {
        return ftType;
    }

    public String getPerTransactionMaxAmount() {
        return perTransactionMaxAmount;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setDailyMaxAmount(String dailyMaxAmount) {
        this.dailyMaxAmount = dailyMaxAmount;
    }

    public void setFtType(String ftType) {
        this.ftType = ftType;
    }

    public void setPerTransactionMaxAmount(String perTransactionMaxAmount) {
        this.perTransactionMaxAmount = perTransactionMaxAmount;
    }
}
