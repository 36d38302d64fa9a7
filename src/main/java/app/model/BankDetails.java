/*
 * Serializable bank record of account number, bank name, BIC, branch name, sort code and country,
 * stored as strings through plain getters and setters with no validation.
 */
package app.model;

import java.io.Serializable;

public class BankDetails implements Serializable {

    /**
     * The class declares no constructor, so the default one leaves every field null until its
     * setter runs.
     */
    private String accountNumber;
    private String bankName;
    private String bic;
    private String branchName;
    private String sortCode;
    private String country;

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBic() {
        return bic;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCountry() {
        return country;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
