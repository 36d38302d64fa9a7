/*
 * Serializable holder of one account's identifying data: IBAN, BIC, bank code, account type,
 * holder name and address, and currency. Every field is a plain string with a matching getter and
 * setter and no checks, so any value, including null, is kept as given.
 */
package app.model;

import java.io.Serializable;

public class AccountDetails implements Serializable {

    /**
     * The class declares no constructor, so each field starts null until its setter runs.
     */
    private String iban;
    private String bic;
    private String bankCode;
    private String accountType;
    private String holderName;
    private String holderAddress;
    /**
     * Kept as free text, not as the Currency enum that AccountSummary reads from accounts.
     */
    private String currency;

    public void setBic(String bic) {
        this.bic = bic;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setHolderAddress(String holderAddress) {
        this.holderAddress = holderAddress;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getIban() {
        return iban;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBic() {
        return bic;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getHolderAddress() {
        return holderAddress;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
