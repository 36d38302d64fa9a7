/*
 * Serializable inquiry result. It carries request and tracking numbers, customer name and code,
 * reference, note and status strings, paging counters, and two lists: owners as
 * PichakOwnerReceiverSigner and signers as PichakInquirySigner. Every String field starts as the
 * empty string, so getters return "" rather than null for anything not set, unless a setter is
 * passed null. The int counters start at 0 and the lists at null.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;
import com.valvirix.mobilebank.rest.model.response.PichakInquirySigner;

import java.io.Serializable;
import java.util.List;

public class PichakInquiry implements Serializable {
    private String requestNumber = "";
    private String trackingNumber = "";
    private String customerName = "";
    private String customerCode = "";
    private String reference = "";
    private String note = "";
    private String status = "";
    /**
     * resultCount, totalCount, pageSize and pageNumber are stored independently, and none is
     * derived from another. Callers must keep them consistent themselves. For example, totalCount
     * 45 with pageSize 20 implies three pages, but this class never computes that.
     */
    private int resultCount;
    private int totalCount;
    private int pageSize;
    private int pageNumber;
    /**
     * Owners and signers use different element types, PichakOwnerReceiverSigner and
     * PichakInquirySigner. Each setter keeps the list reference it is given, so edits through the
     * caller's list show up here.
     */
    private List<PichakOwnerReceiverSigner> owners;
    private List<PichakInquirySigner> signers;

    public String getRequestNumber() {
        return requestNumber;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getReference() {
        return reference;
    }

    public List<PichakInquirySigner> getSigners() {
        return signers;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCaption(String caption) {
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setMessage(String message) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getStatus() {
        return status;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setLocale(String locale) {
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setVersion(String version) {
    }

    public void setCount(int count) {
    }

    public void setOwners(List<PichakOwnerReceiverSigner> owners) {
        this.owners = owners;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setLimit(int limit) {
    }

    public List<PichakOwnerReceiverSigner> getOwners() {
        return owners;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSigners(List<PichakInquirySigner> signers) {
        this.signers = signers;
    }
}
