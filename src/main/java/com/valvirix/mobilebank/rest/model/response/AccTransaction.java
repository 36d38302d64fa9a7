/*
 * Holds one transaction line of an account statement as read-only strings: credit and debit
 * amounts in separate fields, the running balance, date, time and descriptive text.
 */
package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

public class AccTransaction implements Serializable {

    /**
     * recNo and balanceSign have no getter, so they are readable only inside this class.
     */
    private String recNo;
    private String branchNO;
    /**
     * Credit and debit are separate strings; nothing here derives a signed amount from them.
     */
    private String tranAmtCredit;
    private String tranAmtDebit;
    private String balance;
    private String date;
    private String time;
    private String origineKey;
    private String info;
    private String info1;
    private String tranDesc;
    private String balanceSign;

    public String getTranDesc() {
        return tranDesc;
    }


    /**
     * Returned as raw text; the sign, if any, is held in balanceSign.
     */
    public String getBalance() {
        return balance;
    }

    public String getBranchNO() {
        return branchNO;
    }

    public String getDate() {
        return date;
    }

    public String getInfo() {
        return info;
    }

    public String getInfo1() {
        return info1;
    }

    public String getOrigineKey() {
        return origineKey;
    }

    public String getTime() {
        return time;
    }

    public String getTranAmtCredit() {
        return tranAmtCredit;
    }

    public String getTranAmtDebit() {
        return tranAmtDebit;
    }
}
