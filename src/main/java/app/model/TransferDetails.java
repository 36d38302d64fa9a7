/*
 * Describes one transfer target and payment. It holds an account number, IBAN and SWIFT code, bank
 * and branch names, the owner name, a transfer type kept as a Language value, amount and currency
 * as text, a note, a remark, a favourite flag and a selection flag. All fields are independent
 * properties with no validation or links between them.
 */
package app.model;

import java.io.Serializable;

import com.valvirix.mobilebank.model.enums.Language;

public class TransferDetails implements Serializable {
    private String accountNumber;
    private String bankName;
    private String branchName;
    private Language transferType;
    private String iban;
    private String swiftCode;
    /**
     * A Boolean object, so getFavorite returns null when the flag was never set, and unboxing that
     * into a boolean throws NullPointerException.
     */
    private Boolean favorite;
    private String note;
    private String ownerName;
    /**
     * Amount as text; currency is stored next to it and nothing checks that the two match.
     */
    private String amount;
    private String currency;
    private String remark;
    /**
     * A primitive, so it starts false; it is a separate flag from favorite.
     */
    private boolean selected;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getRemark() {
        return remark;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getIban() {
        return iban;
    }

    public String getAmount() {
        return amount;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNote() {
        return note;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setTransferType(Language transferType) {
        this.transferType = transferType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public Language getTransferType() {
        return transferType;
    }

    public String getBankName() {
        return bankName;
    }
}
