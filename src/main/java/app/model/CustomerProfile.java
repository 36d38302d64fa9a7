/*
 * Serializable customer profile with name, tax code, contact and address fields, plus a status, a
 * card type and notes. Every accessor stores or returns its field unchanged except isActive, which
 * treats a customer as active either when the flag is set or when a tax code is present.
 */
package app.model;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.OperatorType;
import com.valvirix.mobilebank.model.enums.PaymentType2;

import java.io.Serializable;

public class CustomerProfile implements Serializable {

    private String reference;
    private String nickname;
    private String firstName;
    private String lastName;
    private String taxCode;
    /**
     * This flag is only one input to isActive, so reading the field alone can disagree with
     * isActive.
     */
    private boolean active;
    /**
     * Holds a PaymentType2 value, which setStatus and getStatus pass through unchanged.
     */
    private PaymentType2 status;
    /**
     * Holds an OperatorType value.
     */
    private OperatorType cardType;
    private String notes;
    private String phone;
    private String email;
    private String address;
    private String country;
    private String zip;
    private String region;
    private String city;

    /**
     * The flag starts false, so a new profile is active only once setActive(true) is called or a
     * tax code is set.
     */
    public CustomerProfile() {
        this.active = false;
    }

    public String getNotes() {
        return notes;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public OperatorType getCardType() {
        return cardType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReference() {
        return reference;
    }

    public PaymentType2 getStatus() {
        return status;
    }

    /**
     * TextUtils.isEmpty counts both null and the empty string as empty. Example: active false with
     * taxCode null gives false; active false with taxCode "X" gives true; active true gives true
     * whatever the tax code is.
     */
    public boolean isActive() {
        return active || !TextUtils.isEmpty(taxCode);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress() {
        return address;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getZip() {
        return zip;
    }

    public String getRegion() {
        return region;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Setting false does not make isActive return false while a non-empty tax code is present.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * A non-empty tax code makes isActive return true regardless of the flag.
     */
    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getCity() {
        return city;
    }

    public void setCardType(OperatorType cardType) {
        this.cardType = cardType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStatus(PaymentType2 status) {
        this.status = status;
    }
}
