/*
 * Serializable request model for a person's details. It holds names, national code, contact fields
 * (city, email, address, postal code, fax, phone), a memo, a signature, a bank code and a list of
 * PichakOwnerReceiverSigner signers. It also has int fields for record count, total pages, page
 * size, status and retries. Callers create it with the no-argument constructor and fill it through
 * setters, and getters return the stored values without validation.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;

import java.io.Serializable;
import java.util.List;

public class PichakRequest implements Serializable {

    private String firstName;
    private String lastName;
    private String city;
    private String email;
    private String address;
    private String postalCode;
    private String fax;
    private String phone;
    /**
     * The only field the constructor initialises: memo starts as "", so getMemo returns empty text
     * rather than null until setMemo is called. Every other String field starts null.
     */
    private String memo;
    private String nationalCode;
    private String signature;
    private int recordCount;
    private int totalPages;
    private int pageSize;
    /**
     * An int here, unlike the String status fields of PichakInquiry and PaymentBatch, so 0 is both
     * the default and a value a caller may store.
     */
    private int status;
    /**
     * A plain number with no bound or counting logic here; setRetries replaces the value outright
     * rather than incrementing it.
     */
    private int retries;
    private String bankCode;
    /**
     * setSigners holds the list reference it is given and getSigners returns that same list, so
     * edits through either are shared. It is null until set.
     */
    private List<PichakOwnerReceiverSigner> signers;
    public PichakRequest() {
        this.memo = "";
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCity() {
        return city;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPhone() {
        return phone;
    }

    public String getBankCode() {
        return bankCode;
    }

    public List<PichakOwnerReceiverSigner> getSigners() {
        return signers;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getRetries() {
        return retries;
    }

    public String getFax() {
        return fax;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public String getSignature() {
        return signature;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setSigners(List<PichakOwnerReceiverSigner> signers) {
        this.signers = signers;
    }
}
