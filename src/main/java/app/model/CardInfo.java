/*
 * Serializable card record holding bank name, branch, holder, card number, expiry, security code,
 * Sheba number, account number, an alias, and a card type typed as the Currency enum. Every member
 * is a plain accessor: values go in and come out unchanged. Nothing is masked or validated, and
 * any field that is not set stays null.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.Currency;

import java.io.Serializable;

public class CardInfo implements Serializable {
    /**
     * Typed as Currency even though the field is named cardType; the accessors pass the enum
     * constant through without mapping.
     */
    private Currency cardType;
    private String bankName;
    private String branch;
    private String holder;
    private String cardNumber;
    /**
     * Kept as a string exactly as supplied, so this class enforces no expiry format.
     */
    private String expiry;
    private String securityCode;
    private String shebaNumber;
    private String accountNumber;
    private String alias;

    public String getAlias() {
        return alias;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setShebaNumber(String shebaNumber) {
        this.shebaNumber = shebaNumber;
    }

    public void setCardType(Currency cardType) {
        this.cardType = cardType;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranch() {
        return branch;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getShebaNumber() {
        return shebaNumber;
    }

    public Currency getCardType() {
        return cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getHolder() {
        return holder;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }
}
