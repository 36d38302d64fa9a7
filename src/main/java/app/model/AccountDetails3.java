/*
 * Holds thirteen text values for one account, such as its branch, number, owner, IBAN, card
 * number, balance and status, as a serializable bean. Each field has exactly one getter and one
 * setter that read or replace it directly. There are no checks, conversions or defaults, so every
 * value is null until it is set.
 */
package app.model;

import java.io.Serializable;

/**
 * Serializable, so an instance can be passed or stored whole; no field is transient, so every
 * value takes part.
 */
public class AccountDetails3 implements Serializable {
    private String branchName;
    private String branchCode;
    private String accountType;
    private String accountNo;
    private String ownerName;
    private String currency;
    private String reference;
    /**
     * The open date is plain text; it keeps whatever format the setter received.
     */
    private String openDate;
    private String iban;
    /**
     * The balance is kept as text, so this class does no parsing, rounding or number formatting.
     */
    private String balance;
    private String cardNo;
    private String status;
    private String description;

    public String getCurrency() {
        return currency;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getStatus() {
        return status;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getReference() {
        return reference;
    }

    public String getIban() {
        return iban;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getDescription() {
        return description;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getBalance() {
        return balance;
    }

}
