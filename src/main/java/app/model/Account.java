/*
 * Models a bank account as a payment source in which the account number drives everything else.
 * The single-argument constructor derives the account type and currency from the number, and
 * getNumber, getLabel and getTitle all return it. The wider constructor chains to that one, stores
 * holder data and normalises signed branch and IBAN codes. Setters store values directly: they
 * neither re-derive type or currency nor normalise codes. clone builds a fresh instance from the
 * number and copies the other fields through setters, sharing the same cards list.
 */
package app.model;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.AccountStatus;
import com.valvirix.mobilebank.model.enums.AccountType;
import com.valvirix.mobilebank.model.enums.CodedItem;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.PaymentType2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Account extends AbstractPaymentSource implements Serializable {
    private String accountNo;
    private String alias;
    private String branchCode;
    private String ibanCode;
    private Currency currency;
    private String holderName;
    private String shortName;
    private boolean primary;
    private boolean joint;
    private AccountStatus classType;
    /**
     * Starts as an empty list, so getCards returns null only if setCards was given null; clone
     * hands this same list to the copy.
     */
    private List<CardAccount> cards = new ArrayList<>();

    private boolean favorite;
    private AccountType accountType;

    public Account(String accountNo) {
        this.accountNo = accountNo;

        // Type and currency are looked up from the number only here; no other member of the class
        // recomputes them.
        this.accountType = AccountType.getAccountTypeByAccountNo(accountNo);
        this.currency = Currency.getCurrencyByAccountNo(accountNo);
    }

    public Account(String accountNo, String alias, String branchCode, String ibanCode, String holderName, String shortName, boolean primary, boolean joint) {
        // Runs the one-argument constructor first, so type and currency are already derived before
        // the remaining fields are set.
        this(accountNo);
        this.alias = alias;
        // Signed values keep their sign while the number part drops leading zeros
        if( !TextUtils.isEmpty(branchCode) && branchCode.contains("+") )
            this.branchCode = "+"+Long.parseLong(branchCode.replaceAll("[+]", "") );
        else if( !TextUtils.isEmpty(branchCode) && branchCode.contains("-") )
            this.branchCode = "-"+Long.parseLong(branchCode.replaceAll("[-]", "") );
        else
            this.branchCode = branchCode;
        // For example "+0042" becomes "+42" and "-007" becomes "-7". Null or empty input is kept
        // as is, and a plus sign is checked before a minus. Anything left after removing the sign
        // that is not a valid long makes Long.parseLong throw NumberFormatException.
        if( !TextUtils.isEmpty(ibanCode) && ibanCode.contains("+") )
            this.ibanCode = "+"+Long.parseLong(ibanCode.replaceAll("[+]", "") );
        else if( !TextUtils.isEmpty(ibanCode) && ibanCode.contains("-") )
            this.ibanCode = "-"+Long.parseLong(ibanCode.replaceAll("[-]", "") );else
            this.ibanCode = ibanCode;
        this.holderName = holderName;
        this.shortName = shortName;
        this.primary = primary;
        this.joint = joint;
    }

    public String getNumber() {
        return accountNo;
    }

    public String getIbanCode() {
        return ibanCode;
    }

    public void setClassType(AccountStatus classType) {
        this.classType = classType;
    }
    public String getHolderName() {
        return holderName;
    }

    /**
     * Type and currency keep the values derived from the number the object was built with.
     */
    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * Stores the value as given; the sign-and-zero normalisation happens only in the
     * eight-argument constructor, and the same holds for setBranchCode.
     */
    public void setIbanCode(String ibanCode) {
        this.ibanCode = ibanCode;
    }

    public List<CardAccount> getCards() {
        return cards;
    }
    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setCards(List<CardAccount> cards) {
        this.cards = cards;
    }

    @Override
    public String getTitle() {
        // Delegates to getLabel, which returns the account number, so title and label always
        // match.
        return getLabel();
    }

    public Currency getCurrency2() {
        return currency;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getAlias() {
        return alias;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isJoint() {
        return joint;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public AccountStatus getClassType() {
        return classType;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    @Override
    public String getLabel() {
        return accountNo;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }


    @Override
    public Account clone() {
        // Building the copy from the number re-derives type and currency instead of copying them.
        Account other = new Account(accountNo);
        other.setAlias(alias);
        other.setBranchCode(branchCode);
        other.setIbanCode(ibanCode);
        other.setHolderName(holderName);
        other.setShortName(shortName);
        other.setFavorite(favorite);
        // Passes the same list reference, so adding or removing cards through either object
        // affects both.
        other.setCards(cards);
        other.setPrimary(primary);
        other.setClassType(classType);
        other.setJoint(joint);
        return other;
    }

    @Override
    public PaymentType2 getPaymentType() {
        return PaymentType2.ACCOUNT;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setJoint(boolean joint) {
        this.joint = joint;
    }

    @Override
    public CodedItem getStatus() {
        // Reports the constant PaymentType2.ACCOUNT, the same value getPaymentType gives.
        return getPaymentType();
    }
}
