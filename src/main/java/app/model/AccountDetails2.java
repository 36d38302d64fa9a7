/*
 * Mutable holder for an account's identity and contact details: bank code, number, name, branch,
 * owner, city, email, address and phone as strings, plus two enum-typed fields. Nothing is
 * computed or checked. Each getter returns exactly what its setter last stored, so a value read
 * before it is set comes back null.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.CydaNexStatus;
import com.valvirix.mobilebank.model.enums.ChequeReturnReason;

/**
 * Only the implicit no-argument constructor exists, so callers create an instance and then fill it
 * field by field through the setters. It does not implement Serializable.
 */
public class AccountDetails2 {
    private String number;
    private String bankCode;
    private String name;
    private String branch;
    private String owner;
    private String city;
    /**
     * Typed as ChequeReturnReason; getCategory and setCategory pass that enum constant through
     * without any mapping, and it is null until set.
     */
    private ChequeReturnReason category;
    /**
     * Holds an CydaNexStatus value even though the field is named accountType.
     */
    private CydaNexStatus accountType;
    private String email;
    private String address;
    private String phone;

    public String getName() {
        return name;
    }

    public String getBranch() {
        return branch;
    }

    public ChequeReturnReason getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public String getNumber() {
        return number;
    }

    public String getAddress() {
        return address;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Returns the CydaNexStatus stored through setAccountType; it is null until that setter
     * is called.
     */
    public CydaNexStatus getAccountType() {
        return accountType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCategory(ChequeReturnReason category) {
        this.category = category;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setAccountType(CydaNexStatus accountType) {
        this.accountType = accountType;
    }
}
